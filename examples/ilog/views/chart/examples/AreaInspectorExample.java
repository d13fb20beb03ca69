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
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows a chart with the inspector of its area beside it, as the designer does: each style change
 * the inspector fires sets (or removes) declarations of the chart's "chartArea" rule, and the
 * chart's style sheet is set again to that rule, shown under the inspector.
 */
public class AreaInspectorExample
{
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(AreaInspectorExample::show);
    }

    static void show()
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
        IlvChartCustomizer inspector = new IlvChartAreaInspector.CustomizerHandler()
            .getCustomizer(chart.getChartArea(), frame, new IlvCSSDOMImplementation());
        final Map<String, String> rule = new LinkedHashMap<String, String>();
        inspector.addStyleChangeListener(event -> {
                String[] properties = event.getProperties(), values = event.getValues();
                for (int i = 0; i < properties.length; i++) {
                    if (event instanceof StyleChangeEvent.Remove) {
                        rule.remove(properties[i]);
                    } else {
                        rule.put(properties[i], values[i]);
                    }
                }
                String css = toStyleSheet(rule);
                sheet.setText(css);
                System.out.println(css);
                chart.setStyleSheet(css);
                chart.repaint();
            });
        JPanel side = new JPanel(new BorderLayout());
        side.add(inspector, BorderLayout.NORTH);
        side.add(sheet);
        frame.add(chart);
        frame.add(side, BorderLayout.EAST);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1200, 520);
        frame.setVisible(true);
    }

    /**
     * Returns the style sheet of one "chartArea" rule with the declarations, their values written
     * as CSS strings.
     */
    static String toStyleSheet(Map<String, String> declarations)
    {
        StringBuilder css = new StringBuilder("chartArea {\n");
        for (Map.Entry<String, String> d : declarations.entrySet()) {
            css.append("  ").append(d.getKey()).append(": \"")
               .append(d.getValue().replace("\\", "\\\\").replace("\"", "\\\"")).append("\";\n");
        }
        return css.append("}\n").toString();
    }
}
