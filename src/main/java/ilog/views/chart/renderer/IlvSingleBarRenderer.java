/*
 * Child renderer for bars. A bar's width is the data set's smallest x gap times the parent bar
 * renderer's width percent, split among the visible children when the parent clusters them.
 * getXShift moves each child's bars sideways by its visible index. drawData fills exactly the
 * shape getHitShape builds, so drawings and hit maps agree.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * Draws a bar from the base to each point of a data set. Bars take a part of the category width
 * (the smallest x gap); in a clustered bar chart the data sets share it side by side.
 */
public class IlvSingleBarRenderer extends IlvSingleChartRenderer
{
    @Override
    protected IlvStyle createDefaultStyle(Color c)
    {
        return new IlvStyle(new BasicStroke(1), c.darker(), c);
    }

    @Override
    protected boolean isFromBaseline()
    {
        return true;
    }

    /** Returns the smallest gap between two x values of the data set, or 1. */
    static double categoryWidth(IlvDataSet ds)
    {
        // Duplicate x values give a gap of 0 and are skipped. With fewer than two points, or all x
        // equal, the result is 1. Example: x = 1, 3, 4 gives 1.
        double w = Double.MAX_VALUE;
        for (int i = 1; i < ds.getDataCount(); i++) {
            double d = Math.abs(ds.getXData(i) - ds.getXData(i - 1));
            w = d > 0 ? Math.min(w, d) : w;
        }
        return w == Double.MAX_VALUE ? 1 : w;
    }

    private IlvBarChartRenderer bars()
    {
        return getParent() instanceof IlvBarChartRenderer ? (IlvBarChartRenderer) getParent() : null;
    }

    /** Returns the width of one bar, in x units. */
    double getBarWidth()
    {
        IlvBarChartRenderer p = bars();
        // Alone, or under a parent that is not a bar renderer, bars take 80% of the category.
        double w = categoryWidth(getDataSet()) * (p != null ? p.getWidthPercent() : 80) / 100;
        return p != null && p.getMode() == IlvCompositeChartRenderer.CLUSTERED ? w / Math.max(1, p.visibleCount()) : w;
    }

    @Override
    protected double getXShift()
    {
        IlvBarChartRenderer p = bars();
        if (p == null || p.getMode() != IlvCompositeChartRenderer.CLUSTERED) {
            return 0;
        }
        // Example: 3 visible bars of width 2 with overlap 0 give step 2 and shifts -2, 0, 2, which
        // centres the cluster on x.
        double step = getBarWidth() * (1 - p.getOverlap() / 100);
        return (p.visibleIndex(this) - (p.visibleCount() - 1) / 2.0) * step;
    }

    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
        // This data set's own x extent is gathered separately, so half a category is added around
        // it alone; y goes straight into the shared range.
        double[] own = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
        super.extendRanges(own, yRange);
        double half = categoryWidth(getDataSet()) / 2;
        xRange[0] = Math.min(xRange[0], own[0] - half);
        xRange[1] = Math.max(xRange[1], own[1] + half);
    }

    @Override
    protected void drawData(Graphics2D g, IlvDataSet ds)
    {
        IlvStyle style = getStyle();
        for (int i = 0; i < ds.getDataCount(); i++) {
            IlvStyle ps = getStyle(style, i);
            if (isDefined(i) && ps != null) {
                ps.renderShape(g, getHitShape(i));
            }
        }
    }

    /** Returns the bar of point i. */
    @Override
    protected Shape getHitShape(int i)
    {
        double w = getBarWidth(), x = getDataSet().getXData(i) + getXShift();
        return toDisplay(x - w / 2, x + w / 2, getBase(i), getTop(i));
    }
}
