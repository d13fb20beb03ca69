package ilog.views.chart.data;

/**
 * A series of data points: indexed x and y values (time values as milliseconds), optional
 * labels, a name and named properties.
 */
public interface IlvDataSet
{
    /**
     * Returns the number of points.
     */
    int getDataCount();

    /**
     * Returns the x value of a point. A data set without x values returns the index.
     */
    double getXData(int index);

    /**
     * Returns the y value of a point.
     */
    double getYData(int index);

    /**
     * Returns the label of a point, or <code>null</code> when it has none.
     */
    String getDataLabel(int index);

    /**
     * Returns the name of the data set.
     */
    String getName();

    /**
     * Returns the value that marks an undefined y (not drawn), or <code>null</code>.
     */
    Double getUndefValue();

    /**
     * Returns whether editors may change the values of this data set.
     */
    boolean isEditable();

    /**
     * Returns a named property, or <code>null</code>.
     */
    Object getProperty(String key);

    /**
     * Sets a named property; a <code>null</code> value removes it.
     */
    void putProperty(String key, Object value);

    /**
     * Sets the x and y values of a point.
     */
    void setData(int index, double x, double y);
}
