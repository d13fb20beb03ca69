/*
 * Offers column or row series as tags and writes the chosen one as a reference to the matching
 * IlvAbstractTableDataSource constant.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.data.IlvAbstractTableDataSource;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Editor of the series type of a table data source: series in columns or in rows.
 */
public class IlvTableModelTypeEditor extends IlvTaggedIntValueEditor
{
    /**
     * Creates the editor.
     */
    public IlvTableModelTypeEditor()
    {
        super(new String[] { "COLUMN_SERIES", "ROW_SERIES" },
              new int[] { IlvAbstractTableDataSource.COLUMN_SERIES,
                          IlvAbstractTableDataSource.ROW_SERIES });
    }

    /**
     * This works because the tags spell the constant names, giving for instance ROW_SERIES
     * qualified by the package-qualified IlvAbstractTableDataSource class name.
     */
    public String getJavaInitializationString()
    {
        return IlvAbstractTableDataSource.class.getName() + "." + getAsText();
    }
}
