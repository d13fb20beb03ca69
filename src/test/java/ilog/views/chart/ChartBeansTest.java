/*
 * Checks the JavaBeans metadata of the chart classes through the standard Introspector. Every
 * listed bean's property descriptors must have some accessor, tagged integer editors must
 * round-trip their tags, and a few descriptors must have particular editors or accessors. The
 * describe helper feeds all three tests, which also drive editors against live objects: one reads
 * an unset data set style, and one sets chart properties from text.
 */
package ilog.views.chart;

import static org.junit.Assert.*;

import ilog.views.chart.beans.editor.IlvRendererTypeEditor;
import ilog.views.chart.beans.editor.IlvTreemapDirectionEditor;
import ilog.views.chart.renderer.IlvTreemapChartRenderer;
import ilog.views.chart.swing.IlvDoubleSlider;
import ilog.views.chart.swing.IlvJLabel;
import ilog.views.chart.styling.IlvDataSetStyle;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

import java.awt.Color;
import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ChartBeansTest
{
    /**
     * The classes whose descriptors the first test scans; adding a class here subjects all its
     * properties to those checks.
     */
    private static final Class<?>[] BEANS = { IlvChart.class, IlvChart.Area.class, IlvChartInteractor.class,
        IlvChartRenderer.class, IlvDataWindow.class, IlvDefaultStepsDefinition.class, IlvCategoryStepsDefinition.class,
        IlvTimeStepsDefinition.class, IlvGrid.class, IlvLabelRenderer.class, IlvLegend.class, IlvLegendSeparator.class,
        IlvScaleAnnotation.class, IlvScale.class, IlvStyle.class, IlvChart3DView.class, IlvTreemapChartRenderer.class,
        IlvDoubleSlider.class, IlvJLabel.class };

    /**
     * Keys the descriptors by property name so the tests can look up a property such as
     * renderingType directly.
     */
    private static Map<String, PropertyDescriptor> describe(Class<?> c) throws Exception
    {
        BeanInfo info = Introspector.getBeanInfo(c);
        Map<String, PropertyDescriptor> map = new HashMap<String, PropertyDescriptor>();
        for (PropertyDescriptor p : info.getPropertyDescriptors()) {
            map.put(p.getName(), p);
        }
        return map;
    }

    @Test
    public void descriptorsListThePropertiesWithTheirEditors() throws Exception
    {
        for (Class<?> c : BEANS) {
            for (PropertyDescriptor p : describe(c).values()) {
                // A descriptor with neither a read nor a write method passes only if it is
                // indexed, because an indexed descriptor may expose only indexed accessors.
                assertTrue(c + "." + p.getName(), p.getReadMethod() != null || p.getWriteMethod() != null
                           || p instanceof IndexedPropertyDescriptor);
                // With no editor class, createPropertyEditor gives null, and the instanceof check
                // below skips it; a null bean builds the editor without a source object.
                PropertyEditor e = p.createPropertyEditor(null);
                if (e instanceof IlvTaggedIntValueEditor) {
                    // Every offered tag must be accepted and read back unchanged, which keeps the
                    // tag list and the text mapping in step.
                    for (String tag : e.getTags()) {
                        e.setAsText(tag);
                        assertEquals(tag, e.getAsText());
                    }
                    // An unknown tag must raise IllegalArgumentException; if the editor accepts it
                    // silently, the test fails.
                    try {
                        e.setAsText("NO_SUCH_TAG");
                        fail(c + "." + p.getName() + " took an unknown tag");
                    } catch (IllegalArgumentException expected) {
                        // refused
                    }
                }
            }
        }
        // Spot checks: renderingType has its own editor and an unconstrained getter, fillPaint has
        // no setter, leftMargin has no getter, and names such as XAxisReversed and 3D keep their
        // capitals.
        Map<String, PropertyDescriptor> chart = describe(IlvChart.class);
        assertEquals(IlvRendererTypeEditor.class, chart.get("renderingType").getPropertyEditorClass());
        assertEquals("getUnconstrainedRenderingType", chart.get("renderingType").getReadMethod().getName());
        assertNull(describe(IlvStyle.class).get("fillPaint").getWriteMethod());
        assertNull(describe(IlvChart.Area.class).get("leftMargin").getReadMethod());
        assertTrue(chart.get("XAxisReversed") != null && chart.get("3D") != null);
        assertEquals(IlvTreemapDirectionEditor.class, describe(IlvTreemapChartRenderer.class).get("secondaryDirection").getPropertyEditorClass());
        assertTrue(describe(IlvJLabel.class).get("text") != null && describe(IlvDoubleSlider.class).get("thumbSize") != null);
    }

    @Test
    public void aFreshRendererStyleShowsItsUnsetTags() throws Exception
    {
        // A hi-lo chart with two data sets and an empty series rule gives the first data set a
        // style whose type property must still be unset.
        IlvChart chart = ChartKindsTest.chart(IlvChart.HILO, ChartKindsTest.HI, ChartKindsTest.LO);
        chart.setStyleSheet("series { }");
        IlvDataSetStyle style = IlvDataSetStyle.get(chart, chart.getDataSource().getDataSet(0));
        PropertyDescriptor p = describe(style.getClass()).get("type");
        PropertyEditor e = p.createPropertyEditor(style);
        // The editor receives the getter's value, null here, and must show it as no text and as
        // the Java literal null rather than as any tag.
        e.setValue(p.getReadMethod().invoke(style));
        assertNull(e.getAsText());
        assertEquals("null", e.getJavaInitializationString());
    }

    @Test
    public void editorsSetTheChartThroughItsDescriptors() throws Exception
    {
        IlvChart c = new IlvChart();
        Map<String, PropertyDescriptor> chart = describe(IlvChart.class);
        // Each editor turns text into a value, and the test then writes that value through the
        // descriptor's setter, as a bean builder would.
        PropertyEditor e = chart.get("renderingType").createPropertyEditor(c);
        e.setAsText("STACKED_AREA");
        chart.get("renderingType").getWriteMethod().invoke(c, e.getValue());
        assertEquals(IlvChart.STACKED_AREA, c.getRenderingType());
        e = chart.get("plotAreaBackground").createPropertyEditor(c);
        // The hex text must become the colour with red 255, green 128 and blue 0 on the chart
        // area's plot background.
        e.setAsText("#ff8000");
        chart.get("plotAreaBackground").getWriteMethod().invoke(c, e.getValue());
        assertEquals(new Color(255, 128, 0), c.getChartArea().getPlotBackground());
        e = chart.get("defaultColors").createPropertyEditor(c);
        // The colour list editor splits on semicolons and writes colours back as hex, so the name
        // red comes back as #ff0000.
        e.setAsText("red;#00ff00");
        assertEquals("#ff0000;#00ff00", e.getAsText());
    }
}
