/*
 * Groups data sets in pairs. The pair's leader takes positions from its own data set and bubble
 * sizes from the second one. A bubble's diameter is the parent's maximum size scaled by the square
 * root of |size| over the parent's largest size, so bubble areas grow in proportion to size. Only
 * the leader sets ranges and draws labels, and it pads the ranges so edge bubbles fit.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * Draws the bubbles of a pair of data sets (positions, sizes).
 */
class IlvSingleBubbleRenderer extends IlvSingleGroupRenderer
{
    @Override
    int groupSize()
    {
        return 2;
    }

    /** Bubbles are a little transparent so that the ones behind show through. */
    @Override
    protected IlvStyle createDefaultStyle(Color c)
    {
        return new IlvStyle(new BasicStroke(1), c.darker(), new Color(c.getRed(), c.getGreen(), c.getBlue(), 200));
    }

    /** Only the positions set the ranges, with room for bubbles at the ends: half a step in x, a tenth in y. */
    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
        double[] x = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY }, y = x.clone();
        if (isLeader()) {
            super.extendRanges(x, y);
        }
        // Skipped when nothing was gathered (a non-leader, or no defined point), so infinite
        // bounds never reach the shared ranges.
        if (x[0] <= x[1]) {
            double dx = IlvSingleBarRenderer.categoryWidth(getDataSet()) / 2, dy = (y[1] - y[0]) / 10;
            xRange[0] = Math.min(xRange[0], x[0] - dx);
            xRange[1] = Math.max(xRange[1], x[1] + dx);
            yRange[0] = Math.min(yRange[0], y[0] - dy);
            yRange[1] = Math.max(yRange[1], y[1] + dy);
        }
    }

    /** Only the positions are labelled. */
    @Override
    public void drawAnnotations(Graphics2D g)
    {
        if (isLeader()) {
            super.drawAnnotations(g);
        }
    }

    @Override
    protected void drawData(Graphics2D g, IlvDataSet ds)
    {
        for (int i = 0; i < ds.getDataCount(); i++) {
            Shape b = isDefined(i) ? getHitShape(i) : null;
            if (b != null) {
                getStyle().renderShape(g, b);
            }
        }
    }

    /** Returns the bubble of point i, or null when this child draws none there. */
    @Override
    protected Shape getHitShape(int i)
    {
        IlvBubbleChartRenderer p = (IlvBubbleChartRenderer) getParent();
        IlvDataSet sizes = isLeader() ? group()[1] : null;
        double largest = p.getLargestSize();
        // No bubble for a non-leader, a point past the end of the sizes, a NaN size, or a largest
        // size of zero or less, which would make the ratio undefined.
        if (sizes == null || i >= sizes.getDataCount() || Double.isNaN(sizes.getYData(i)) || largest <= 0) {
            return null;
        }
        // Example: max size 40, largest 100 and size 25 give 40 * sqrt(0.25) = 20 display units.
        double d = p.getMaxSize() * Math.sqrt(Math.abs(sizes.getYData(i)) / largest);
        Point2D c = toDisplay(getDataSet().getXData(i), getTop(i));
        return new Ellipse2D.Double(c.getX() - d / 2, c.getY() - d / 2, d, d);
    }
}
