/*
 * Builds a treemap from an in-memory tree of rows and checks that leaf rectangles are sized by the
 * size column and coloured by the growth column, and that the info text sums sizes for branches.
 * The anonymous IlvTreeListModel serves the rows: each row is an array whose last element lists
 * its children, and columns 0 to 2 are name, size and growth.
 */
package ilog.views.chart;

import static org.junit.Assert.*;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.tree.list.IlvTreeListModel;
import ilog.views.chart.renderer.IlvTreemapChartRenderer;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class TreemapChartRendererTest
{
    /** Returns a row {name, size, growth, children}. */
    private static Object[] row(String name, double size, double growth, Object... children)
    {
        return new Object[] { name, size, growth, Arrays.asList(children) };
    }

    @Test
    public void treemapAreasFollowTheAreaColumn()
    {
        // Lime's NaN growth should get the NaN colour, and Blue's negative and Pea's positive
        // growth test the two ends of the diverging scheme.
        final Object[] lime = row("Lime", 5, Double.NaN), blue = row("Blue", 15, -0.6), pea = row("Pea", 8, 0.8);
        // Branch rows carry size 0 and only leaves carry sizes, 140 in total: 40, 10, 5, 20, 15,
        // 30, 8 and 12.
        final Object[] roots = row("Roots", 0, 0, row("Carrot", 30, 0.1), pea);
        final List<?> top = Arrays.asList(row("Fruit", 0, 0, row("Citrus", 0, 0, row("Orange", 40, 0.3), row("Lemon", 10, -0.2), lime),
                                              row("Berries", 0, 0, row("Straw", 20, 0.5), blue)),
                                          row("Veg", 0, 0, roots, row("Leek", 12, -0.3)));
        IlvTreeListModel model = new IlvTreeListModel() {
            public List<?> getRoots() { return top; }
            public List<?> getChildren(Object parent) { return (List<?>) ((Object[]) parent)[3]; }
            public int getColumnCount() { return 3; }
            public IlvDataColumnInfo getColumn(final int i) { return new IlvDataColumnInfo() {
                public String getName() { return new String[] { "name", "size", "growth" }[i]; } }; }
            public int getColumnIndex(IlvDataColumnInfo c) { return -1; }
            public Object getValueAt(Object row, int i) { return ((Object[]) row)[i]; }
        };
        IlvChart chart = new IlvChart();
        chart.setLocale(Locale.US);
        chart.setType(IlvChart.TREEMAP);
        IlvTreemapChartRenderer r = (IlvTreemapChartRenderer) chart.getRenderer();
        r.setModel(model);
        r.setAreaColumnName("size");
        r.setColorColumnName("growth");
        r.setLabelColumnName("name");
        r.setColorScheme(IlvTreemapChartRenderer.DIVERGING_RED_GREEN);
        r.setColorForNaN(Color.magenta);
        // With all margins zero, the leaves tile the whole plot, so their areas can be compared
        // directly with the plot area.
        r.setTopMarginProportion(0);
        r.setLeadingMarginProportion(0);
        r.setTrailingMarginProportion(0);
        r.setBottomMarginProportion(0);
        BufferedImage image = ChartDrawingTest.paint(chart);
        Rectangle2D plot = chart.getProjectorRect();
        int leaves = 0;
        for (IlvDisplayObjectArea a : r.getDisplayObjectAreas()) {
            Object[] row = (Object[]) a.getPath().getLastPathComponent();
            Rectangle2D b = a.getShape().getBounds2D();
            if (model.getChildren(row).isEmpty()) {
                leaves++;
                // A leaf's expected area is its size over 140 of the plot; Pea gets 8/140 of it. A
                // tolerance of width plus height allows about a pixel of rounding on each side.
                double expected = plot.getWidth() * plot.getHeight() * (Double) row[1] / 140;
                assertEquals(expected, b.getWidth() * b.getHeight(), b.getWidth() + b.getHeight());
                assertTrue(plot.contains(b.getCenterX(), b.getCenterY()));
            }
            // The colour is sampled three pixels in from the rectangle's top-left corner, offset
            // by the chart area's position.
            Color c = new Color(image.getRGB(chart.getChartArea().getX() + (int) b.getX() + 3, chart.getChartArea().getY() + (int) b.getY() + 3));
            assertTrue(row != lime || c.equals(Color.magenta));
            // Negative growth must lean red and positive growth green.
            assertTrue(row != blue || c.getRed() > c.getGreen());
            assertTrue(row != pea || c.getGreen() > c.getRed());
        }
        // Eight leaves: Orange, Lemon, Lime, Straw, Blue, Carrot, Pea and Leek.
        assertEquals(8, leaves);
        assertEquals("Pea, size: 8, growth: 0.8", r.computeInfoTextValuePart(new IlvDisplayObjectArea(r, model, pea, null)));
        // A branch shows the sum of its children's sizes, 30 + 8 = 38, together with its own
        // growth of 0.
        assertEquals("Roots, size: 38, growth: 0", r.computeInfoTextValuePart(new IlvDisplayObjectArea(r, model, roots, null)));
    }
}
