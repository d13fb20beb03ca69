/*
 * Turns table cells into the milliseconds a chart data set plots: Date cells pass through, and
 * text cells are parsed with one strict SimpleDateFormat held for the converter's life.
 */
package ilog.views.chart.builder.data;

import ilog.views.chart.data.IlvDataConverter;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Converts cells holding dates as text into milliseconds. Date cells are taken as they are; a
 * null or blank cell gives NaN.
 */
public class IlvStringToDateConverter implements IlvDataConverter
{
    private final SimpleDateFormat format;

    /**
     * Creates a converter reading dates of a <code>SimpleDateFormat</code> pattern;
     * <code>null</code> reads "yyyy-MM-dd".
     * @throws IllegalArgumentException for a pattern that is not valid.
     */
    public IlvStringToDateConverter(String pattern)
    {
        format = new SimpleDateFormat(pattern != null ? pattern : "yyyy-MM-dd");
        // Strict parsing rejects out-of-range fields, such as a month of 13, instead of rolling
        // them over into the next year.
        format.setLenient(false);
    }

    /**
     * @throws IllegalArgumentException for a text that is not a whole date of the pattern, or
     * a cell of another kind.
     */
    public double toValue(Object value)
    {
        if (value instanceof Date)
            return ((Date) value).getTime();
        if (value == null || value instanceof String && ((String) value).trim().isEmpty())
            return Double.NaN;
        if (value instanceof String) {
            String text = ((String) value).trim();
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // Requiring the parse to end at the text's end rejects a valid date followed by extra
            // characters, which parse alone would accept.
            if (date != null && position.getIndex() == text.length())
                return date.getTime();
        }
        // Reached for unparseable text and for any cell that is neither a Date, a String nor null,
        // such as a Number.
        throw new IllegalArgumentException("not a date of the form " + format.toPattern() + ": \""
                                           + value + "\"");
    }
}
