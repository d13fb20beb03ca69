/*
 * Sends image, hit map and action requests to a chart servlet subclass whose support serves a bar
 * chart plus an area overview of the same data. Proxies stand in for the config, request and
 * response. The config and the request answer from maps, and the response writes text or bytes
 * into one shared buffer. The helpers pick apart the hit map script. toolTips splits the tooltips
 * array, and top finds the first raster row where an object index appears. Error messages are
 * built from the servlet classes' resource strings. The last test drives the hit map accumulator
 * directly, without the servlet.
 */
package ilog.views.chart.servlet;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.tree.list.IlvTreeListModel;
import ilog.views.chart.renderer.IlvSingleChartRenderer;
import ilog.views.chart.renderer.IlvTreemapChartRenderer;
import ilog.views.util.IlvResourceUtil;
import ilog.views.util.java2d.internal.IlvHitmapImpl;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;

/** Image, hit map and action requests through a chart servlet, with request and response stand-ins. */
public class ChartServletTest
{
    /** Titles a point's tool tip with its data set's name. */
    public static class Titled extends IlvDefaultChartHitmapDefinition
    {
        /**
         * The tool tip's title is the name of the point's data set, so each tip shows which set
         * the point is from.
         */
        public IlvIMapAttributes getAttributes(IlvChart c, IlvSingleChartRenderer r, IlvDataSetPoint p)
        {
            return new IlvDefaultChartToolTip(p.getDataSet().getName(), p.getDataSet(), p.getIndex());
        }
    }

    /**
     * Not final: the treemap part of a test replaces it. "B<" checks that names are escaped in the
     * tool tips.
     */
    private IlvChart chart = new IlvChart(new IlvDefaultDataSource(new IlvDataSet[] {
        new IlvDefaultDataSet("A", new double[] { 1, 3, 2 }), new IlvDefaultDataSet("B<", new double[] { 2, 1, 1 }) }), IlvChart.BAR);
    /**
     * Shares the main chart's data source, so an overview action maps onto the same x range.
     */
    private final IlvChart overview = new IlvChart(chart.getDataSource(), IlvChart.AREA);
    private final Map<String, String> init = new HashMap<String, String>();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private IlvChartServlet servlet;

    private <T> T proxy(Class<T> type, final Map<String, String> params)
    {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { type }, (p, m, a) -> {
            switch (m.getName()) {
            // A config proxy and a request proxy both answer from their map, through init and
            // request parameters.
            case "getParameter": case "getInitParameter": return params.get(a[0]);
            case "getWriter": return new PrintWriter(body);
            // Binary output such as PNG bytes goes into the same body the text writer uses.
            case "getOutputStream": return new ServletOutputStream() {
                public void write(int b) { body.write(b); }
                public boolean isReady() { return true; }
                public void setWriteListener(WriteListener l) { }
            };
            default: return null;
            }
        }));
    }

    private byte[] get(String... params) throws Exception
    {
        // Built on the first request, so a test can fill init before the servlet reads it. Setting
        // servlet back to null makes the next request build a new one on the current chart.
        if (servlet == null) {
            servlet = new IlvChartServlet() {
                protected IlvChartServletSupport createServletSupport()
                {
                    IlvChartServletSupport s = new IlvChartServletSupport(chart);
                    s.setOverviewChart(overview);
                    return s;
                }
            };
            servlet.init(proxy(ServletConfig.class, init));
        }
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // Cleared so the returned bytes hold this response only.
        body.reset();
        servlet.doGet(proxy(HttpServletRequest.class, map), proxy(HttpServletResponse.class, null));
        return body.toByteArray();
    }

    private String script(String... params) throws Exception
    {
        return new String(get(params), "UTF-8");
    }

    /** Returns the tool tips of a hit map script. */
    private static List<String> toolTips(String script)
    {
        // "tooltips=[,\n" is 12 characters long, so the empty slot 0 is skipped and list index i
        // holds the tip of object i + 1.
        return Arrays.asList(script.substring(script.indexOf("tooltips=[,\n") + 12, script.indexOf("];\njviews_ext")).split(",\n"));
    }

    /** Returns the topmost row where an index is in the raster of a hit map script, or -1. */
    private static int top(String script, int index)
    {
        // Only the raster part, up to "]};", is scanned. Each bracketed row holds index and
        // run-length pairs.
        Matcher rows = Pattern.compile("\\[([0-9,]+)\\]").matcher(script.substring(0, script.indexOf("]};")));
        for (int y = 0; rows.find(); y++) {
            String[] runs = rows.group(1).split(",");
            // Only even positions are object indexes; odd ones are run lengths.
            for (int i = 0; i < runs.length; i += 2) {
                if (Integer.parseInt(runs[i]) == index) {
                    return y;
                }
            }
        }
        return -1;
    }

    private String error(String... params) throws Exception
    {
        try {
            get(params);
        } catch (ServletException e) {
            return e.getMessage();
        }
        // Null when the request did not fail with a ServletException.
        return null;
    }

    private static String msg(Class<?> c, String key)
    {
        return IlvResourceUtil.getCurrentLocaleString(c, key);
    }

    @Test
    public void imageIsAPngAtTheSizeAskedOrConfigured() throws Exception
    {
        // The width comes from the init parameters and the height from the request, so both
        // sources are used.
        init.put("width", "320");
        chart.setLegendVisible(true);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(get("request", "image", "height", "200", "comp", "area")));
        assertEquals(320, image.getWidth());
        assertEquals(200, image.getHeight());
        image = ImageIO.read(new ByteArrayInputStream(get("request", "image")));
        // With no height in either place, the image is 300 high.
        assertEquals(300, image.getHeight());
    }

    @Test
    public void hitmapPairsEachPointAndLegendItemWithItsToolTip() throws Exception
    {
        init.put("hitmap", Titled.class.getName());
        chart.setLegendVisible(true);
        String script = script("request", "hitmap", "width", "300", "height", "200");
        List<String> tips = toolTips(script);
        // Six bars and two legend items. A's 1, 3, 2 are objects 1 to 3, B's 2, 1, 1 are 4 to 6,
        // and the legend items are 7 and 8.
        assertEquals(8, tips.size());
        assertTrue(tips.get(1).contains(">A</div><div>3</div>"));
        assertTrue(tips.get(3).contains(">B&lt;</div><div>2</div>"));
        // B< shows escaped as B&lt; in the tip's markup.
        assertTrue(tips.get(7).contains(">Legend</div><div>B&lt;</div>"));
        for (int k = 1; k <= 8; k++) {
            assertTrue(top(script, k) >= 0);
        }
        // The bar of index 2 (A's 3) is the tallest.
        assertTrue(top(script, 2) < top(script, 1) && top(script, 2) < top(script, 4));
        // The plot area alone has no legend, so only the six bars remain.
        assertEquals(6, toolTips(script("request", "hitmap", "comp", "area")).size());

        // Each leaf row is {name, size}, and its size is read as the area column. The tree has one
        // root and two leaves.
        final List<Object[]> leaves = Arrays.asList(new Object[] { "x", 2.0 }, new Object[] { "y", 1.0 });
        chart = new IlvChart();
        chart.setType(IlvChart.TREEMAP);
        IlvTreemapChartRenderer treemap = (IlvTreemapChartRenderer) chart.getRenderer();
        treemap.setAreaColumnName("size");
        treemap.setModel(new IlvTreeListModel() {
            public List<?> getRoots() { return Collections.singletonList("root"); }
            public List<?> getChildren(Object o) { return "root".equals(o) ? leaves : Collections.emptyList(); }
            public int getColumnCount() { return 1; }
            public IlvDataColumnInfo getColumn(int i) { return () -> "size"; }
            public int getColumnIndex(IlvDataColumnInfo c) { return 0; }
            // The root row is not an array, so it has no size of its own.
            public Object getValueAt(Object row, int i) { return row instanceof Object[] ? ((Object[]) row)[1] : null; }
        });
        // Forces a new servlet, whose support is made on the treemap chart.
        servlet = null;
        assertEquals(3, toolTips(script("request", "hitmap", "comp", "area")).size());
    }

    @Test
    public void overviewActionShowsTheRangeUnderItsRectangle() throws Exception
    {
        // A paint session at 200x100 gives the overview's plot rectangle and visible x range, as
        // the servlet would draw them.
        IlvChart.IlvChartPaintContext context = new IlvChart.IlvChartPaintContext(200, 100, overview);
        overview.startSession(context);
        Rectangle plot = overview.getProjectorRect();
        plot.translate(context.getDrawRect().x, context.getDrawRect().y);
        double min = overview.getXAxis().getVisibleMin(), max = overview.getXAxis().getVisibleMax();
        overview.endSession(context);
        // The parameters are x, y, width and height of a rectangle over the left half of the plot,
        // then the image size.
        String params = plot.x + "," + plot.y + "," + plot.width / 2 + "," + plot.height + ",200,100";
        get("request", "image", "action", "overview", "params", params);
        // Allows an error of one pixel's worth of x data.
        double pixel = (max - min) / plot.width;
        assertEquals(min, chart.getXAxis().getVisibleMin(), pixel);
        assertEquals((min + max) / 2, chart.getXAxis().getVisibleMax(), pixel);
        // A non-integer parameter fails with the badIntFormat message.
        assertEquals(msg(IlvChartServerActionEvent.class, "badIntFormat"),
                     error("request", "image", "action", "overview", "params", "a,1,1,1"));
    }

    @Test
    public void requestAndParameterErrorsAreServletExceptions() throws Exception
    {
        // No request parameter at all gives paramNotFound, naming "request".
        assertEquals(MessageFormat.format(msg(IlvChartServlet.class, "paramNotFound"), "request"), error());
        String unrecognized = msg(IlvChartServlet.class, "unrecognized");
        assertEquals(unrecognized + " request \"map\"", error("request", "map"));
        assertEquals(unrecognized + " action \"zoom\"", error("request", "image", "action", "zoom"));
        String bad = msg(IlvServletRequestParameters.class, "badParameter");
        assertEquals(MessageFormat.format(bad, "width", "0"), error("request", "image", "width", "0"));
        // Three numbers where the action wants six fail with badIndex and the count, 3.
        assertEquals(msg(IlvChartServerActionEvent.class, "badIndex") + " 3",
                     error("request", "image", "action", "overview", "params", "1,2,3"));
    }

    @Test
    public void accumulatorPairsIndexesWithToolTipsInOrder()
    {
        IlvHitmapImpl hitmap = new IlvHitmapImpl();
        // The hit map is four pixels wide and one high.
        IlvChartHitmapAccumulator accumulator = new IlvChartHitmapAccumulator(hitmap.init(4, 1));
        accumulator.addToolTip(new IlvDefaultChartToolTip("t", "a"));
        // Moving to the next object after adding a tip makes later fills paint index 1.
        accumulator.nextGraphicObject();
        accumulator.getGraphics().fillRect(0, 0, 3, 1);
        accumulator.addToolTip(null);
        accumulator.nextGraphicObject();
        accumulator.getGraphics().fillRect(1, 0, 1, 1);
        // Object 1 fills pixels 0 to 2, and object 2 overpaints pixel 1. The row reads 1, 2, 1, 0,
        // written as index/length pairs.
        assertTrue(hitmap.encodeHitmap().startsWith("hitmap={width:4,height:1,rows:[\n[1,1,2,1,1,1,0,1]]};"));
        // The extensions are appended because toolTips looks for their "jviews_ext" start to find
        // the end of the array.
        List<String> tips = toolTips(accumulator.getToolTips(new IlvDefaultChartHitmapDefinition()) + accumulator.getExtensions());
        assertTrue(tips.get(0).contains("<div>a</div>"));
        // The null tip still takes a slot, written as an empty string.
        assertEquals("\"\"", tips.get(1));
        // The null entry keeps its extension slot, so the third object's extension is slot 3.
        accumulator.addToolTip(new IlvDefaultChartToolTip("u", "b") {
            public String getExtraAttributes() { return "{x:1}"; }
        });
        assertEquals("jviews_extensions=[,\n,\n,\n{x:1}];\n", accumulator.getExtensions());
    }
}
