/*
 * Reads the default drawing size once from the servlet's init parameters, using the same size
 * parser as request parameters, so a bad value is rejected by the same rule and with the same
 * message.
 */
package ilog.views.chart.servlet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

/**
 * The configuration of a chart servlet, read from its init parameters {@code width} and
 * {@code height}: the size of the drawings whose request gives none (400 by 300 pixels when not
 * set). A value that is not a positive number raises a ServletException.
 */
public class IlvServletConfigParameters
{
    private final int width;
    private final int height;

    public IlvServletConfigParameters(ServletConfig config) throws ServletException
    {
        int w = IlvServletRequestParameters.parseSize("width", config.getInitParameter("width"));
        int h = IlvServletRequestParameters.parseSize("height", config.getInitParameter("height"));
        // parseSize returns 0 only for a missing or empty value, so the fallback applies only
        // then; an explicit width=0 is rejected, not defaulted.
        width = w > 0 ? w : 400;
        height = h > 0 ? h : 300;
    }

    /** Returns the default width of a drawing. */
    public int getWidth()
    {
        return width;
    }

    /** Returns the default height of a drawing. */
    public int getHeight()
    {
        return height;
    }
}
