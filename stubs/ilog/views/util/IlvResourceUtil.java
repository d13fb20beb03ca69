// Small stand-in for the maker's utility library, which is not available here.
// It reads the bundle "messages" in the package of the class it is given.
package ilog.views.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class IlvResourceUtil
{
    /**
     * Returns the message of the given key from the bundle "messages" in the package of c.
     */
    public static String getString(String key, Class<?> c, Locale locale)
    {
        String pkg = c.getName().substring(0, c.getName().lastIndexOf('.') + 1);
        return ResourceBundle.getBundle(pkg + "messages", locale, c.getClassLoader()).getString(key);
    }

    /**
     * Same as getString, in the current locale.
     */
    public static String getCurrentLocaleString(Class<?> c, String key)
    {
        return getString(key, c, IlvLocaleUtil.getCurrentLocale());
    }
}
