/*
 * Checks the cartesian projector of a polyline chart: narrowing the visible x range, mapping
 * rectangles to data windows, and reversing both axes. The chart helper returns an already painted
 * chart, and each test paints again after changing axes and before projecting.
 */
package ilog.views.chart;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.geom.Point2D;

import org.junit.Test;

public class ChartProjectionTest
{
    private static IlvChart chart()
    {
        IlvChart chart = ChartDrawingTest.chart(IlvChart.POLYLINE, new double[] { 3, 5, 2, 6, 4, 5 }, new double[] { 2, 1, 4, 2, 3, 1 });
        ChartDrawingTest.paint(chart);
        return chart;
    }

    @Test
    public void visibleRangeAndDataWindowUnderARectangle()
    {
        IlvChart chart = chart();
        // After repainting, the visible x range 2 to 4 must appear as the first and last scale
        // steps.
        chart.getXAxis().setVisibleRange(2, 4);
        ChartDrawingTest.paint(chart);
        double[] steps = chart.getXScale().getSteps();
        assertEquals(2, steps[0], 1e-9);
        assertEquals(4, steps[steps.length - 1], 1e-9);
        IlvCoordinateSystem cs = chart.getCoordinateSystem(0);
        Rectangle plot = chart.getProjectorRect();
        // The left half of the plot must map to x 2 to 3 and to the whole visible y range; the
        // 0.01 tolerance allows for the integer halving of the width.
        Rectangle leftHalf = new Rectangle(plot.x, plot.y, plot.width / 2, plot.height);
        IlvDataWindow w = chart.getProjector().toDataWindow(leftHalf, plot, cs);
        assertEquals(2, w.getXMin(), 1e-9);
        assertEquals(3, w.getXMax(), 0.01);
        assertEquals(cs.getYAxis().getVisibleMin(), w.getYMin(), 1e-9);
        assertEquals(cs.getYAxis().getVisibleMax(), w.getYMax(), 1e-9);
        assertEquals(plot, chart.getProjector().getShape(cs.getVisibleWindow(), plot, cs).getBounds());
    }

    @Test
    public void reversedAxesProjectAndInvert()
    {
        IlvChart chart = chart();
        // Reversed x puts x 0 at the right edge, and reversed y over 0 to 10 puts y 0 at the top.
        chart.setXAxisReversed(true);
        chart.getYAxis(0).setVisibleRange(0, 10);
        chart.setYAxisReversed(true);
        ChartDrawingTest.paint(chart);
        IlvCoordinateSystem cs = chart.getCoordinateSystem(0);
        Rectangle plot = chart.getProjectorRect();
        Point2D p = chart.getProjector().toDisplay(0, 0, plot, cs);
        assertEquals(plot.getMaxX(), p.getX(), 1e-9);
        assertEquals(plot.getMinY(), p.getY(), 1e-9);
        Point2D d = chart.getProjector().toData(chart.getProjector().toDisplay(1.5, 7, plot, cs).getX(),
                                                chart.getProjector().toDisplay(1.5, 7, plot, cs).getY(), plot, cs);
        assertEquals(1.5, d.getX(), 1e-9);
        assertEquals(7, d.getY(), 1e-9);
        // With x reversed over the visible 0 to 5, the top-left rectangle one fifth wide covers x
        // 4 to 5. With y reversed, its upper half holds the lower values, 0 to 5.
        IlvDataWindow w = chart.getProjector().toDataWindow(new Rectangle(plot.x, plot.y, plot.width / 5, plot.height / 2), plot, cs);
        assertEquals(4, w.getXMin(), 0.05);
        assertEquals(5, w.getXMax(), 1e-9);
        assertEquals(0, w.getYMin(), 1e-9);
        assertEquals(5, w.getYMax(), 0.05);
    }
}
