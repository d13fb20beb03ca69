/*
 * Tests for the chart-area inspector. open() lays out a 400 by 300 chart, builds the inspector for
 * its area and records every style-change event the inspector fires in events. find walks the
 * inspector's Swing tree to reach editors by name, caption or button text. box, margin and last
 * wrap find for check boxes, margin spinners and the newest event. Each test sets the area first,
 * then calls open, then drives editors and reads back the events or the area; open must run before
 * any helper that reads inspector.
 */
package ilog.views.chart.builder.docview.inspector;

import static org.junit.Assert.*;

import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.gui.CustomCustomizer;
import ilog.views.chart.IlvChart;
import ilog.views.chart.examples.AreaInspectorExample;
import ilog.views.util.css.IlvCSSDOMImplementation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.Test;

public class ChartAreaInspectorTest
{
    private final IlvChart chart = new IlvChart();
    private final IlvChart.Area area = chart.getChartArea();
    private final List<StyleChangeEvent> events = new ArrayList<StyleChangeEvent>();
    private IlvChartCustomizer inspector;

    private void open()
    {
        // The area is sized and laid out before the inspector reads it, so margin values taken
        // from it come from a real layout.
        chart.setSize(400, 300);
        chart.doLayout();
        inspector = new IlvChartAreaInspector.CustomizerHandler()
            .getCustomizer(area, null, new IlvCSSDOMImplementation());
        // Registered before any edit a test makes, so events holds every event in firing order;
        // the method reference stores each event object as it was fired.
        inspector.addStyleChangeListener(events::add);
    }

    private Component find(Container c, String text)
    {
        for (Component child : c.getComponents()) {
            if (text.equals(child.getName()) || child instanceof JLabel && text.equals(((JLabel) child).getText())
                || child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                // A matching label resolves to the component given to its setLabelFor, so a
                // caption such as "Plot background:" returns its editor, not the label.
                return child instanceof JLabel ? ((JLabel) child).getLabelFor() : child;
            }
            // Depth-first: a child's subtree is searched before later siblings, and the first
            // match wins.
            Component found = child instanceof Container ? find((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private AbstractButton box(String text) { return (AbstractButton) find(inspector, text); }

    /**
     * Each margin editor is a container named after its side, for example "leftMargin", and the
     * spinner is its first child.
     */
    private JSpinner margin(String side) { return (JSpinner) ((Container) find(inspector, side + "Margin")).getComponent(0); }

    /**
     * Needs at least one event and reports only the first property and value: properties
     * {"margins"} and values {"5,10,0,20"} give "margins=5,10,0,20".
     */
    private String last() { StyleChangeEvent e = events.get(events.size() - 1); return e.getProperties()[0] + "=" + e.getValues()[0]; }

    @Test
    public void opensOnTheAreaShowingItsValues()
    {
        area.setPlotBackground(Color.yellow);
        area.setFilledPlottingArea(true);
        // Insets take top, left, bottom, right, so left is 10 and right is 20, the values the
        // spinners must show.
        area.setMargins(new Insets(5, 10, 0, 20));
        area.setPlotRectIncludingAnnotations(true);
        open();
        assertEquals(Color.yellow, ((CustomCustomizer) find(inspector, "Plot background:")).getValue());
        assertTrue(box("Filled plotting area").isSelected());
        assertFalse(box("Opaque").isSelected());
        assertFalse(box("Automatic margins").isSelected());
        assertFalse(box("Clip annotations to the plotting area").isSelected());
        assertEquals(10.0, margin("left").getValue());
        assertEquals(20.0, margin("right").getValue());
        // Reading the area's values into the editors must not fire any event.
        assertTrue(events.isEmpty());
    }

    @Test
    public void editsFireDeclarationsThatTheChartShows() throws Exception
    {
        open();
        HashMap<String, String> rule = new HashMap<String, String>();
        // A second listener applies each event to the chart, so the later asserts on area check
        // that the fired declarations really change it.
        inspector.addStyleChangeListener(e -> AreaInspectorExample.apply(chart, rule, e));
        // edited is not reachable from this package, so reflection calls it to act as a user
        // choosing a color in the plot-background editor.
        Method edited = CustomCustomizer.class.getDeclaredMethod("edited", Object.class);
        edited.setAccessible(true);
        edited.invoke(find(inspector, "Plot background:"), new Color(0x102030));
        // The color is written as a hex declaration, so 0x102030 becomes #102030.
        assertEquals("plotBackground=#102030", last());
        box("Filled plotting area").doClick();
        box("Opaque").doClick();
        assertEquals("opaque=true", last());
        ((javax.swing.JComboBox<?>) ((Container) find(inspector, "Border:")).getComponent(0)).setSelectedIndex(1);
        assertEquals("border=1px solid #000000", last());
        box("Automatic margins").doClick();
        // Each spinner change fires its own margins event; only the last, sent after all four
        // sides are set, is checked, and its values run top, left, bottom, right.
        margin("top").setValue(5.0);
        margin("left").setValue(10.0);
        margin("bottom").setValue(0.0);
        margin("right").setValue(20.0);
        assertEquals("margins=5,10,0,20", last());
        box("Clip annotations to the plotting area").doClick();
        assertEquals("plotRectIncludingAnnotations=true", last());
        assertEquals(new Color(0x102030), area.getPlotBackground());
        assertTrue(area.isFilledPlottingArea() && area.isOpaque() && area.isPlotRectIncludingAnnotations());
        assertEquals(new Insets(5, 10, 0, 20), area.getMargins());
        assertTrue(area.getBorder() instanceof javax.swing.border.LineBorder);
        // Turning automatic margins back on fires margins with an empty value, clears the fixed
        // margins and disables the spinners, which then show the computed margins.
        box("Automatic margins").doClick();
        assertEquals("margins=", last());
        assertEquals(0, area.getFixedMargins());
        assertFalse(margin("top").isEnabled());
        assertEquals(area.getMargins().left, ((Number) margin("left").getValue()).intValue());
    }

    @Test
    public void handlerMatchesExactlyTheAreaClass()
    {
        IlvChartAreaInspector.CustomizerHandler handler = new IlvChartAreaInspector.CustomizerHandler();
        assertTrue(handler.match(area, IlvChart.Area.class));
        // Only the exact area class matches; a superclass such as JComponent does not, and a chart
        // gets no customizer.
        assertFalse(handler.match(area, javax.swing.JComponent.class));
        assertNull(handler.getCustomizer(chart, null, new IlvCSSDOMImplementation()));
        open();
        // The inspector refuses anything that is not an area, null included, with
        // IllegalArgumentException.
        for (Object other : new Object[] { chart, "area", null }) {
            try {
                inspector.initFromObject(other);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void marginsAreIntsInTopLeftBottomRightOrderAndClippingRemovesTheDeclaration()
    {
        open();
        box("Automatic margins").doClick();
        // The value 12.7 reaches the declaration as 12 because it is cut to an int, and the other
        // three sides are the area's current margins.
        margin("top").setValue(12.7);
        Insets m = area.getMargins();
        assertEquals("margins=12," + m.left + "," + m.bottom + "," + m.right, last());
        // The first click declares the property; the second fires a Remove event that names the
        // property instead of sending a value of false.
        box("Clip annotations to the plotting area").doClick();
        box("Clip annotations to the plotting area").doClick();
        StyleChangeEvent remove = events.get(events.size() - 1);
        assertTrue(remove instanceof StyleChangeEvent.Remove);
        assertArrayEquals(new String[] { "plotRectIncludingAnnotations" }, remove.getProperties());
        int fired = events.size();
        // Loading the same area again must fire nothing, so setObject does not echo the values it
        // loads as edits.
        inspector.setObject(area);
        assertEquals(fired, events.size());
    }
}
