// Small stand-in for the maker's servlet utility library, which is not available here.
// It answers the locale of a servlet request.
package ilog.views.util.servlet;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class IlvServletLocaleUtil
{
    /**
     * Where the locale is looked for.
     */
    public enum LocaleContext
    {
        /** The request's own locale (its Accept-Language header). */
        SERVLET
    }

    /**
     * Returns the locale the client asked for, or null when it named none.
     */
    public static Locale getLocale(LocaleContext context, HttpServletRequest request)
    {
        if (request.getHeader("Accept-Language") == null)
            return null;
        return request.getLocale();
    }
}
