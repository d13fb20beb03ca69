/*
 * Paints charts into 400 by 300 images and checks pixels at data positions. The chart helper
 * builds a two-set chart with axis titles and a legend and turns antialiasing off, so edges are
 * not blended and colours compare exactly. The paint helper sizes, lays out and draws the chart,
 * and the at helper maps a data point through the projector to an image pixel. Every test paints
 * before it reads pixels or projects, and ChartKindsTest and ChartProjectionTest reuse these
 * helpers.
 */
package ilog.views.chart;

import static org.junit.Assert.*;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class ChartDrawingTest
{
    /**
     * The first two default colours, which the tests expect for data sets A and B respectively.
     */
    static final Color C0 = IlvChart.DEFAULT_COLORS[0], C1 = IlvChart.DEFAULT_COLORS[1];

    static IlvChart chart(int type, double[] a, double[] b)
    {
        IlvChart chart = new IlvChart(new IlvDefaultDataSource(new IlvDataSet[] {
            new IlvDefaultDataSet("A", a), new IlvDefaultDataSet("B", b) }), type);
        chart.setXScaleTitle("x");
        chart.setYScaleTitle("y");
        chart.setLegendVisible(true);
        chart.setAntiAliasing(false);
        return chart;
    }

    static BufferedImage paint(IlvChart chart)
    {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        // The size is set before doLayout, so the layout is computed for the image's dimensions.
        chart.setSize(400, 300);
        chart.doLayout();
        chart.paint(image.createGraphics());
        return image;
    }

    /** Returns the colour drawn at data point (x, y). */
    static Color at(IlvChart chart, BufferedImage image, double x, double y)
    {
        // The projected point is relative to the chart area, so the area's offset is added to
        // reach image coordinates; the int casts truncate toward zero.
        Point2D p = chart.getProjector().toDisplay(x, y, chart.getProjectorRect(), chart.getCoordinateSystem(0));
        return new Color(image.getRGB((int) p.getX() + chart.getChartArea().getX(), (int) p.getY() + chart.getChartArea().getY()));
    }

    @Test
    public void eachRenderingTypeDrawsDifferently()
    {
        double[] a = { 3, 5, 2, 6, 4, 5 }, b = { 2, -1, 4, 2, 3, 1 };
        Set<Integer> images = new HashSet<Integer>();
        // Each listed rendering type must draw an image unlike every earlier one; the images are
        // compared through the hash of all their pixels.
        for (int type : new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22 }) {
            // Bubbles and the hi-lo kinds draw groups of data sets: four sets give their first colour.
            boolean groups = Arrays.asList(8, 9, 12, 13, 21, 22).contains(type);
            IlvChart chart = groups ? ChartKindsTest.chart(type, ChartKindsTest.HI, ChartKindsTest.LO, ChartKindsTest.OP, ChartKindsTest.CL)
                : chart(type, a, b);
            BufferedImage image = paint(chart);
            assertEquals(type, chart.getRenderingType());
            // Both getters must report the type passed to the constructor.
            assertEquals(type, chart.getUnconstrainedRenderingType());
            // Two data sets give two legend entries; the grouped kinds are exempt from this count.
            assertTrue("legend", groups || chart.getLegend().getComponentCount() == 2);
            assertTrue("scale labels", chart.getXScale().getSteps().length > 2);
            int[] rgb = image.getRGB(0, 0, 400, 300, null, 0, 400);
            assertTrue("image of " + type + " repeats another", images.add(Arrays.hashCode(rgb)));
            assertTrue("colours of " + type, shows(rgb, C0) && (groups || shows(rgb, C1)));
        }
    }

    /** Returns whether a pixel has the colour, or the colour a little transparent over white. */
    static boolean shows(int[] rgb, Color c)
    {
        for (int p : rgb) {
            Color q = new Color(p);
            // The Manhattan distance over the three channels must be below 120; for example, a
            // pixel (200, 200, 255) matches (180, 180, 255) at distance 40.
            if (Math.abs(q.getRed() - c.getRed()) + Math.abs(q.getGreen() - c.getGreen()) + Math.abs(q.getBlue() - c.getBlue()) < 120) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void equalValuesShowInTheWidenedRange()
    {
        // Equal values give a zero-height range, and the y axis must be widened to 1.5 to 4.5.
        // Where both lines coincide at y 3, B's colour must show.
        IlvChart chart = chart(IlvChart.POLYLINE, new double[] { 3, 3, 3, 3 }, new double[] { 3, 3, 3, 3 });
        BufferedImage image = paint(chart);
        assertArrayEquals(new double[] { 1.5, 4.5 }, new double[] { chart.getYAxis(0).getVisibleMin(), chart.getYAxis(0).getVisibleMax() }, 0);
        assertEquals(C1, at(chart, image, 1.5, 3));
    }

    @Test
    public void theAreaPaintsItsBackgroundOnlyWhenOpaqueAndLendsItsFontAndForegroundToTheScales()
    {
        IlvChart chart = chart(IlvChart.BAR, new double[] { 3, 5 }, new double[] { 2, 1 });
        IlvChart.Area area = chart.getChartArea();
        area.setBackgroundPaint(Color.yellow);
        // A background paint alone leaves the pixel just inside the area white; yellow appears
        // only after setOpaque.
        assertEquals(Color.white, new Color(paint(chart).getRGB(area.getX() + 1, area.getY() + 1)));
        area.setOpaque(true);
        assertEquals(Color.yellow, new Color(paint(chart).getRGB(area.getX() + 1, area.getY() + 1)));
        // The plot height is recorded before the font grows, so the shrink can be measured
        // afterwards.
        int height = chart.getProjectorRect().height;
        area.setFont(new Font("Dialog", Font.PLAIN, 24));
        area.setForeground(Color.red);
        chart.getXScale().setForeground(Color.blue);
        int[] rgb = paint(chart).getRGB(0, 0, 400, 300, null, 0, 400);
        // The 24-point area font must take more than 10 pixels from the plot height. The red area
        // foreground must reach scale text, and the x scale's own blue must show as well.
        assertTrue(chart.getProjectorRect().height < height - 10);
        assertTrue(shows(rgb, Color.red) && shows(rgb, Color.blue));
    }

    @Test
    public void stackedBarsAddUp()
    {
        IlvChart chart = chart(IlvChart.STACKED_BAR, new double[] { 3, 5, 2, 6, 4, 5 }, new double[] { 2, 1, 4, 2, 3, 1 });
        BufferedImage image = paint(chart);
        // At x 3, A is 6 and B is 2, so A fills 0 to 6 and B stacks up to 8: 5.5 lies in A, 7.5 in
        // B and 8.5 above both. At x 2, A ends at 2 and B reaches 6, so 5.5 lies in B.
        assertEquals(C0, at(chart, image, 3, 5.5));
        assertEquals(C1, at(chart, image, 3, 7.5));
        assertEquals(Color.white, at(chart, image, 3, 8.5));
        assertEquals(C1, at(chart, image, 2, 5.5));
    }

    @Test
    public void hundredPercentStacksReachTheTop()
    {
        // Each x is scaled to 100 percent. At x 1, A is 5 of 10, so its top is at 50 and B lies
        // above. A's share falls from 50 percent at x 4 to 25 at x 5, so at 4.9 its top is still
        // just above 26.
        IlvChart chart = chart(IlvChart.STACKED_AREA_100, new double[] { 3, 5, 2, 6, 4, 5 }, new double[] { 1, 5, 6, 2, 4, 15 });
        BufferedImage image = paint(chart);
        assertEquals(100, chart.getYAxis(0).getVisibleMax(), 0);
        assertEquals(C0, at(chart, image, 1, 45));
        assertEquals(C1, at(chart, image, 1, 55));
        assertEquals(C1, at(chart, image, 4.9, 97));
        assertEquals(C0, at(chart, image, 4.9, 26));
    }

    @Test
    public void divergingBarsSplitAtZero()
    {
        // Positive values stack up from zero and negative values down. At x 0, A's 3 is above and
        // B's -2 below; at x 1, A's -2 is below and B's 1 above, so the y range must reach at
        // least -2.
        IlvChart chart = chart(IlvChart.STACKED_DIVERGING_BAR, new double[] { 3, -2, 2, 6, 4, 5 }, new double[] { -2, 1, 4, 2, 3, 1 });
        BufferedImage image = paint(chart);
        assertEquals(C0, at(chart, image, 0, 2));
        assertEquals(C1, at(chart, image, 0, -1));
        assertEquals(C0, at(chart, image, 1, -1));
        assertEquals(C1, at(chart, image, 1, 0.5));
        assertTrue(chart.getYAxis(0).getVisibleMin() <= -2);
    }
}
