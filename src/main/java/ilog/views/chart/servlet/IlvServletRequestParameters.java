/*
 * Parses every parameter of one request eagerly in the constructor, so a malformed value fails the
 * request before any chart is touched, and the getters only return stored fields. Size and flag
 * parsing are static so that the configuration can reuse the size rule. All errors go through one
 * message builder that names the parameter and its raw value.
 */
package ilog.views.chart.servlet;

import ilog.views.util.IlvResourceUtil;

import java.text.MessageFormat;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * The parameters of a chart servlet request, parsed:
 * <ul>
 * <li>{@code request}: {@code image} (a PNG image) or {@code hitmap} (the hit map script);</li>
 * <li>{@code width}, {@code height}: the size of the drawing in pixels (the servlet's default
 * size when absent);</li>
 * <li>{@code comp}: {@code chart} (the whole chart, the default) or {@code area} (the chart area
 * alone, without header, footer and legend);</li>
 * <li>{@code overview}: true, on or yes to draw the overview chart instead of the main one;</li>
 * <li>{@code action}: the name of a server action applied before drawing, and {@code params}
 * its parameters separated by commas.</li>
 * </ul>
 * A value that does not parse raises a ServletException with the "badParameter" message.
 */
public class IlvServletRequestParameters
{
    private final int width;
    private final int height;
    private final boolean area;
    private final boolean overview;
    private final String action;
    private final String[] actionParameters;

    public IlvServletRequestParameters(HttpServletRequest request) throws ServletException
    {
        width = parseSize("width", request.getParameter("width"));
        height = parseSize("height", request.getParameter("height"));
        String comp = request.getParameter("comp");
        // comp is compared exactly against its two words, so "Area" fails instead of falling back
        // to the whole chart; an absent comp means the whole chart.
        if (comp != null && !comp.equals("chart") && !comp.equals("area")) {
            throw error("comp", comp);
        }
        area = "area".equals(comp);
        overview = parseFlag("overview", request.getParameter("overview"));
        action = request.getParameter("action");
        String params = request.getParameter("params");
        // Absent params yields an empty array rather than null, so callers can loop over the
        // result without a null check.
        actionParameters = params == null ? new String[0] : IlvParameterUtil.parseStringArray(params);
    }

    /** Returns a size in pixels: the positive number a value holds, or 0 when there is no value. */
    static int parseSize(String name, String value) throws ServletException
    {
        if (value == null || value.length() == 0) {
            return 0;
        }
        try {
            // Example: "640" returns 640, while "0", "-5" and "12px" all reach the error, the last
            // one through the caught NumberFormatException.
            int size = Integer.parseInt(value);
            if (size > 0) {
                return size;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw error(name, value);
    }

    private static boolean parseFlag(String name, String value) throws ServletException
    {
        try {
            // A missing flag is false; any text that parseBoolean rejects with a
            // NumberFormatException becomes the badParameter error.
            return value != null && IlvParameterUtil.parseBoolean(value);
        } catch (NumberFormatException e) {
            throw error(name, value);
        }
    }

    private static ServletException error(String name, String value)
    {
        String text = IlvResourceUtil.getCurrentLocaleString(IlvServletRequestParameters.class, "badParameter");
        // The message pattern receives the parameter name as {0} and the raw value as {1}.
        return new ServletException(MessageFormat.format(text, new Object[] { name, value }));
    }

    /** Returns the width asked for, or 0. */
    public int getWidth()
    {
        return width;
    }

    /** Returns the height asked for, or 0. */
    public int getHeight()
    {
        return height;
    }

    /** Returns whether only the chart area is drawn. */
    public boolean isAreaOnly()
    {
        return area;
    }

    /** Returns whether the overview chart is drawn. */
    public boolean isOverview()
    {
        return overview;
    }

    /** Returns the name of the server action to apply, or null. */
    public String getAction()
    {
        return action;
    }

    /** Returns the parameters of the server action (none when absent). */
    public String[] getActionParameters()
    {
        // A copy is returned so that callers cannot alter the parsed parameters of the request.
        return actionParameters.clone();
    }
}
