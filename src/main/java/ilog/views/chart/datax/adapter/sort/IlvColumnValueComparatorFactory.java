/*
 * Stores the settings for ordering rows by one column's values: the column, given as an object or
 * an index, the value comparator, and the inversion flag. The setters store values without
 * checking them. Serializing an instance also writes the column and comparator objects, so they
 * must be serializable themselves for that to succeed.
 */
package ilog.views.chart.datax.adapter.sort;

import ilog.views.chart.datax.IlvDataColumnInfo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * The settings of a comparator that orders the rows of a model by the value of one column: the
 * column, given as a column object or else as an index, the comparator of the values, and
 * whether the order is inverted.
 */
public class IlvColumnValueComparatorFactory implements Serializable
{
    private IlvDataColumnInfo column;
    /**
     * -1 means no index is given. It is consulted only when column is null.
     */
    private int columnIndex = -1;
    private Comparator comparator;
    private boolean inverted;

    /**
     * Creates a factory with no column.
     */
    public IlvColumnValueComparatorFactory()
    {
    }

    public IlvDataColumnInfo getColumn()
    {
        return column;
    }

    /**
     * Sets the column; it takes precedence over the column index.
     */
    public void setColumn(IlvDataColumnInfo column)
    {
        // The column index is left unchanged. It simply stops mattering while a column object is
        // set.
        this.column = column;
    }

    public int getColumnIndex()
    {
        return columnIndex;
    }

    /**
     * Sets the index of the column, used when no column object is set.
     */
    public void setColumnIndex(int columnIndex)
    {
        this.columnIndex = columnIndex;
    }

    public Comparator getComparator()
    {
        return comparator;
    }

    /**
     * Sets the comparator of the values; <code>null</code> for the natural order.
     */
    public void setComparator(Comparator comparator)
    {
        this.comparator = comparator;
    }

    public boolean isInverted()
    {
        return inverted;
    }

    public void setInverted(boolean inverted)
    {
        this.inverted = inverted;
    }
}
