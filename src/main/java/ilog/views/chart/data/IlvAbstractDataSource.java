package ilog.views.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the data sources: holds the data sets in a list.
 */
public abstract class IlvAbstractDataSource implements IlvDataSource
{
    private final List<IlvDataSet> dataSets = new ArrayList<IlvDataSet>();

    public int getDataSetCount()
    {
        return dataSetList().size();
    }

    public IlvDataSet getDataSet(int index)
    {
        return dataSetList().get(index);
    }

    public IlvDataSet[] getDataSets()
    {
        List<IlvDataSet> list = dataSetList();
        return list.toArray(new IlvDataSet[list.size()]);
    }

    public int getDataSetIndex(IlvDataSet dataSet)
    {
        List<IlvDataSet> list = dataSetList();
        for (int i = 0; i < list.size(); i++)
            if (list.get(i) == dataSet)
                return i;
        return -1;
    }

    /**
     * Replaces the data sets; <code>null</code> removes them all.
     */
    public void setDataSets(IlvDataSet[] newDataSets)
    {
        dataSets.clear();
        if (newDataSets != null)
            for (IlvDataSet dataSet : newDataSets)
                dataSets.add(dataSet);
    }

    /**
     * Appends a data set.
     */
    public void addDataSet(IlvDataSet dataSet)
    {
        dataSetList().add(dataSet);
    }

    /**
     * Removes a data set; returns whether the source held it.
     */
    public boolean removeDataSet(IlvDataSet dataSet)
    {
        int index = getDataSetIndex(dataSet);
        if (index >= 0)
            dataSetList().remove(index);
        return index >= 0;
    }

    /**
     * Returns the live list of data sets. Subclasses that build their data sets on demand
     * override this to build them first.
     */
    protected List<IlvDataSet> dataSetList()
    {
        return dataSets;
    }
}
