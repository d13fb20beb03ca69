/*
 * Keeps the data sets it is given and lets callers replace or append one by position. Each change
 * goes through the inherited list and event methods.
 */
package ilog.views.chart.data;

/**
 * A data source holding the data sets it is given.
 */
public class IlvDefaultDataSource extends IlvAbstractDataSource
{
    /**
     * Creates an empty data source.
     */
    public IlvDefaultDataSource()
    {
    }

    /**
     * Creates a data source holding the given data sets.
     */
    public IlvDefaultDataSource(IlvDataSet[] dataSets)
    {
        setDataSets(dataSets);
    }

    /**
     * Returns the data set at a position (the indexed accessor of the property dataSet).
     */
    public IlvDataSet getDataSetAtPosition(int index)
    {
        return getDataSet(index);
    }

    /**
     * Replaces the data set at a position, or appends it at the position just past the end.
     */
    public void setDataSetAtPosition(int index, IlvDataSet dataSet)
    {
        if (index == getDataSetCount())
            addDataSet(dataSet);
        else {
            // A replacement is reported as the removal of the old data set followed by the
            // addition of the new one at the same index, so listeners see both changes. The append
            // branch relies on addDataSet for its own event.
            IlvDataSet old = dataSetList().set(index, dataSet);
            fireDataSourceEvent(IlvDataSetEvent.DATA_SET_REMOVED, old, index);
            fireDataSourceEvent(IlvDataSetEvent.DATA_SET_ADDED, dataSet, index);
        }
    }
}
