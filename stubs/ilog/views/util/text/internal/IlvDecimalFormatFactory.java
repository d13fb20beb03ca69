// Small stand-in for the maker's text utility library, which is not available here.
// It hands out the JDK's number formats.
package ilog.views.util.text.internal;

import java.text.NumberFormat;
import java.util.Locale;

public class IlvDecimalFormatFactory
{
    /**
     * Returns a new number format of a locale (its grouping and decimal separators).
     */
    public static NumberFormat getInstance(Locale locale)
    {
        return NumberFormat.getNumberInstance(locale);
    }
}
