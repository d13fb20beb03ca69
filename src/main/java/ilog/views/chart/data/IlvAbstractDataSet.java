/*
 * Keeps the state that all data sets share, and their listener list. The points themselves come
 * from subclasses through getDataCount and getXData. Subclasses must call fireDataSetEvent after
 * each change to their points, because nothing else here notifies listeners. The name, undefined
 * value and properties are stored values that are read back unchanged.
 */
package ilog.views.chart.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the data sets: holds the name, the undefined value, the editable flag and the named
 * properties.
 */
public abstract class IlvAbstractDataSet implements IlvDataSet
{
    private String name;
    private Double undefValue;
    /**
     * A data set starts out editable, with undefined points counted in the x range.
     */
    private boolean editable = true;
    private boolean xRangeIncludingUndefinedPoints = true;
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private final List<IlvDataSetListener> listeners = new ArrayList<IlvDataSetListener>();

    public String getName()
    {
        return name;
    }

    /**
     * Sets the name of the data set.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public Double getUndefValue()
    {
        return undefValue;
    }

    /**
     * Sets the value that marks an undefined y; <code>null</code> for none.
     */
    public void setUndefValue(Double undefValue)
    {
        this.undefValue = undefValue;
    }

    public boolean isEditable()
    {
        return editable;
    }

    /**
     * Sets whether editors may change the values of this data set.
     */
    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public Object getProperty(String key)
    {
        return properties.get(key);
    }

    public void putProperty(String key, Object value)
    {
        // A null value removes the key, so getProperty cannot tell a stored null from a key that
        // is absent.
        if (value == null)
            properties.remove(key);
        else
            properties.put(key, value);
    }

    /**
     * Returns whether the x range counts the points whose y is undefined.
     */
    public boolean isXRangeIncludingUndefinedPoints()
    {
        return xRangeIncludingUndefinedPoints;
    }

    /**
     * Sets whether the x range counts the points whose y is undefined.
     */
    public void setXRangeIncludingUndefinedPoints(boolean include)
    {
        xRangeIncludingUndefinedPoints = include;
    }

    /**
     * Returns whether the x values never decrease with the index.
     */
    public boolean isXValuesSorted()
    {
        // Compares adjacent pairs, so equal x values still count as sorted: 1, 2, 2, 5 is sorted,
        // but 1, 3, 2 is not. Empty and one-point sets are sorted. The scan runs on every call.
        for (int i = 1; i < getDataCount(); i++)
            if (getXData(i) < getXData(i - 1))
                return false;
        return true;
    }

    /**
     * Adds a listener told of the changes of the points of this data set.
     */
    public void addDataSetListener(IlvDataSetListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Removes a listener.
     */
    public void removeDataSetListener(IlvDataSetListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Tells the listeners of a change; subclasses call it after each change of their points.
     * @param type An {@link IlvDataSetEvent} point type.
     * @param index The index of the point, -1 for {@link IlvDataSetEvent#FULL_UPDATE}.
     */
    protected void fireDataSetEvent(int type, int index)
    {
        // No event object is built when nobody is listening.
        if (listeners.isEmpty())
            return;
        IlvDataSetEvent event = new IlvDataSetEvent(this, this, type, index);
        // Iterates over a copy, so a listener can add or remove listeners during the notification.
        for (IlvDataSetListener listener : listeners.toArray(new IlvDataSetListener[0]))
            listener.dataSetChanged(event);
    }

    public String toString()
    {
        return getClass().getSimpleName() + "[" + name + ", " + getDataCount() + " points]";
    }
}
