/*
 * Records every change that the data source and its listened data sets report, so that clients can
 * fetch either a full snapshot or only the changes since a time stamp they already hold. One
 * listener is added to the source and to each data set, and all their events go to record. record
 * keeps the dataSets index list in step with the source, stamps the change, appends it to history
 * and trims history to its size. copyDataSets and copyChanges read under the same lock as record.
 * dispose removes the listener from everything it was added to.
 */
package ilog.views.chart.rwc.data;

import ilog.views.chart.data.IlvAbstractDataSet;
import ilog.views.chart.data.IlvAbstractDataSource;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetEvent;
import ilog.views.chart.data.IlvDataSetListener;
import ilog.views.chart.data.IlvDataSource;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * A data source served to rich web clients under an id, with the history of its changes.
 * <p>
 * The connection listens to the data source (data sets added or removed) and to its data sets
 * (points added, changed or removed, or all replaced). Each change it is told of takes the next
 * time stamp and is kept, with the values it set, in a history of at most
 * {@link #setHistorySize N} changes; the oldest ones are dropped first. Time stamps start at 1 when
 * the connection is created, so 0 never is one. Only data sources and data sets derived from
 * {@link IlvAbstractDataSource} and {@link IlvAbstractDataSet} tell their changes; the others
 * are served as they are at each snapshot.
 * <p>
 * The data sets are not thread-safe: code that changes them while the connection is served
 * must hold the connection's lock (<code>synchronized (connection) { ... }</code>), so that a
 * snapshot or the list of changes is read in one consistent state.
 *
 * @see IlvDataSourceConnectionFactory
 * @see IlvDataSourceSAXWriter
 */
public class IlvDataSourceConnection
{
    /** The history size of a new connection. */
    public static final int DEFAULT_HISTORY_SIZE = 1000;

    private final String id;
    private final IlvDataSource dataSource;
    private int historySize = DEFAULT_HISTORY_SIZE;
    /**
     * Stamp of the latest recorded change, or 1 before any change; record raises it by one before
     * using it, so the first change gets 2.
     */
    private int timeStamp = 1;
    /**
     * Stamp of the last change that trim dropped (1 until one is dropped), so every change with a
     * greater stamp is still in history. Example: size 2 and changes 2, 3 and 4 recorded leaves 3
     * and 4, with this at 2.
     */
    private int oldestStamp = 1;
    private final ArrayDeque<Change> history = new ArrayDeque<Change>();
    /** The data sets of the source in order, as the connection was told of them. */
    private final List<IlvDataSet> dataSets = new ArrayList<IlvDataSet>();
    /**
     * One listener instance serves the source and every data set, so dispose and the
     * DATA_SET_REMOVED branch can remove exactly this one.
     */
    private final IlvDataSetListener listener = new IlvDataSetListener() {
        public void dataSetChanged(IlvDataSetEvent event)
        {
            record(event);
        }
    };

    /**
     * Creates a connection and starts recording the changes of the data source.
     * @param id The id that the clients give as the <code>connectionId</code> parameter.
     * @param dataSource The data source served.
     */
    public IlvDataSourceConnection(String id, IlvDataSource dataSource)
    {
        if (id == null || dataSource == null)
            throw new IllegalArgumentException("id and data source are required");
        this.id = id;
        this.dataSource = dataSource;
        // record takes this same lock, so an event told by another thread while the listeners are
        // being added waits until the list matches the source.
        synchronized (this) {
            for (IlvDataSet dataSet : dataSource.getDataSets())
                observe(dataSet, dataSets.size());
            if (dataSource instanceof IlvAbstractDataSource)
                ((IlvAbstractDataSource) dataSource).addDataSourceListener(listener);
        }
    }

    /**
     * Returns the id of the connection.
     */
    public String getId()
    {
        return id;
    }

    /**
     * Returns the data source.
     */
    public IlvDataSource getDataSource()
    {
        return dataSource;
    }

    /**
     * Sets the largest number of changes kept (at least 1); the oldest extra ones are dropped.
     */
    public synchronized void setHistorySize(int size)
    {
        historySize = Math.max(1, size);
        trim();
    }

    /**
     * Returns whether the changes after the time stamp <code>since</code> are all kept: it is
     * neither older than the history nor newer than the last change.
     */
    synchronized boolean isHistoryComplete(int since)
    {
        // Example: oldest 5 and current 9. since from 5 to 9 is complete. since 4 missed change 5,
        // and since 10 is ahead of anything recorded, so neither is complete.
        return since >= oldestStamp && since <= timeStamp;
    }

    /**
     * Stops recording: the connection stops listening to the source and its data sets.
     */
    public synchronized void dispose()
    {
        if (dataSource instanceof IlvAbstractDataSource)
            ((IlvAbstractDataSource) dataSource).removeDataSourceListener(listener);
        // The history and the time stamp are left as they are; only the listeners and the index
        // list go.
        for (IlvDataSet dataSet : dataSets)
            if (dataSet instanceof IlvAbstractDataSet)
                ((IlvAbstractDataSet) dataSet).removeDataSetListener(listener);
        dataSets.clear();
    }

    /**
     * Copies the data sets into <code>copies</code> and returns the time stamp of that state.
     */
    synchronized int copyDataSets(List<DataSetCopy> copies)
    {
        // Reads the source's current data sets rather than dataSets and copies every point, so the
        // copies and the returned stamp describe the same state under the lock.
        for (IlvDataSet dataSet : dataSource.getDataSets())
            copies.add(new DataSetCopy(dataSet, 0, dataSet.getDataCount()));
        return timeStamp;
    }

    /**
     * Copies the kept changes whose stamp is greater than <code>since</code> into
     * <code>changes</code> and returns the current time stamp.
     */
    synchronized int copyChanges(int since, List<Change> changes)
    {
        // record only appends, so history and the result are in stamp order; a since at or above
        // the current stamp yields nothing.
        for (Change change : history)
            if (change.stamp > since)
                changes.add(change);
        return timeStamp;
    }

    private void observe(IlvDataSet dataSet, int index)
    {
        // For an added data set the index comes from the event, so the list keeps the source's
        // insertion position and later indexes line up with it.
        dataSets.add(index, dataSet);
        if (dataSet instanceof IlvAbstractDataSet)
            ((IlvAbstractDataSet) dataSet).addDataSetListener(listener);
    }

    /**
     * Runs under the connection lock on whichever thread changed the data. The copy is taken now,
     * so a change holds the values as they were when it was told, not when it is served.
     */
    private synchronized void record(IlvDataSetEvent event)
    {
        IlvDataSet dataSet = event.getDataSet();
        int type = event.getType();
        int index = event.getIndex();
        // For data set events the event index is the data set's position, so it becomes setIndex,
        // and index is set to -1 below.
        int setIndex = index;
        DataSetCopy data = null;
        switch (type) {
        case IlvDataSetEvent.DATA_SET_ADDED:
            observe(dataSet, index);
            data = new DataSetCopy(dataSet, 0, dataSet.getDataCount());
            index = -1;
            break;
        case IlvDataSetEvent.DATA_SET_REMOVED:
            dataSets.remove(index);
            // The same data set may sit at several indexes, so its listener stays while another
            // occurrence remains.
            if (dataSet instanceof IlvAbstractDataSet && !dataSets.contains(dataSet))
                ((IlvAbstractDataSet) dataSet).removeDataSetListener(listener);
            index = -1;
            break;
        default:
            // Point events carry no data set index, so it is looked up, and indexOf gives the
            // first occurrence. Events from a data set not in the list are dropped without using a
            // stamp.
            setIndex = dataSets.indexOf(dataSet);
            if (setIndex < 0)
                return;
            // FULL_UPDATE copies all points and DATA_REMOVED needs no values. Any other point
            // event copies the one point at index: index 5 gives a one-point copy that holds point
            // 5 at position 0.
            if (type == IlvDataSetEvent.FULL_UPDATE)
                data = new DataSetCopy(dataSet, 0, dataSet.getDataCount());
            else if (type != IlvDataSetEvent.DATA_REMOVED)
                data = new DataSetCopy(dataSet, index, index + 1);
        }
        // Only kept changes take a stamp, so the stamps in history are consecutive.
        history.addLast(new Change(++timeStamp, type, setIndex, index, data));
        trim();
    }

    private void trim()
    {
        // Drops from the front, where the oldest stamps are; the last dropped stamp is what
        // isHistoryComplete tests against.
        while (history.size() > historySize)
            oldestStamp = history.removeFirst().stamp;
    }

    /**
     * The name and the points of a data set, or of some of its points, at one time.
     */
    static final class DataSetCopy
    {
        final String name;
        final double[] x, y;
        final String[] labels;

        /**
         * Copies the points from index from (inclusive) to index to (exclusive) into arrays that
         * start at 0; from 2 to 5 gives three points, with point 2 at position 0.
         */
        DataSetCopy(IlvDataSet dataSet, int from, int to)
        {
            name = dataSet.getName();
            x = new double[to - from];
            y = new double[to - from];
            labels = new String[to - from];
            for (int i = from; i < to; i++) {
                x[i - from] = dataSet.getXData(i);
                y[i - from] = dataSet.getYData(i);
                labels[i - from] = dataSet.getDataLabel(i);
            }
        }
    }

    /**
     * One recorded change: its time stamp, its {@link IlvDataSetEvent} type, the index of the
     * data set, the index of the point (-1 for the whole data set) and the values it set.
     */
    static final class Change
    {
        /**
         * dataSet is the index of the data set in the source, not the data set itself; index is -1
         * for data set events. data is null for DATA_REMOVED and DATA_SET_REMOVED.
         */
        final int stamp, type, dataSet, index;
        final DataSetCopy data;

        Change(int stamp, int type, int dataSet, int index, DataSetCopy data)
        {
            this.stamp = stamp;
            this.type = type;
            this.dataSet = dataSet;
            this.index = index;
            this.data = data;
        }
    }
}
