package ilog.views.chart.rwc.data;

import ilog.views.chart.rwc.internal.xml.output.ContentHandlerOutput;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.servlet.IlvServletLocaleUtil;
import ilog.views.util.servlet.IlvServletLocaleUtil.LocaleContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.xml.sax.SAXException;

/**
 * Main web servlet for real-time data model.
 * <p>
 * This servlet is similar to a CGI service,
 * and it is the main entry point for:
 * <ul>
 *
 *   <li><b>"Get Data" request.</b> The client sends a formal POST or GET HTTP
 *   request to initiate
 *   the incoming data. The servlet reads the request parameter 1) The connectionId
 *   parameter that will help the servlet to obtain the right data source connection.
 *   2) the "since" parameter to get the data changes that occurred since that time stamp. The
 *   servlet then sends a snapshot of the data source in new incoming data structure or its
 *   "events" or "deltas" of any further updates to the same data with a note on the kind of updates.
 *   </li>
 *   </ul>
 * </p>
 * The following table outlines the request parameter list expected by the servlet :
 * <br>
 * <table border="1">
 *    <thead>
 *       <tr>
 *          <th width="30%">Parameter Name</th>
 *          <th width="4%">Type</th>
 *          <th width="12%">Required</th>
 *          <th width="74%">Description</th>
 *       </tr>
 *    </thead>
 *    <tbody>
 *       <tr>
 *          <td><tt>request</tt></td>
 *          <td>{@link String}</td>
 *          <td>Yes</td>
 *          <td>The server current definable supported HTTP request types are "getData"</td>
 *       </tr>
 *       <tr>
 *          <td><tt>connectionId</tt></td>
 *          <td>{@link String}</td>
 *          <td>Yes</td>
 *          <td>The id of the data source connection</td>
 *       </tr>
 *       <tr>
 *          <td><tt>since</tt></td>
 *          <td>{@link Integer}</td>
 *          <td>No</td>
 *          <td>The time stamp if an incremental update of the changes done in the server based on the
 *              time stamp value</td>
 *       </tr>
 *       <tr>
 *          <td><tt>eventLossPolicy</tt></td>
 *          <td>{@link String}</td>
 *          <td>No</td>
 *          <td>The values allowed are 'resendAll', 'ignoreLoss'. This spells out the client-side policy if the data model has to be reset when the whole model has to be reset.</td>
 *       </tr>
 *    </tbody>
 * </table>
 *
 * @see ilog.views.chart.rwc.data.IlvDataSourceConnection
 */
public class IlvDataServlet extends HttpServlet
{
    private static final long serialVersionUID = -5508440156869296987L;

    private IlvDataSourceConnectionFactory connectionFactory;

    public IlvDataServlet()
    {
        super();
    }

    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Must run after super.init, which stores the config that log and getServletContext rely
        // on. The field stays set until destroy.
        connectionFactory = IlvDataSourceConnectionFactory.getInstance
            (config.getServletContext());
    }

    public void destroy() {
        connectionFactory = null;
    }

    public void doPost (HttpServletRequest request,
                        HttpServletResponse response)
            throws IOException, ServletException {
        // POST is served exactly like GET, and parameters are read from the request the same way.
        doGet (request, response);
    }

    public void doGet( HttpServletRequest request,
                       HttpServletResponse response )
        throws ServletException, IOException
    {
        // Set thread locale from HTTP request
        Locale locale = null;
        // The locale is set only if the thread has none yet. In every other case locale stays
        // null, so the finally block leaves a locale set by someone else untouched.
        if (IlvLocaleUtil.getThreadLocale() == null) {
            locale = IlvServletLocaleUtil.getLocale(LocaleContext.SERVLET,
                                                    request);
        }
        if (locale != null) {
            IlvLocaleUtil.setThreadLocale(locale);
        }

        // Get request type
        try {
            final String requestType = request.getParameter("request");
            // The constant comes first, so a null parameter falls through to the null branch
            // without throwing. A missing value and a wrong value are logged separately.
            if ("getData".equals(requestType)) {
                handleGetData(request, response);
            } else if (requestType == null) {
                log("Missing mandatory parameter: \"request\"");
                response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            } else {
                log("Parameter \"request\", incorrect value: " + requestType);
                response.sendError(HttpServletResponse.SC_BAD_REQUEST);
            }
        } finally {
            // Clears only the locale this request set, so a pooled container thread does not carry
            // it into an unrelated later request.
            if (locale != null) {
                IlvLocaleUtil.setThreadLocale(null);
            }
        }
    }

    /**
     * Handles the "getData" request.
     *
     * @param request the HTTP request object.
     * @param response the HTTP response object.
     * @exception ServletException if a servlet-specific error occurs.
     */
    protected void handleGetData(HttpServletRequest request,
                                 HttpServletResponse response)
        throws ServletException
    {
        try {
            // Read servlet parameters
            final int lastModified = getOptionalIntParameter(request, "since", 0);
            final int eventLossPolicy = getOptionalEventLossPolicy(request, "eventLossPolicy",
                                                                   IlvDataSourceSAXWriter.RESEND_ALL);
            // Parameters are read in this order, so a malformed "since" value fails before a
            // missing connectionId is reported.
            final String connectionId = getMandatoryStringParameter(request,
                                                                    "connectionId");

            // Find the data source connection
            final IlvDataSourceConnection connection =
                connectionFactory.getDataSourceConnection(connectionId);
            // An unknown id surfaces as a ServletException and not as a 400 response, so the
            // container chooses the status.
            if (connection == null) {
                throw new ServletException
                    ("Could not find data source connection with id: \""+ connectionId + "\"");
            }

            // Initialize the response
            response.setContentType ("text/xml; charset=UTF-8");
            response.setHeader ("pragma", "no-cache");
            response.setHeader ("Cache-Control", "no-cache");

            // Create SAX content handler
            final Writer writer = response.getWriter();
            final ContentHandlerOutput contentOutput =
                new ContentHandlerOutput(writer, 0, '"');
            final IlvDataSourceSAXWriter saxWriter =
                new IlvDataSourceSAXWriter();

            // The XML declaration must be the very first output, so it is written straight to the
            // writer before the SAX document starts.
            writer.write("<?xml version=\"1.0\"?>");
            contentOutput.startDocument();
            // Send the whole data source, or its changes since the time stamp
            if (lastModified == 0) {
                // A since value of 0, whether missing, empty or explicit, sends a full snapshot.
                // Every other value, negative ones included, takes the changes path.
                saxWriter.outputDataSource(connection,
                                           false,
                                           contentOutput);
            }
            else {
                saxWriter.outputDataSourceChanges(connection,
                                                  lastModified,
                                                  eventLossPolicy,
                                                  contentOutput);
            }
            contentOutput.endDocument();
        }
        catch (SAXException exc) {
            // SAX and I/O failures, including failures while writing the body, both reach the
            // caller wrapped in a ServletException.
            throw new ServletException(exc);
        }
        catch (IOException exc) {
            throw new ServletException(exc);
        }
    }

    /**
     * Returns the mandatory <b>name</b> parameter value.
     *
     * @param request the HTTP servlet request.
     * @param name the parameter's name.
     * @return the parameter value.
     * @exception ServletException if the value is missing.
     */
    protected String getMandatoryStringParameter(HttpServletRequest request,
                                                 String name)
        throws ServletException
    {
        String value = request.getParameter(name);
        // An empty string counts as missing.
        if (value == null || value.length() == 0) {
            throw new ServletException("missing value for \"" + name + "\"");
        }
        return value;
    }

    /**
     * Returns an optional integer <b>name</b> parameter value.
     *
     * @param request the HTTP servlet request.
     * @param name the parameter's name.
     * @param defaultValue the default value when the parameter value is missing.
     * @return the parameter value.
     * @exception ServletException if the value cannot be converted to an integer.
     */
    protected int getOptionalIntParameter(HttpServletRequest request,
                                          String name,
                                          int defaultValue)
        throws ServletException
    {
        String strValue = request.getParameter(name);
        // An empty value also yields the default. "12" returns 12, while "12a" or a number beyond
        // int range throws.
        if (strValue == null || strValue.length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(strValue);
        }
        catch (NumberFormatException exc) {
            throw new ServletException("bad parameter \"" + name +
                                       "\" value: \"" + strValue + "\"");
        }
    }

    /**
     * Returns an optional event loss policy <b>name</b> parameter value.
     * The policy can be 'resendAll' or 'ignoreLoss'. This is the client-side policy
     * if the data model has to be reset when the whole model has to be reset.
     *
     * @param request the HTTP servlet request.
     * @param name the parameter's name.
     * @param defaultValue the default value when the parameter value is missing or unknown.
     * @return 1 for 'ignoreLoss', 0 for 'resendAll', otherwise the default value.
     */
    protected int getOptionalEventLossPolicy(HttpServletRequest request,
                                             String name,
                                             int defaultValue) {
        String strValue = request.getParameter(name);
        // Matching is case-sensitive and null-safe, so "IgnoreLoss", an absent parameter or any
        // other value returns defaultValue.
        if ("ignoreLoss".equals(strValue))
            return IlvDataSourceSAXWriter.IGNORE_LOSS;
        else if ("resendAll".equals(strValue))
            return IlvDataSourceSAXWriter.RESEND_ALL;
        else
            return defaultValue;
    }

}
