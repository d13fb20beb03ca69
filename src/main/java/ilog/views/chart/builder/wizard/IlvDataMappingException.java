/*
 * Builds the message of a mapping failure from a localized prefix that names the series and the
 * column, followed by the detail text. The second constructor takes that detail from a cause and
 * chains the cause.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.chart.builder.data.IlvDataMapping;

/**
 * Thrown when a series of a mapping cannot be applied to the table: its column of the given
 * code ({@link #X_COLUMN}, {@link #Y_COLUMN} or {@link #LABELS_COLUMN}) holds values that do not
 * fit.
 */
public class IlvDataMappingException extends Exception
{
    /**
     * Column codes. describe maps any code other than X_COLUMN and Y_COLUMN to "labels".
     */
    public static final int X_COLUMN = 1, Y_COLUMN = 2, LABELS_COLUMN = 3;

    /**
     * Creates an exception with a message; <code>dateFormatError</code> tells that the column
     * holds text that is not a date of the series' format.
     */
    public IlvDataMappingException(IlvDataMapping.Series series, int code,
                                   boolean dateFormatError, String message)
    {
        super(describe(series, code) + message);
    }

    /**
     * Creates an exception from its cause, whose message it takes.
     */
    public IlvDataMappingException(IlvDataMapping.Series series, int code,
                                   boolean dateFormatError, Exception cause)
    {
        // Falls back to toString when the cause has no message, so the detail is never the text
        // "null".
        this(series, code, dateFormatError, cause.getMessage() != null ? cause.getMessage()
             : cause.toString());
        initCause(cause);
    }

    private static String describe(IlvDataMapping.Series series, int code)
    {
        String column = code == X_COLUMN ? "x" : code == Y_COLUMN ? "y" : "labels";
        // In the prefix, {0} becomes the series name and {1} the column. For example, series
        // "Sales" with Y_COLUMN fills in "Sales" and "y".
        return IlvChartWizard.getMessage("ChartWizard_MappingError")
            .replace("{0}", String.valueOf(series.name)).replace("{1}", column);
    }
}
