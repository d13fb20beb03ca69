/*
 * Stores points in parallel arrays that grow by doubling, creating x values and labels only when
 * needed. yValues, and xValues and labels when present, share one capacity that may exceed count.
 * Every slot of xValues with no given value holds its own index. Every public mutator checks the
 * index against count, updates the arrays and fires one event: DATA_ADDED, DATA_CHANGED,
 * DATA_REMOVED or FULL_UPDATE.
 */
package ilog.views.chart.data;

import java.util.Arrays;

/**
 * A data set that stores its values in arrays. Until x values are given, the index of a point
 * is its x value. Its mutators tell the data set listeners of their changes.
 */
public class IlvDefaultDataSet extends IlvAbstractDataSet
{
    /**
     * null means each point's x is its index.
     */
    private double[] xValues;
    private double[] yValues = new double[0];
    private String[] labels;
    /**
     * The number of points in use. The arrays may be longer after growth, and every getter stops
     * at count.
     */
    private int count;

    /**
     * Creates an empty data set.
     */
    public IlvDefaultDataSet()
    {
    }

    /**
     * Creates a data set whose x values are the indices.
     */
    public IlvDefaultDataSet(String name, double[] yValues)
    {
        this(name, null, yValues);
    }

    /**
     * Creates a data set with x values; <code>xValues</code> may be <code>null</code>.
     */
    public IlvDefaultDataSet(String name, double[] xValues, double[] yValues)
    {
        setName(name);
        setYValues(yValues);
        // The y values come first because storeXValues sizes x to the y array. x given first would
        // be cut to the empty starting array and lost.
        setXValues(xValues);
    }

    public int getDataCount()
    {
        return count;
    }

    /**
     * Returns whether the data set holds x values of its own.
     */
    public boolean isUsingXValues()
    {
        return xValues != null;
    }

    public double getXData(int index)
    {
        checkIndex(index);
        return xValues == null ? index : xValues[index];
    }

    public double getYData(int index)
    {
        checkIndex(index);
        return yValues[index];
    }

    public String getDataLabel(int index)
    {
        checkIndex(index);
        return labels == null ? null : labels[index];
    }

    /**
     * Returns a copy of the x values (the indices when the data set has none).
     */
    public double[] getXValues()
    {
        double[] x = new double[count];
        for (int i = 0; i < count; i++)
            x[i] = getXData(i);
        return x;
    }

    /**
     * Sets the x values of the first points; <code>null</code> makes the indices the x values.
     * Points past the end of the array keep their index as x value.
     */
    public void setXValues(double[] x)
    {
        storeXValues(x);
        fireDataSetEvent(IlvDataSetEvent.FULL_UPDATE, -1);
    }

    private void storeXValues(double[] x)
    {
        if (x == null) {
            xValues = null;
            return;
        }
        // A shorter array leaves index x values for the rest, and a longer one is cut: with 4
        // points, [5, 6] gives x values 5, 6, 2, 3.
        double[] values = indexValues(yValues.length);
        System.arraycopy(x, 0, values, 0, Math.min(x.length, values.length));
        xValues = values;
    }

    /**
     * Returns a copy of the y values.
     */
    public double[] getYValues()
    {
        return Arrays.copyOf(yValues, count);
    }

    /**
     * Sets the y values; their number becomes the data count.
     */
    public void setYValues(double[] y)
    {
        // x is saved before y is replaced so existing x values survive a resize: old x values 10,
        // 20, 30 with five new y values become 10, 20, 30, 3, 4.
        double[] old = xValues == null ? null : getXValues();
        yValues = y == null ? new double[0] : y.clone();
        count = yValues.length;
        if (old != null)
            storeXValues(old);
        // Labels are cut, or padded with null, to the new count.
        if (labels != null)
            labels = Arrays.copyOf(labels, count);
        fireDataSetEvent(IlvDataSetEvent.FULL_UPDATE, -1);
    }

    /**
     * Returns a copy of the labels (<code>null</code> entries for points without one).
     */
    public String[] getDataLabels()
    {
        return labels == null ? new String[count] : Arrays.copyOf(labels, count);
    }

    /**
     * Sets the labels of the first points; <code>null</code> removes all labels.
     */
    public void setDataLabels(String[] newLabels)
    {
        if (newLabels == null) {
            labels = null;
        } else {
            // The array is sized to capacity, but only the first count labels are copied, so extra
            // labels are dropped.
            labels = new String[yValues.length];
            System.arraycopy(newLabels, 0, labels, 0, Math.min(newLabels.length, count));
        }
        fireDataSetEvent(IlvDataSetEvent.FULL_UPDATE, -1);
    }

    /**
     * Sets the label of a point.
     */
    public void setDataLabel(int index, String label)
    {
        checkIndex(index);
        // Allocated on first use, at full capacity, so that addData can keep it the same length as
        // the other arrays.
        if (labels == null)
            labels = new String[yValues.length];
        labels[index] = label;
        fireDataSetEvent(IlvDataSetEvent.DATA_CHANGED, index);
    }

    /**
     * Sets the x value of a point.
     */
    public void setXData(int index, double x)
    {
        setData(index, x, getYData(index));
    }

    /**
     * Sets the y value of a point.
     */
    public void setYData(int index, double y)
    {
        checkIndex(index);
        yValues[index] = y;
        fireDataSetEvent(IlvDataSetEvent.DATA_CHANGED, index);
    }

    public void setData(int index, double x, double y)
    {
        checkIndex(index);
        store(index, x, y);
        fireDataSetEvent(IlvDataSetEvent.DATA_CHANGED, index);
    }

    private void store(int index, double x, double y)
    {
        // x values are created only when an x differs from its index. On an empty set, addData(0,
        // 5) keeps xValues null; a following addData(7, 1) creates index values and sets point 1's
        // x to 7.
        if (xValues == null && x != index)
            xValues = indexValues(yValues.length);
        if (xValues != null)
            xValues[index] = x;
        yValues[index] = y;
    }

    /**
     * Appends a point.
     */
    public void addData(double x, double y)
    {
        if (count == yValues.length) {
            // Capacity grows from 0 to 8, then 16, 32 and so on. The new x slots hold their
            // indices, like every x slot with no given value.
            int capacity = Math.max(8, count * 2);
            yValues = Arrays.copyOf(yValues, capacity);
            if (xValues != null) {
                double[] values = indexValues(capacity);
                System.arraycopy(xValues, 0, values, 0, count);
                xValues = values;
            }
            if (labels != null)
                labels = Arrays.copyOf(labels, capacity);
        }
        // count grows before store and the event, so store's slot is in range and listeners
        // reading getDataCount see the new point.
        count++;
        store(count - 1, x, y);
        fireDataSetEvent(IlvDataSetEvent.DATA_ADDED, count - 1);
    }

    /**
     * Removes a point; the following points move down by one and keep their x values (a data
     * set whose x values are the indices takes x values of its own first).
     */
    public void removeData(int index)
    {
        checkIndex(index);
        // Removal shifts the later points down. With index x values, point 3 would move to index 2
        // and read x 2, so x values of its own are made first to keep it at 3. Removing the last
        // point moves nothing, so index x values are kept.
        if (xValues == null && index < count - 1)
            xValues = indexValues(yValues.length);
        int tail = count - index - 1;
        System.arraycopy(yValues, index + 1, yValues, index, tail);
        if (xValues != null)
            System.arraycopy(xValues, index + 1, xValues, index, tail);
        if (labels != null) {
            System.arraycopy(labels, index + 1, labels, index, tail);
            // Clearing the freed slot keeps a point appended later from showing the removed label,
            // since store never writes labels.
            labels[count - 1] = null;
        }
        count--;
        fireDataSetEvent(IlvDataSetEvent.DATA_REMOVED, index);
    }

    private static double[] indexValues(int length)
    {
        double[] values = new double[length];
        for (int i = 0; i < length; i++)
            values[i] = i;
        return values;
    }

    private void checkIndex(int index)
    {
        // The check is against count, not capacity, so the spare slots past the last point are
        // never reached.
        if (index < 0 || index >= count)
            throw new IndexOutOfBoundsException("index " + index + ", count " + count);
    }
}
