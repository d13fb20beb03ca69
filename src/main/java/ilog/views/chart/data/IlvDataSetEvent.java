/*
 * One event class covers two kinds of change, told apart by getType. Types 1 to 4 are point
 * changes in a data set, and their index is a point index. Types 5 and 6 are data sets entering or
 * leaving a data source, and their index is a data set index. An event cannot be changed once
 * built.
 */
package ilog.views.chart.data;

import java.util.EventObject;

/**
 * Tells a change of a data set (points added, changed or removed, or all values replaced), or
 * a data set added to or removed from a data source. The source of the event is the data set
 * or the data source that changed.
 */
public class IlvDataSetEvent extends EventObject
{
    private static final long serialVersionUID = 1L;

    /** A point was appended; the index is the new point's. */
    public static final int DATA_ADDED = 1;
    /** The values or the label of the point at the index changed. */
    public static final int DATA_CHANGED = 2;
    /** The point at the index was removed; the following points moved down by one. */
    public static final int DATA_REMOVED = 3;
    /** Any number of points changed, were added or removed; the index is -1. */
    public static final int FULL_UPDATE = 4;
    /** A data set was inserted into the data source at the index. */
    public static final int DATA_SET_ADDED = 5;
    /** The data set at the index was removed from the data source. */
    public static final int DATA_SET_REMOVED = 6;

    /**
     * Transient, like the EventObject source, so serializing an event drops the data set and a
     * deserialized copy returns null from getDataSet.
     */
    private final transient IlvDataSet dataSet;
    private final int type;
    private final int index;

    /**
     * Creates an event.
     * @param source The data set or data source that changed.
     * @param dataSet The data set concerned.
     * @param type One of the type constants.
     * @param index The index of the point, or of the data set in the source for the data set
     *        types.
     */
    public IlvDataSetEvent(Object source, IlvDataSet dataSet, int type, int index)
    {
        // For the events fired by IlvAbstractDataSource.fireDataSourceEvent, the source is the
        // data source, while getDataSet gives the set that was added or removed.
        super(source);
        this.dataSet = dataSet;
        this.type = type;
        this.index = index;
    }

    /**
     * Returns the data set concerned.
     */
    public IlvDataSet getDataSet()
    {
        return dataSet;
    }

    /**
     * Returns the type of the change, one of the type constants.
     */
    public int getType()
    {
        return type;
    }

    /**
     * Returns the index of the point, or of the data set in its source for
     * {@link #DATA_SET_ADDED} and {@link #DATA_SET_REMOVED}; -1 for {@link #FULL_UPDATE}.
     */
    public int getIndex()
    {
        return index;
    }
}
