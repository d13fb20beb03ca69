/*
 * Checks how style sheets applied to an IlvChart set its rendering type, renderers, series and
 * point styles, chart area and value conversions, and how sheet errors are reported. Most tests go
 * through chart(css), which builds a three-series polyline chart, applies the sheet, and lays the
 * chart out and paints it once off screen before the assertions read the result. Series A has an
 * undefined last value and data labels. Series C carries the CSS classes that the selector tests
 * match on. set(chart, i) fetches series in source order: 0 is A, 1 is B, 2 is C.
 */
package ilog.views.chart.styling;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvComboChartRenderer;
import ilog.views.chart.beans.editor.IlvComboRendererTypeEditor;
import ilog.views.chart.beans.editor.IlvMarkerEditor;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.data.IlvDataSetProperty;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.data.IlvSwingTableDataSource;
import ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderers;
import ilog.views.util.css.IlvCSSModel;

import java.awt.Color;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class StylingTest
{
    static IlvChart chart(String css)
    {
        IlvDefaultDataSet a = new IlvDefaultDataSet("A", new double[] { 3, 5, 2, -1 });
        // -1 is A's undefined value, so its fourth point reads as NaN, as dataSetStyleModel
        // checks.
        a.setUndefValue(-1.0);
        a.setDataLabels(new String[] { "a0", "a1", "a2", "a3" });
        IlvDefaultDataSet c = new IlvDefaultDataSet("C", new double[] { 1, 1, 1, 1 });
        // The classes are space separated, so both series.hot and the ~= test on "hot big" match
        // C.
        IlvDataSetProperty.setCSSClasses(c, "hot big");
        IlvChart chart = new IlvChart(new IlvDefaultDataSource(new IlvDataSet[] { a,
            new IlvDefaultDataSet("B", new double[] { 4, 1, 3, 2 }), c }), IlvChart.POLYLINE);
        // dataSetStyleModel passes null here and sets its own sheet afterwards through a separate
        // IlvStylingSupport.
        chart.setStyleSheet(css);
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // The size and layout are set before painting so that the renderers draw into a 400 by 300
        // plot. The image is only a drawing target and is dropped.
        chart.setSize(400, 300);
        chart.doLayout();
        chart.paint(image.createGraphics());
        return chart;
    }

    static IlvDataSet set(IlvChart chart, int i) { return chart.getDataSource().getDataSet(i); }

    @Test
    public void stacked100PercentBars()
    {
        // STACKED_BAR together with stacked100Percent must come out as STACKED_BAR_100, whose y
        // axis then ends at 100.
        IlvChart chart = chart("chart { renderingType:\"STACKED_BAR\";} chartRenderer { stacked100Percent: true;}");
        assertEquals(IlvChart.STACKED_BAR_100, chart.getRenderingType());
        assertEquals(100, chart.getYAxis(0).getVisibleMax(), 0);
    }

    @Test
    public void comboDrawsEachSeriesInItsType()
    {
        // In a combo chart each series rule picks its own type. The chartRenderer rule must reach
        // the child renderers, as the label check on the first child shows.
        IlvChart chart = chart("chart { renderingType:\"COMBO\";}\nseries[name='A'] {renderingType:\"BAR\";}"
                               + " series[name='B'] {renderingType:\"POLYLINE\"; color1: red; }"
                               + " chartRenderer { dataLabeling: Y_VALUE_LABEL }");
        assertEquals(IlvChart.COMBO, chart.getRenderingType());
        List<IlvChartRenderer> kids = ((IlvComboChartRenderer) chart.getRenderer()).getChildren();
        assertEquals(IlvChart.BAR, kids.get(0).getRenderingType());
        assertEquals(IlvChartRenderer.Y_VALUE_LABEL, kids.get(0).getDataLabeling());
        // The child renderer must share the chart's data set object itself, not a copy.
        assertSame(set(chart, 0), kids.get(0).getDataSource().getDataSet(0));
        assertEquals(IlvChart.POLYLINE, kids.get(1).getRenderingType());
        // For the polyline child, color1 is expected as the stroke paint.
        assertEquals(Color.red, kids.get(1).getStyle(0).getStrokePaint());
    }

    @Test
    public void labelling()
    {
        // With every point hidden, drawing the annotations onto a fully transparent ARGB image
        // must leave every pixel 0, so no label is drawn for a hidden point.
        IlvChartRenderer r = chart("chartRenderer { dataLabeling: Y_VALUE_LABEL } point { visible: false }").getRenderer();
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        r.drawAnnotations(image.createGraphics());
        for (int pixel : image.getRGB(0, 0, 400, 300, null, 0, 400)) {
            assertEquals("a hidden point's label", 0, pixel);
        }
        IlvChart chart = chart("series[name='A'] { labeling: XY_VALUES_LABEL }");
        // Only A gets XY_VALUES_LABEL, which gives "(x, y)": point 0 has x 0 and y 3. B has no
        // labeling, so its label is null.
        assertEquals("(0, 3)", chart.getRenderer().computeDataLabel(new IlvDataSetPoint(set(chart, 0), 0)));
        assertNull(chart.getRenderer().computeDataLabel(new IlvDataSetPoint(set(chart, 1), 0)));
    }

    @Test
    public void stylesHoldWhenTheTableSourceRebuildsItsDataSets()
    {
        // One column named "Sales" with two rows; the series takes the column name, which the
        // selector matches on.
        DefaultTableModel model = new DefaultTableModel(new Object[][] { { 1.0 }, { 2.0 } }, new Object[] { "Sales" });
        IlvSwingTableDataSource source = new IlvSwingTableDataSource();
        source.setTableModel(model);
        IlvChart chart = new IlvChart(source, IlvChart.BAR);
        chart.setStyleSheet("series[name='Sales'] { color1: red }");
        // Editing a cell makes the source rebuild its data sets. The style must still reach the
        // new data set through its name.
        model.setValueAt(3.0, 0, 0);
        assertEquals(Color.red, IlvDataSetStyle.get(chart, source.getDataSet(0)).getColor1());
    }

    @Test
    public void chartAreaRule()
    {
        // plotBackground is read as #RRGGBBAA, so 80 becomes the alpha byte: 0x80ffeecc. Margins
        // are read as top, left, bottom, right, in the order of the Insets constructor.
        IlvChart chart = chart("#ffeeccdd { foreground: #ffeecc } chartArea { plotBackground: #ffeecc80; margins: \"5,10,0,20\"; font: Dialog-BOLD-14; foreground: #0000ff80 }");
        assertEquals(new Color(0x80ffeecc, true), chart.getChartArea().getPlotBackground());
        assertEquals(new Insets(5, 10, 0, 20), chart.getChartArea().getMargins());
        assertEquals(14, chart.getChartArea().getFont().getSize());
    }

    @Test
    public void errorsAreReportedWithTheirLineAndStylingGoesOn()
    {
        // System.err is captured to read the messages, and it is restored in finally so that a
        // failing chart call cannot leave it redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        IlvChart chart;
        try {
            chart = chart("chart { renderingType: \"FOO\"; }\nseries[name='A' { color1: red }\n"
                          + "series[name='B'] { bogus: 1; color1: green }");
        } finally {
            System.setErr(err);
        }
        // \R splits on any kind of line break, so the count does not depend on the platform.
        String[] errors = out.toString().trim().split("\\R");
        assertEquals(out.toString(), 3, errors.length);
        assertTrue(errors[0].startsWith("Style sheet error, line 2: "));
        assertTrue(errors[1].startsWith("Style sheet error, line 1: renderingType"));
        assertTrue(errors[2].startsWith("Style sheet error, line 3: bogus"));
        // The unknown type FOO is rejected, so the default POLYLINE stays. The unknown property
        // bogus does not stop color1 in the same rule from reaching B.
        assertEquals(IlvChart.POLYLINE, chart.getRenderingType());
        assertEquals(Color.green, chart.getRenderer().getStyle(1).getStrokePaint());
    }

    @Test
    public void dataSetStyleModel()
    {
        IlvChart chart = chart(null);
        // The data set model passes attributes it does not know, such as foo, on to this model.
        // That is why foo reads as app.foo.
        new IlvStylingSupport(chart, new IlvCSSModel() {
            public String getValue(Object o, String a) { return o + "." + a; }
            public Object getValueAsObject(Object o, String a) { return null; }
        }, "app").setStyleSheet("series { lineWidth: 3 }");
        IlvDataSet a = set(chart, 0);
        IlvDataSetStyle style = IlvDataSetStyle.get(chart, a);
        // With no renderer-specific type in play, the style object is expected to be the class
        // that covers all renderers.
        assertTrue(style instanceof IlvDataSetStyleAllRenderers);
        assertEquals(3f, style.getLineWidth(), 0);
        IlvDataSetStyle.DataSetPointCSSModel m = style.getCSSModel();
        assertEquals("A", m.getValue(a, "name"));
        assertEquals("0", m.getValue(a, "index"));
        assertEquals("app.foo", m.getValue(a, "foo"));
        IlvDataSetPoint p = new IlvDataSetPoint(a, 3);
        // The point must be set before its x, y and label can be read. Point 3 of A holds the
        // undefined -1, so y gives NaN.
        m.setDataPoint(p);
        assertEquals("3.0", m.getValue(p, "x"));
        assertEquals("NaN", m.getValue(p, "y"));
        assertEquals("a3", m.getValue(p, "label"));
    }

    @Test
    public void beanDescriptors() throws Exception
    {
        // Each entry names a class suffix and a property its bean info must list. Every one of
        // these classes must also list renderingType.
        for (String b : new String[] { "AllRenderers 3DOutlinePaint", "BarRenderer mode", "BubbleRenderer maxSize",
            "HiLoRenderer riseStyle", "PieRenderer holeSize", "PolylineRenderer markerStyle",
            "Renderer visibleInLegend", "ScatterRenderer markerSize" }) {
            // The names are padded with spaces so that contains matches whole property names only.
            String names = " ";
            Class<?> c = Class.forName("ilog.views.css.model.chart.bean.IlvDataSetStyle" + b.split(" ")[0]);
            for (PropertyDescriptor p : Introspector.getBeanInfo(c).getPropertyDescriptors()) {
                names += p.getName() + " ";
                if (p.getName().equals("renderingType")) {
                    IlvComboRendererTypeEditor e = (IlvComboRendererTypeEditor) p.getPropertyEditorClass().newInstance();
                    e.setAsText("STACKED_AREA_100");
                    // The editor must turn the text into the matching entry of ENUM_INT_VALUES.
                    assertEquals(IlvComboRendererTypeEditor.ENUM_INT_VALUES[7], ((Integer) e.getValue()).intValue());
                }
            }
            assertTrue(b, names.contains(" " + b.split(" ")[1] + " ") && names.contains(" renderingType "));
        }
    }

    @Test
    public void matchingRules()
    {
        // Colours 1 to 5 tell the rules apart. A only matches the plain series rule, so color1 is
        // 2, and the ^= rule gives it color2 5. For B the #B id rule (3) wins over
        // series[name='B'] (4), and for C series.hot (1) wins over series, as CSS specificity
        // orders them.
        IlvChart chart = chart("series.hot { color1: #000001 } series { color1: #000002 } #B { color1: #000003 }\n"
                               + "series[name='B'] { color1: #000004 } series[name^='A'] { color2: #000005 }\n"
                               + "series#A > point[index='1'] { marker: CIRCLE } chart point[index='0'] { visible: false }");
        assertEquals(new Color(2), IlvDataSetStyle.get(chart, set(chart, 0)).getColor1());
        assertEquals(new Color(5), IlvDataSetStyle.get(chart, set(chart, 0)).getColor2());
        assertEquals(new Color(3), IlvDataSetStyle.get(chart, set(chart, 1)).getColor1());
        assertEquals(new Color(1), IlvDataSetStyle.get(chart, set(chart, 2)).getColor1());
        // The child rule only applies to points of A, so point 1 of B has no point style.
        assertEquals(IlvMarkerEditor.CIRCLE, IlvDataSetStyle.get(chart, set(chart, 0)).getPointStyle(1).getMarker());
        assertNull(IlvDataSetStyle.get(chart, set(chart, 1)).getPointStyle(1));
        assertNull(IlvDataSetStyle.get(chart, set(chart, 0)).getPointStyle(0));
        // ~= matches a whole space-separated word, |= a value or a prefix followed by a hyphen, $=
        // an ending and *= a substring. A null operator matches nothing.
        assertTrue(IlvStylingSupport.test("~=", "hot big", "big") && IlvStylingSupport.test("|=", "en-GB", "en")
                   && IlvStylingSupport.test("$=", "Alpha", "ha") && IlvStylingSupport.test("*=", "Alpha", "lph")
                   && !IlvStylingSupport.test(null, null, null));
    }

    @Test
    public void valueConversions() throws Exception
    {
        // The list is split on semicolons, with blanks allowed. An alpha of 80 in hex and of 0.5
        // both come out as 128, and #00f expands to full blue.
        assertArrayEquals(new Color[] { new Color(255, 0, 0, 128), Color.red, Color.blue, new Color(0, 0, 255, 128) },
                          chart("chart { defaultColors: \"#ff000080;red; #00f;rgba(0, 0, 255, 0.5)\" }").getDefaultColors());
        IlvDataSetStyleAllRenderers s = new IlvDataSetStyleAllRenderers(null, null, new IlvStylingSupport(new IlvChart(), null, null));
        // Name and value pairs: a percent sign and px are stripped, a quoted type name is
        // resolved, "4,2" becomes a dash array, and an empty colour clears color1 to null.
        String[] set = { "widthPercent", "50%", "markerSize", "6px", "renderingType", "'STACKED_BAR'", "lineStyle", "4,2", "color1", "" };
        for (int i = 0; i < set.length; i += 2) {
            IlvStylingSupport.setProperty(s, set[i], set[i + 1]);
        }
        assertEquals(50.0, s.getWidthPercent(), 0);
        assertEquals(6, s.getMarkerSize().intValue());
        assertEquals(IlvChart.STACKED_BAR, s.getRenderingType());
        assertEquals(2f, s.getLineStyle()[1], 0);
        assertNull(s.getColor1());
        // Each value must raise IllegalArgumentException: an unknown boolean word, a width that is
        // not a number, a colour with too few digits and an unknown property.
        for (String bad : new String[] { "visible:maybe", "lineWidth:thick", "color1:#12", "nothing:1" }) {
            try {
                IlvStylingSupport.setProperty(s, bad.split(":")[0], bad.split(":")[1]);
                fail(bad);
            } catch (IllegalArgumentException expected) {
            }
        }
        IlvChart chart = new IlvChart();
        // An empty margins value gives fixed margins of 0.
        IlvStylingSupport.setProperty(chart.getChartArea(), "margins", "");
        assertEquals(0, chart.getChartArea().getFixedMargins());
    }
}
