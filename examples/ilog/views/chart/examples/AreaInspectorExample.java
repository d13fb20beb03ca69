/*
 * Shows a polyline chart next to the customizer of its chart area and turns each style change the
 * customizer fires into a CSS rule for that area. The listener passes every event to apply, which
 * updates one shared ordered map of declarations. It then writes the map out as a "chartArea" rule
 * and sets that text as the chart's style sheet, which is shown under the customizer and printed.
 * When a property is removed, reset copies the value from a new chart's area into the live area
 * through bean introspection. Everything runs on the Swing event thread.
 */
package ilog.views.chart.examples;

import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.builder.docview.inspector.IlvChartAreaInspector;
import ilog.views.chart.builder.docview.inspector.IlvChartCustomizer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.util.css.IlvCSSDOMImplementation;

import java.awt.BorderLayout;
import java.awt.Font;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows a chart with the inspector of its area beside it, as the designer does: each style change
 * the inspector fires sets (or removes) declarations of the chart's "chartArea" rule, and the
 * chart's style sheet is set again to that rule, shown under the inspector and printed.
 */
public class AreaInspectorExample
{
    public static void main(String[] args)
    {
        // Builds and shows the window on the event dispatch thread, where Swing components must be
        // created.
        SwingUtilities.invokeLater(AreaInspectorExample::show);
    }

    public static void show()
    {
        IlvDefaultDataSet north = new IlvDefaultDataSet("North", new double[] { 12, 15, 11, 18, 21, 19 });
        IlvDefaultDataSet south = new IlvDefaultDataSet("South", new double[] { 8, 9, 14, 12, 10, 16 });
        final IlvChart chart = new IlvChart(
            new IlvDefaultDataSource(new IlvDataSet[] { north, south }), IlvChart.POLYLINE);
        chart.setLegendVisible(true);
        // Value labels above the points: the top ones go past the plot unless annotations are clipped.
        chart.getRenderer().setDataLabeling(IlvChartRenderer.Y_VALUE_LABEL);

        JFrame frame = new JFrame("Chart area inspector");
        final JTextArea sheet = new JTextArea(8, 40);
        sheet.setEditable(false);
        sheet.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        // The customizer is made for the chart's area and is given the frame and a new CSS DOM
        // implementation. The listener is attached before the customizer is shown, so no change is
        // missed.
        final IlvChartCustomizer inspector = new IlvChartAreaInspector.CustomizerHandler()
            .getCustomizer(chart.getChartArea(), frame, new IlvCSSDOMImplementation());
        // The declarations shared by every event, in the order each property was first set.
        // Putting an existing key into a LinkedHashMap keeps its place, so setting a property
        // again does not move it to the end.
        final Map<String, String> rule = new LinkedHashMap<String, String>();
        // Runs on every style change: the rebuilt sheet replaces the text area's content and goes
        // to standard output.
        inspector.addStyleChangeListener(event -> {
                String css = apply(chart, rule, event);
                sheet.setText(css);
                System.out.println(css);
            });
        JPanel side = new JPanel(new BorderLayout());
        side.add(inspector, BorderLayout.NORTH);
        side.add(sheet);
        frame.add(chart);
        frame.add(side, BorderLayout.EAST);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1280, 560);
        frame.setVisible(true);
        // Filled again once the chart is laid out, so that the automatic margins shown are the drawn ones.
        SwingUtilities.invokeLater(() -> inspector.setObject(chart.getChartArea()));
    }

    /**
     * Applies a style change to a "chartArea" rule and sets the chart's style sheet to that rule,
     * the values written as CSS strings. A removed property no longer set by the rule gets back the
     * value of a new chart's area (unset where that area only inherits it). Returns the style sheet.
     */
    public static String apply(IlvChart chart, Map<String, String> rule, StyleChangeEvent event)
    {
        // The two arrays are parallel: values[i] belongs to properties[i]. A Remove event only
        // uses the names.
        String[] properties = event.getProperties(), values = event.getValues();
        for (int i = 0; i < properties.length; i++) {
            if (event instanceof StyleChangeEvent.Remove) {
                rule.remove(properties[i]);
                // Besides dropping the declaration, the live area's property is set back, so the
                // rebuilt sheet has no line for it and the area no longer shows the removed value.
                reset(chart.getChartArea(), properties[i]);
            } else {
                rule.put(properties[i], values[i]);
            }
        }
        // Rebuilds the whole rule from the map on every event, so the sheet always holds exactly
        // the current declarations.
        StringBuilder css = new StringBuilder("chartArea {\n");
        for (Map.Entry<String, String> d : rule.entrySet()) {
            // Backslashes are escaped before quotes. With the other order, the backslash added in
            // front of a quote would itself be doubled. Example: a"b is written as "a\"b".
            css.append("  ").append(d.getKey()).append(": \"")
               .append(d.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append("\";\n");
        }
        chart.setStyleSheet(css.append("}\n").toString());
        return chart.getStyleSheet();
    }

    /**
     * Sets one bean property of the area back to the value a new chart's area has. A name that
     * matches no property with both a getter and a setter leaves the area unchanged. A reflection
     * failure is rethrown unchecked.
     */
    private static void reset(IlvChart.Area area, String property)
    {
        try {
            // A whole new chart is built on each call, and its area gives the default values to
            // copy.
            IlvChart.Area fresh = new IlvChart().getChartArea();
            for (PropertyDescriptor pd : Introspector.getBeanInfo(IlvChart.Area.class).getPropertyDescriptors()) {
                if (pd.getName().equals(property) && pd.getReadMethod() != null && pd.getWriteMethod() != null) {
                    // A font or foreground that a new area only inherits is not set, so the scales take theirs again.
                    boolean inherited = property.equals("font") && !fresh.isFontSet()
                        || property.equals("foreground") && !fresh.isForegroundSet();
                    // Passes null for an inherited font or foreground; otherwise the fresh area's
                    // value is read and written to the live area.
                    pd.getWriteMethod().invoke(area, inherited ? null : pd.getReadMethod().invoke(fresh));
                }
            }
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }
}
