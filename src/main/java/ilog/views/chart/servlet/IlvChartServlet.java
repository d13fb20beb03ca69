package ilog.views.chart.servlet;

import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.IlvResourceUtil;
import ilog.views.util.servlet.IlvServletLocaleUtil;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This is the base servlet.
 */
public abstract class IlvChartServlet
    extends HttpServlet
{
    private IlvChartServletSupport servletSupport;
    private IlvServletConfigParameters configParameters;

    // ---------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------

    /**
     * Initializes this servlet and reads its configuration parameters.
     */
    public void init(ServletConfig config) throws ServletException {
        // super.init must come first so that getServletConfig returns this config below.
        super.init(config);
        // Must be set before getServletSupport is first called, because the support is given
        // getConfigParameters() when it is created.
        configParameters = new IlvServletConfigParameters(config);
        // check if we have to specify the hitmap definition.
        String hitmapClassName = getServletConfig().getInitParameter("hitmap");
        // An empty "hitmap" parameter is ignored and the default definition is kept.
        if(hitmapClassName != null && hitmapClassName.length() > 0){
            getServletSupport().getHitmapSupport().setHitmapDefinitionClassName(hitmapClassName);
        }
    }

    /**
     * Creates the servlet support associated with this servlet.
     */
    protected abstract IlvChartServletSupport createServletSupport();

    /**
     * Returns the servlet support associated with this servlet.
     */
    protected synchronized IlvChartServletSupport getServletSupport() {
        // Created once, on first use, and reused for every later request; synchronized so that
        // concurrent first requests share one support, seen only once it is set up.
        if (servletSupport == null) {
            servletSupport = createServletSupport();
            servletSupport.setConfigParameters(getConfigParameters());
            servletSupport.setServlet(this);
        }
        return servletSupport;
    }

    protected IlvServletConfigParameters getConfigParameters() {
        return configParameters;
    }

    /**
     * Prepare when a session is used.
     * Subclasses can override this method.
     */
    protected void prepareSession(HttpServletRequest request) throws ServletException {
    }

    /**
     * Process requests for this servlet.
     */
    protected void doGet(HttpServletRequest request,
                         HttpServletResponse response)
         throws IOException, ServletException
    {
        // Runs before the locale is set up and outside the try below.
        prepareSession(request);

        Locale prevLocale = null;
        // The servlet sets the thread locale only when none is set yet. prevLocale holds the
        // locale set here, not an earlier one.
        boolean doSetLocale = (IlvLocaleUtil.getThreadLocale() == null);
        if (doSetLocale) {
            prevLocale = IlvServletLocaleUtil
                           .getLocale(IlvServletLocaleUtil.LocaleContext.SERVLET,
                                      request);
        }
        if (prevLocale != null) {
            IlvLocaleUtil.setThreadLocale(prevLocale);
        }
        try {
            // False means the support did not handle the request. The error then tells a missing
            // "request" parameter apart from an unrecognized value.
            if (!getServletSupport().handleRequest(request, response)) {
                String name = request.getParameter("request");
                if (name != null) {
                    String errMsg = IlvResourceUtil
                        .getCurrentLocaleString(IlvChartServlet.class, "unrecognized");
                    throw new ServletException(errMsg + " " +
                                               "request" +
                                               " \"" + name + "\"");
                } else {
                    String errMsg = IlvResourceUtil
                        .getCurrentLocaleString(IlvChartServlet.class, "paramNotFound");
                    throw new ServletException(MessageFormat.format(errMsg,
                                    new Object[] { "request" }));
                }
            }
        } finally {
            if (prevLocale != null) {
                // Cleared only when this call set it, so a locale set by the caller survives.
                IlvLocaleUtil.setThreadLocale(null);
            }
        }
    }

    /**
     * Process post requests for this servlet.
     */
    protected void doPost(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException
    {
        // POST requests are handled exactly like GET.
        doGet(request, response);
    }
}
