/*
 * Maps cell values to doubles by type. Numbers give their double value, Date and Calendar give
 * epoch milliseconds, strings are parsed, null gives NaN and anything else is rejected. The locale
 * is fetched through getLocale on every parse, so a subclass can override it to follow a locale
 * kept elsewhere.
 */
package ilog.views.chart.data;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Converts numbers, dates (as milliseconds) and numeric strings. A <code>null</code> or blank
 * cell gives NaN. A string is read as a Java number literal first, then with the number format
 * of the locale.
 */
public class IlvDefaultDataConverter implements IlvDataConverter
{
    private final Locale locale;

    /**
     * Creates a converter reading strings in the default locale.
     */
    public IlvDefaultDataConverter()
    {
        this(null);
    }

    /**
     * Creates a converter reading strings in the given locale (<code>null</code> for the
     * default locale).
     */
    public IlvDefaultDataConverter(Locale locale)
    {
        this.locale = locale;
    }

    /**
     * Returns the locale in which strings are read.
     */
    public Locale getLocale()
    {
        return locale != null ? locale : Locale.getDefault();
    }

    public double toValue(Object value)
    {
        if (value == null)
            return Double.NaN;
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Date)
            return ((Date) value).getTime();
        if (value instanceof Calendar)
            return ((Calendar) value).getTimeInMillis();
        // Trimming first makes a cell of only spaces count as blank, which gives NaN.
        if (value instanceof String)
            return parse(((String) value).trim());
        throw new IllegalArgumentException("cannot convert a " + value.getClass().getName()
                                           + " to a number: " + value);
    }

    private double parse(String text)
    {
        if (text.length() == 0)
            return Double.NaN;
        try {
            // Double.parseDouble accepts forms such as "1e3", "NaN" and "Infinity", so these never
            // reach the locale format.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            ParsePosition position = new ParsePosition(0);
            // In an English locale "1,234.5" fails parseDouble and the format reads it as 1234.5.
            // "12abc" parses 12 but stops at position 2 of 5, so it is rejected rather than read
            // as 12.
            Number number = NumberFormat.getInstance(getLocale()).parse(text, position);
            if (number == null || position.getIndex() != text.length())
                throw new IllegalArgumentException("not a number: \"" + text + "\"");
            return number.doubleValue();
        }
    }
}
