/*
 * Checks chart kinds that combine data sets or bend the plot: hi-lo pairing, polar and pie
 * projections, polar stairs, and the polar projector's arithmetic. The chart helper builds a chart
 * from any number of value arrays named S0, S1 and so on, and the helpers of ChartDrawingTest
 * paint and probe it. HI, LO, OP and CL hold one value per point, and at every index LO is below
 * HI, with OP and CL between them.
 */
package ilog.views.chart;

import static org.junit.Assert.*;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ChartKindsTest
{
    static final double[] HI = { 6, 7, 5, 8, 7 }, LO = { 3, 4, 2, 5, 3 }, OP = { 4, 6, 4, 5, 6 }, CL = { 5, 4, 3, 7, 4 };

    static IlvChart chart(int type, double[]... ys)
    {
        IlvDataSet[] sets = new IlvDataSet[ys.length];
        for (int i = 0; i < ys.length; i++) {
            sets[i] = new IlvDefaultDataSet("S" + i, ys[i]);
        }
        IlvChart chart = new IlvChart(new IlvDefaultDataSource(sets), type);
        chart.setLegendVisible(true);
        chart.setAntiAliasing(false);
        return chart;
    }

    @Test
    public void hiLoPairsTheDataSets()
    {
        // LO, HI and OP give a single legend entry. At x 1 the bar spans 4 to 7, so 5.5 is
        // coloured and 7.5 above it stays white.
        IlvChart chart = chart(IlvChart.HILO, LO, HI, OP);
        BufferedImage image = ChartDrawingTest.paint(chart);
        assertEquals(1, chart.getLegend().getComponentCount());
        assertEquals(ChartDrawingTest.C0, ChartDrawingTest.at(chart, image, 1, 5.5));
        assertEquals(Color.white, ChartDrawingTest.at(chart, image, 1, 7.5));
        // With HI, LO and OP, the candle kind must not use the first default colour anywhere in
        // the image.
        chart = chart(IlvChart.CANDLE, HI, LO, OP);
        assertFalse(ChartDrawingTest.shows(ChartDrawingTest.paint(chart).getRGB(0, 0, 400, 300, null, 0, 400), ChartDrawingTest.C0));
    }

    @Test
    public void polarAndPieChartsDrawAroundACircle()
    {
        for (int type : new int[] { IlvChart.POLAR, IlvChart.PIE }) {
            // The chart starts as a bar chart and switches its projection through setType, so a
            // type change after construction is covered.
            IlvChart chart = chart(IlvChart.BAR, OP, HI);
            chart.setType(type);
            BufferedImage image = ChartDrawingTest.paint(chart);
            IlvCoordinateSystem cs = chart.getCoordinateSystem(0);
            Rectangle plot = chart.getProjectorRect();
            // The projected shape must be the largest centred circle, with its side equal to the
            // shorter of the plot's width and height.
            double side = Math.min(plot.width, plot.height);
            assertEquals(new Ellipse2D.Double(plot.getCenterX() - side / 2, plot.getCenterY() - side / 2, side, side),
                         chart.getProjector().getShape(cs.getVisibleWindow(), plot, cs));
            // A 4-pixel square at the centre must map to the y minimum, with a y span under 5
            // percent of the visible range.
            IlvDataWindow w = chart.getProjector().toDataWindow(new Rectangle((int) plot.getCenterX() - 2, (int) plot.getCenterY() - 2, 4, 4), plot, cs);
            assertEquals(cs.getYAxis().getVisibleMin(), w.getYMin(), 1e-9);
            assertTrue(w.getYMax() - w.getYMin() < 0.05 * (cs.getYAxis().getVisibleMax() - cs.getYAxis().getVisibleMin()));
            // A point two pixels in from the plot's top-left corner lies outside the circle and
            // must stay white.
            assertEquals(Color.white, new Color(image.getRGB(chart.getChartArea().getX() + plot.x + 2, chart.getChartArea().getY() + plot.y + 2)));
            assertTrue(ChartDrawingTest.shows(image.getRGB(0, 0, 400, 300, null, 0, 400), ChartDrawingTest.C1));
        }
    }

    @Test
    public void polarStairsStepAlongArcs()
    {
        // Three equal values of 4; the point at x 0.5, y 3.8, between two steps, must be painted
        // rather than white.
        IlvChart chart = chart(IlvChart.STAIR, new double[] { 4, 4, 4 });
        chart.setType(IlvChart.POLAR);
        assertNotEquals(Color.white, ChartDrawingTest.at(chart, ChartDrawingTest.paint(chart), 0.5, 3.8));
    }

    @Test
    public void polarProjectionAndItsInverse()
    {
        // The x axis 0 to 4 spans the angle and y 0 to 10 the radius. The 300 by 200 rectangle at
        // (10, 20) has its centre at (160, 120), and its radius is 100, half the shorter side.
        IlvCoordinateSystem cs = new IlvCoordinateSystem(new IlvAxis(false), new IlvAxis(true));
        cs.getXAxis().setVisibleRange(0, 4);
        cs.getYAxis().setVisibleRange(0, 10);
        Rectangle r = new Rectangle(10, 20, 300, 200);
        // A start angle of 90 puts y 10 at x 0 straight above the centre, at (160, 20). x 1 is a
        // quarter turn and y 5 is radius 50, which gives (110, 120) with false and (210, 120) with
        // true, so true turns clockwise.
        assertEquals(0, new Point2D.Double(160, 20).distance(new IlvPolarProjector(90, 360, false).toDisplay(0, 10, r, cs)), 1e-9);
        assertEquals(0, new Point2D.Double(110, 120).distance(new IlvPolarProjector(90, 360, false).toDisplay(1, 5, r, cs)), 1e-9);
        assertEquals(0, new Point2D.Double(210, 120).distance(new IlvPolarProjector(90, 360, true).toDisplay(1, 5, r, cs)), 1e-9);
        // A round trip through toDisplay and toData must return each point, also for a projector
        // that starts at -20 and covers only 180 degrees.
        for (IlvPolarProjector p : new IlvPolarProjector[] { new IlvPolarProjector(30, 360, false), new IlvPolarProjector(-20, 180, true) }) {
            for (double[] d : new double[][] { { 0.5, 2 }, { 3.9, 9 }, { 2, 0.1 } }) {
                Point2D s = p.toDisplay(d[0], d[1], r, cs);
                assertEquals(new Point2D.Double(d[0], d[1]).distance(p.toData(s.getX(), s.getY(), r, cs)), 0, 1e-9);
            }
        }
        // Right of the centre (160, 120), radius 100: across the starting angle all angles, above it those of the corners.
        IlvDataWindow w = new IlvPolarProjector(0, 360, false).toDataWindow(new Rectangle(210, 110, 20, 20), r, cs);
        // The square spans x 210 to 230 and y 110 to 130 and crosses the start ray at y 120, so x
        // covers all of 0 to 4. Its nearest edge is 50 pixels away, which is y 5, and the far
        // corner (70, 10) from the centre gives the maximum.
        assertArrayEquals(new double[] { 0, 4, 5, Math.hypot(70, 10) / 10 }, new double[] { w.getXMin(), w.getXMax(), w.getYMin(), w.getYMax() }, 1e-9);
        w = new IlvPolarProjector(0, 360, false).toDataWindow(new Rectangle(210, 90, 20, 20), r, cs);
        // Moved up to y 90 to 110, the square lies wholly above the ray. Its angles run from the
        // corner at (70, 10) to the one at (50, 30), converted to x at 2 over pi per radian, and
        // its radii run from the nearest corner (50, 10) to the farthest (70, 30).
        assertArrayEquals(new double[] { Math.atan2(10, 70) * 2 / Math.PI, Math.atan2(30, 50) * 2 / Math.PI, Math.hypot(50, 10) / 10,
                                         Math.hypot(70, 30) / 10 }, new double[] { w.getXMin(), w.getXMax(), w.getYMin(), w.getYMax() }, 1e-9);
    }
}
