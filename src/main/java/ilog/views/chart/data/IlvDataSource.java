package ilog.views.chart.data;

/**
 * An ordered collection of data sets.
 */
public interface IlvDataSource
{
    /**
     * Returns the number of data sets.
     */
    int getDataSetCount();

    /**
     * Returns the data set at an index.
     */
    IlvDataSet getDataSet(int index);

    /**
     * Returns the data sets, in order.
     */
    IlvDataSet[] getDataSets();

    /**
     * Returns the index of a data set, or -1 when the source does not hold it.
     */
    int getDataSetIndex(IlvDataSet dataSet);
}
