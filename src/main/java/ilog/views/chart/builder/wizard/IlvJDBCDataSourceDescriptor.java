/*
 * Applies the table-based descriptor's mapping to a JDBC source's query result, and makes Back on
 * the mapping page return to the JDBC page.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.chart.data.IlvJDBCDataSource;

import javax.swing.table.TableModel;

/**
 * Describes a JDBC data source whose query result is the preview table; the mapping is applied
 * to that result.
 */
public class IlvJDBCDataSourceDescriptor extends IlvTableDataSourceDescriptor
{
    public IlvJDBCDataSourceDescriptor(TableModel model, IlvJDBCDataSource source)
    {
        super(model, source);
    }

    @Override
    public String getPage()
    {
        return "Wizard_JDBC_Page";
    }
}
