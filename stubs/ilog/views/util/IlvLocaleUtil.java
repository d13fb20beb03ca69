// Small stand-in for the maker's utility library, which is not available here.
// It keeps a locale per thread and answers the current and server locales.
package ilog.views.util;

import java.util.Locale;

public class IlvLocaleUtil
{
    private static final ThreadLocal<Locale> threadLocale = new ThreadLocal<Locale>();

    /**
     * Returns the locale set for this thread, or null.
     */
    public static Locale getThreadLocale()
    {
        return threadLocale.get();
    }

    /**
     * Sets the locale of this thread; null clears it.
     */
    public static void setThreadLocale(Locale locale)
    {
        if (locale == null)
            threadLocale.remove();
        else
            threadLocale.set(locale);
    }

    /**
     * Returns the thread locale when one is set, else the default locale.
     */
    public static Locale getCurrentLocale()
    {
        Locale locale = threadLocale.get();
        return (locale != null) ? locale : Locale.getDefault();
    }

    /**
     * Returns the locale of the machine the code runs on.
     */
    public static Locale getServerLocale()
    {
        return Locale.getDefault();
    }
}
