package ilog.views.chart.datax.adapter.sort;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.IlvObjectModelWithColumns;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Factory of comparators that order the rows of a model by the value of one column. The
 * column is given as a column object, or else as an index. Values are compared with the
 * comparator when one is set, otherwise numbers by value and other values by their natural
 * order; <code>null</code> comes first. The order can be inverted.
 */
public class IlvColumnValueComparatorFactory implements Serializable
{
    private IlvDataColumnInfo column;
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

    /**
     * Creates a comparator of the row objects of a model.
     * @throws IllegalArgumentException if the model has no such column.
     */
    public Comparator<Object> createComparator(final IlvObjectModelWithColumns model)
    {
        final int index = column != null ? model.getColumnIndex(column) : columnIndex;
        if (index < 0)
            throw new IllegalArgumentException("no column "
                                               + (column != null ? column.getName() : "index")
                                               + " in the model");
        final Comparator values = comparator;
        final int sign = inverted ? -1 : 1;
        return new Comparator<Object>() {
            public int compare(Object row1, Object row2)
            {
                return sign * compareValues(values, model.getValueAt(row1, index),
                                            model.getValueAt(row2, index));
            }
        };
    }

    private static int compareValues(Comparator comparator, Object a, Object b)
    {
        if (comparator != null)
            return comparator.compare(a, b);
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    }
}
