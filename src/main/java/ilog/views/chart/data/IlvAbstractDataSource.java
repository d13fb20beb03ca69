/*
 * Keeps an ordered list of data sets and a list of listeners, and tells those listeners each time
 * a data set enters or leaves the list. Reads and addDataSet all go through dataSetList, so a
 * subclass that overrides it can build the list before it is used. setDataSets works on the field
 * directly.
 */
package ilog.views.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the data sources: holds the data sets in a list.
 */
public abstract class IlvAbstractDataSource implements IlvDataSource
{
    /**
     * Its order is the index that readers and events report. Nothing here stops one data set from
     * being held twice.
     */
    private final List<IlvDataSet> dataSets = new ArrayList<IlvDataSet>();
    private final List<IlvDataSetListener> listeners = new ArrayList<IlvDataSetListener>();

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

    /**
     * Compares by identity, not equals, and returns the first match when a data set is held more
     * than once.
     */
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
        // Removing from the end leaves the remaining indices unchanged, so each removed event
        // gives the index the set had: with three sets the events come at 2, 1, then 0. The added
        // events that follow count up from 0.
        for (int i = dataSets.size() - 1; i >= 0; i--)
            fireDataSourceEvent(IlvDataSetEvent.DATA_SET_REMOVED, dataSets.remove(i), i);
        if (newDataSets != null)
            for (IlvDataSet dataSet : newDataSets) {
                dataSets.add(dataSet);
                fireDataSourceEvent(IlvDataSetEvent.DATA_SET_ADDED, dataSet, dataSets.size() - 1);
            }
    }

    /**
     * Appends a data set.
     */
    public void addDataSet(IlvDataSet dataSet)
    {
        // Going through dataSetList lets a subclass build its list first, so the appended set
        // takes the index after the built ones.
        List<IlvDataSet> list = dataSetList();
        list.add(dataSet);
        fireDataSourceEvent(IlvDataSetEvent.DATA_SET_ADDED, dataSet, list.size() - 1);
    }

    /**
     * Adds a listener told of the data sets added to or removed from this source (not of the
     * changes of their points: see {@link IlvAbstractDataSet#addDataSetListener}).
     */
    public void addDataSourceListener(IlvDataSetListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Removes a listener.
     */
    public void removeDataSourceListener(IlvDataSetListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners that a data set was added or removed.
     * @param type {@link IlvDataSetEvent#DATA_SET_ADDED} or
     *        {@link IlvDataSetEvent#DATA_SET_REMOVED}.
     * @param dataSet The data set.
     * @param index Its index in this source (where it was, for a removed one).
     */
    protected void fireDataSourceEvent(int type, IlvDataSet dataSet, int index)
    {
        if (listeners.isEmpty())
            return;
        IlvDataSetEvent event = new IlvDataSetEvent(this, dataSet, type, index);
        // Iterating over a copy lets a listener add or remove listeners while it is being told,
        // without a ConcurrentModificationException. A listener removed during dispatch is still
        // told of this event.
        for (IlvDataSetListener listener : listeners.toArray(new IlvDataSetListener[0]))
            listener.dataSetChanged(event);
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
