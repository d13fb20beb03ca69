/*
 * Describes XML data whose data sets are fixed by the file. The mapping page shows them read-only
 * and returns to the XML connection page on Back.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.chart.builder.data.IlvDataMapping;
import ilog.views.chart.data.xml.IlvXMLDataSource;

import javax.swing.table.TableModel;

/**
 * Describes the data sets read from an XML file. The file gives the data sets, so the mapping is
 * the one of the preview (an {@link IlvDataSetsModel}) and cannot be edited.
 */
public class IlvXMLDataSourceDescriptor extends IlvDataSourceDescriptor
{
    public IlvXMLDataSourceDescriptor(TableModel model, IlvXMLDataSource source)
    {
        super(model, source);
    }

    @Override
    public boolean isMappingEditable()
    {
        return false;
    }

    /**
     * Returns the mapping of the preview's data sets.
     */
    @Override
    public IlvDataMapping createDefaultMapping()
    {
        // When the preview is an IlvDataSetsModel, its mapping already matches the file's data
        // sets; any other model falls back to the inherited default mapping.
        return getTableModel() instanceof IlvDataSetsModel
            ? ((IlvDataSetsModel) getTableModel()).getMapping() : super.createDefaultMapping();
    }

    @Override
    public String getPage()
    {
        return IlvXMLConnectionPage.PAGE_NAME;
    }
}
