/*
 * Draws the grid lines of one scale. Each step value becomes a line across the plot, from one end
 * of the other axis's visible range to the other, mapped through the chart's projector so that it
 * follows the projection. Minor lines are drawn before major ones, so majors stay on top where
 * they coincide. The package-visible scale field must be set and attached to a chart before draw
 * does anything, and draw only reads steps the scale has already computed.
 */
package ilog.views.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Lines across the plot at the steps of a scale: major lines at the major steps, minor lines at
 * the minor steps.
 */
public class IlvGrid
{
    /**
     * The default of -1 puts the grid under the data.
     */
    private int drawOrder = -1;
    private boolean visible = true;
    private boolean majorLineVisible = true;
    private boolean minorLineVisible;
    private Stroke majorStroke = new BasicStroke(1);
    private Paint majorPaint = new Color(210, 210, 210);
    /**
     * Dashed: 2 pixels on, 2 off.
     */
    private Stroke minorStroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 2, 2 }, 0);
    private Paint minorPaint = new Color(230, 230, 230);
    IlvScale scale;

    /** Returns the drawing order: below 0 the grid is drawn under the data, else over it. */
    public int getDrawOrder()
    {
        return drawOrder;
    }

    public void setDrawOrder(int order)
    {
        drawOrder = order;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean b)
    {
        visible = b;
    }

    public boolean isMajorLineVisible()
    {
        return majorLineVisible;
    }

    public void setMajorLineVisible(boolean b)
    {
        majorLineVisible = b;
    }

    public boolean isMinorLineVisible()
    {
        return minorLineVisible;
    }

    public void setMinorLineVisible(boolean b)
    {
        minorLineVisible = b;
    }

    public Stroke getMajorStroke()
    {
        return majorStroke;
    }

    public void setMajorStroke(Stroke s)
    {
        majorStroke = s;
    }

    public Paint getMajorPaint()
    {
        return majorPaint;
    }

    public void setMajorPaint(Paint p)
    {
        majorPaint = p;
    }

    public Stroke getMinorStroke()
    {
        return minorStroke;
    }

    public void setMinorStroke(Stroke s)
    {
        minorStroke = s;
    }

    public Paint getMinorPaint()
    {
        return minorPaint;
    }

    public void setMinorPaint(Paint p)
    {
        minorPaint = p;
    }

    /**
     * Draws the lines at the steps its scale computed for the last layout.
     */
    public void draw(Graphics2D g)
    {
        if (!visible || scale == null || scale.getChart() == null) {
            return;
        }
        if (minorLineVisible) {
            lines(g, scale.getSubSteps(), minorStroke, minorPaint);
        }
        if (majorLineVisible) {
            lines(g, scale.getSteps(), majorStroke, majorPaint);
        }
    }

    private void lines(Graphics2D g, double[] values, Stroke stroke, Paint paint)
    {
        IlvChart chart = scale.getChart();
        // Lines are always projected through coordinate system 0.
        IlvCoordinateSystem cs = chart.getCoordinateSystem(0);
        IlvAxis other = scale.getAxis().isYAxis() ? cs.getXAxis() : cs.getYAxis();
        g.setStroke(stroke);
        g.setPaint(paint);
        boolean y = scale.getAxis().isYAxis();
        // Line ends span the whole visible range of the other axis: for a y scale at v = 50, with
        // x visible from 0 to 10, the line runs from data point (0, 50) to (10, 50).
        double o0 = other.getVisibleMin(), o1 = other.getVisibleMax();
        for (double v : values) {
            g.draw(chart.getProjector().toDisplayLine(y ? o0 : v, y ? v : o0, y ? o1 : v, y ? v : o1, chart.getProjectorRect(), cs));
        }
    }
}
