/*
 * Drives the data servlet's "getData" request through dynamic proxies of the servlet interfaces. A
 * request proxy answers parameters from a map. A response proxy writes the body into a
 * StringWriter and records content type, headers and the sendError status in the headers map.
 * setUp initialises the servlet and registers connection "c", which holds one data set, with the
 * connection factory of a context proxy. Every context proxy reads and writes the same attribute
 * map, which is how the registration reaches the servlet. The tests check a full snapshot, the
 * changes after a stamp, and how bad requests are answered.
 */
package ilog.views.chart.rwc.data;

import static org.junit.Assert.*;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.data.xml.IlvXMLDataSource;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;

/** The "getData" request through the servlet, with request and response stand-ins. */
public class DataServletTest
{
    /**
     * Shared by every proxy made in one test, so attributes set through one context proxy are seen
     * through any other.
     */
    private final Map<String, Object> attributes = new HashMap<String, Object>();
    /**
     * Filled by the response setters; the "status" key holds the code passed to sendError.
     */
    private final Map<String, Object> headers = new HashMap<String, Object>();
    private final IlvDataServlet servlet = new IlvDataServlet();
    private IlvDefaultDataSet set;
    private IlvDataSourceConnection connection;

    /** A stand-in for the servlet interfaces: parameters, attributes, headers and body. */
    private <T> T proxy(Class<T> type, final Map<String, String> params, final StringWriter body)
    {
        // The handler answers by method name alone, so the same code serves the config, context,
        // request and response interfaces. Any other method answers null.
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type },
            (p, m, a) -> {
                switch (m.getName()) {
                case "getServletContext": return proxy(ServletContext.class, null, null);
                case "getAttribute": return attributes.get(a[0]);
                case "setAttribute": return attributes.put((String) a[0], a[1]);
                case "getParameter": return params.get(a[0]);
                // Each call wraps the same StringWriter, so everything written ends up in the one
                // body the caller reads.
                case "getWriter": return new PrintWriter(body);
                case "setContentType": return headers.put("Content-Type", a[0]);
                case "setHeader": return headers.put((String) a[0], a[1]);
                case "sendError": return headers.put("status", a[0]);
                default: return null;
                }
            }));
    }

    private String get(String... params) throws Exception
    {
        Map<String, String> map = new HashMap<String, String>();
        // Parameters come as name/value pairs. A later pair with the same name replaces an earlier
        // one, and an odd count throws.
        for (int i = 0; i < params.length; i += 2)
            map.put(params[i], params[i + 1]);
        StringWriter body = new StringWriter();
        // The request proxy needs no body and the response proxy needs no parameters, so each gets
        // null for the one it does not use.
        servlet.doGet(proxy(HttpServletRequest.class, map, null),
                      proxy(HttpServletResponse.class, null, body));
        return body.toString();
    }

    @Before
    public void setUp() throws Exception
    {
        servlet.init(proxy(ServletConfig.class, null, null));
        // Two points with y 1 and 2.5 at x 0 and 1; only the second point has a label.
        set = new IlvDefaultDataSet("A", new double[] { 1, 2.5 });
        set.setDataLabel(1, "b");
        connection = new IlvDataSourceConnection("c",
            new IlvDefaultDataSource(new IlvDataSet[] { set }));
        // A new context proxy still shares the attribute map with the servlet's own context, so
        // the connection is visible to the servlet.
        IlvDataSourceConnectionFactory.getInstance(proxy(ServletContext.class, null, null))
            .addDataSourceConnection(connection);
    }

    @Test
    public void snapshotIsTheDataFormatWithTheStamp() throws Exception
    {
        // Without "since", the answer is the whole source at the current stamp, 1.
        String xml = get("request", "getData", "connectionId", "c");
        assertEquals("<?xml version=\"1.0\"?><dataSource stamp=\"1\"><dataSet name=\"A\">"
                     + "<point x=\"0\" y=\"1\"/><point x=\"1\" y=\"2.5\" label=\"b\"/>"
                     + "</dataSet></dataSource>", xml);
        assertEquals("text/xml; charset=UTF-8", headers.get("Content-Type"));
        assertEquals("no-cache", headers.get("Cache-Control"));
        // Reading the answer back through IlvXMLDataSource shows that the snapshot uses the data
        // format that class reads, labels included.
        File file = File.createTempFile("snapshot", ".xml");
        file.deleteOnExit();
        Files.write(file.toPath(), xml.getBytes("UTF-8"));
        IlvXMLDataSource read = new IlvXMLDataSource();
        read.setFilename(file.getPath());
        assertEquals("b", read.getDataSet(0).getDataLabel(1));
        assertEquals(2.5, read.getDataSet(0).getYData(1), 0);
    }

    @Test
    public void changesSinceAStampAreThoseAfterIt() throws Exception
    {
        set.setYData(0, 7);
        // setUp leaves the source at stamp 1, so the set above is stamp 2, and only changes 3 to 6
        // are sent.
        int since = 2; // the stamp of the change above
        set.addData(5, Double.NaN);
        set.removeData(0);
        ((IlvDefaultDataSource) connection.getDataSource())
            .addDataSet(new IlvDefaultDataSet("B", new double[] { 3 }));
        set.setYValues(new double[] { 4 });
        // The NaN y is written as an empty attribute. After the add (x 0, 1, 5) and the removal of
        // index 0, setYValues sends a reset of the whole of A. Its one remaining point is x 1, and
        // it keeps label "b".
        assertEquals("<?xml version=\"1.0\"?><dataSource stamp=\"6\" since=\"2\">"
            + "<change stamp=\"3\" type=\"add\" dataSet=\"0\" index=\"2\"><point x=\"5\" y=\"\"/></change>"
            + "<change stamp=\"4\" type=\"remove\" dataSet=\"0\" index=\"0\"/>"
            + "<change stamp=\"5\" type=\"addDataSet\" dataSet=\"1\"><dataSet name=\"B\">"
            + "<point x=\"0\" y=\"3\"/></dataSet></change>"
            + "<change stamp=\"6\" type=\"reset\" dataSet=\"0\"><dataSet name=\"A\">"
            + "<point x=\"1\" y=\"4\" label=\"b\"/></dataSet></change></dataSource>",
            get("request", "getData", "connectionId", "c", "since", String.valueOf(since)));
    }

    @Test
    public void badRequestsAnswer400OrFailWithTheServletsMessages() throws Exception
    {
        // With no request parameter the body stays empty and the status is 400.
        assertEquals("", get());
        assertEquals(400, headers.get("status"));
        headers.clear();
        get("request", "getdata");
        assertEquals(400, headers.get("status"));
        // These errors throw ServletException instead of setting a status. Each case holds the
        // message, then the parameter and its value.
        String[][] cases = {
            { "Could not find data source connection with id: \"x\"", "connectionId", "x" },
            { "missing value for \"connectionId\"", "connectionId", "" },
            { "bad parameter \"since\" value: \"abc\"", "since", "abc" } };
        for (String[] c : cases) {
            try {
                get("request", "getData", "connectionId", "c", c[1], c[2]);
                fail(c[0]);
            } catch (ServletException e) {
                assertEquals(c[0], e.getMessage());
            }
        }
    }
}
