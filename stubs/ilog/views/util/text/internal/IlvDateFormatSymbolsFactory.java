// Small stand-in for the maker's text library, which is not available here.
// It hands out the JDK's date format symbols of a locale.
package ilog.views.util.text.internal;

import java.text.DateFormatSymbols;
import java.util.Locale;

public class IlvDateFormatSymbolsFactory
{
    public static DateFormatSymbols getDateFormatSymbolsInstance(Locale locale)
    {
        return DateFormatSymbols.getInstance(locale);
    }
}
