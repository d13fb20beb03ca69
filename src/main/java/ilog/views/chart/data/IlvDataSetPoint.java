/*
 * Pairs a data set with a point index as a value object. Two points are equal only when they name
 * the very same data set instance and the same index, so points can key hash maps and sets.
 */
package ilog.views.chart.data;

/**
 * A point of a data set: the data set and the index of the point.
 */
public class IlvDataSetPoint
{
    private final IlvDataSet dataSet;
    private final int index;

    /**
     * Creates a point.
     */
    public IlvDataSetPoint(IlvDataSet dataSet, int index)
    {
        this.dataSet = dataSet;
        this.index = index;
    }

    /**
     * Returns the data set.
     */
    public IlvDataSet getDataSet()
    {
        return dataSet;
    }

    /**
     * Returns the index of the point in its data set.
     */
    public int getIndex()
    {
        return index;
    }

    public boolean equals(Object obj)
    {
        if (!(obj instanceof IlvDataSetPoint))
            return false;
        IlvDataSetPoint other = (IlvDataSetPoint) obj;
        return other.dataSet == dataSet && other.index == index;
    }

    public int hashCode()
    {
        // identityHashCode matches the identity test in equals. A set with identity hash h and
        // index 2 hashes to h * 31 + 2.
        return System.identityHashCode(dataSet) * 31 + index;
    }
}
