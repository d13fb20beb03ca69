/*
 * Reads and writes the well-known data set properties through getProperty and putProperty, so
 * callers need not know the key strings or value types. The flag setters store Boolean.TRUE or
 * remove the property, never a false value.
 */
package ilog.views.chart.data;

/**
 * Static helpers over the named properties of a data set.
 */
public final class IlvDataSetProperty
{
    /**
     * Property that groups data sets sharing one x column; values are compared with equals.
     */
    public static final String SHARED_X = "_Ilv_SHAREDX_PROP";
    /** Property holding the CSS classes of a data set, separated by spaces. */
    public static final String CSS_CLASSES = "_Ilv_CSSCLASSES_PROP";
    /** Property flagging x values as time values (milliseconds). */
    public static final String X_TIME_SERIES = "_Ilv_XTIMESERIES_PROP";
    /** Property flagging y values as time values (milliseconds). */
    public static final String Y_TIME_SERIES = "_Ilv_YTIMESERIES_PROP";

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private IlvDataSetProperty()
    {
    }

    /**
     * Returns the CSS classes of a data set (separated by spaces), or <code>null</code>.
     */
    public static String getCSSClasses(IlvDataSet dataSet)
    {
        // The cast throws ClassCastException when a non-String value was put under this key by
        // some other means.
        return (String) dataSet.getProperty(CSS_CLASSES);
    }

    /**
     * Sets the CSS classes of a data set; <code>null</code> removes them.
     */
    public static void setCSSClasses(IlvDataSet dataSet, String classes)
    {
        dataSet.putProperty(CSS_CLASSES, classes);
    }

    /**
     * Returns whether the x values of a data set are time values.
     */
    public static boolean isXTimeSeries(IlvDataSet dataSet)
    {
        // Only Boolean.TRUE counts: Boolean.FALSE, a missing property or the string "true" all
        // read as false.
        return Boolean.TRUE.equals(dataSet.getProperty(X_TIME_SERIES));
    }

    /**
     * Sets whether the x values of a data set are time values.
     */
    public static void setXTimeSeries(IlvDataSet dataSet, boolean timeSeries)
    {
        // Storing null for false removes the property instead of keeping a false entry.
        dataSet.putProperty(X_TIME_SERIES, timeSeries ? Boolean.TRUE : null);
    }

    /**
     * Returns whether the y values of a data set are time values.
     */
    public static boolean isYTimeSeries(IlvDataSet dataSet)
    {
        return Boolean.TRUE.equals(dataSet.getProperty(Y_TIME_SERIES));
    }

    /**
     * Sets whether the y values of a data set are time values.
     */
    public static void setYTimeSeries(IlvDataSet dataSet, boolean timeSeries)
    {
        dataSet.putProperty(Y_TIME_SERIES, timeSeries ? Boolean.TRUE : null);
    }
}
