package ilog.views.chart.datax;

/**
 * A model of row objects whose values are read column by column.
 */
public interface IlvObjectModelWithColumns
{
    /**
     * Returns the index of the given column in this model, or -1.
     */
    int getColumnIndex(IlvDataColumnInfo column);

    /**
     * Returns the value of a row object in the column of the given index.
     */
    Object getValueAt(Object row, int columnIndex);
}
