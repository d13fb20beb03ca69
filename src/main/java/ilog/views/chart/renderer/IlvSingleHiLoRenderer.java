/*
 * The leader of each group reads the group's y values point by point and draws one mark per x in
 * the parent's rendering type. Marks sit at x plus a shift that clusters groups side by side, and
 * they take 80% of a group's width. getHitShape covers each mark with a rectangle of that width
 * from the lowest to the highest value. The parent is read again on every call, so its settings
 * apply at once.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * Draws one group of data sets of a hi-lo renderer.
 */
class IlvSingleHiLoRenderer extends IlvSingleGroupRenderer
{
    private IlvHiLoChartRenderer hilo()
    {
        // Children come from IlvHiLoChartRenderer.createChild, so the parent is read as one.
        return (IlvHiLoChartRenderer) getParent();
    }

    @Override
    int groupSize()
    {
        return hilo().getGroupSize();
    }

    @Override
    protected IlvStyle createDefaultStyle(Color c)
    {
        return new IlvStyle(new BasicStroke(2), c, c);
    }

    /** Returns the width a group takes, in x units. */
    private double groupWidth()
    {
        // Groups are counted by integer division of the children, with at least 1. Example: 6
        // children in pairs, category 10 and width 60% give 6 / 3 = 2 x units per group.
        int groups = Math.max(1, hilo().getChildren().size() / groupSize());
        double w = IlvSingleBarRenderer.categoryWidth(getDataSet()) * hilo().getWidthPercent() / 100;
        return hilo().getMode() == IlvCompositeChartRenderer.CLUSTERED ? w / groups : w;
    }

    @Override
    protected double getXShift()
    {
        int groups = hilo().getChildren().size() / groupSize();
        // getIndex() / groupSize() is the group number. Example: 3 groups of width 2 put groups 0,
        // 1 and 2 at -2, 0 and +2.
        return hilo().getMode() == IlvCompositeChartRenderer.CLUSTERED ? (getIndex() / groupSize() - (groups - 1) / 2.0) * groupWidth() : 0;
    }

    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
        double[] own = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
        super.extendRanges(own, yRange);
        // Padding applies only when some point was gathered.
        double half = own[0] <= own[1] ? IlvSingleBarRenderer.categoryWidth(getDataSet()) / 2 : 0;
        xRange[0] = Math.min(xRange[0], own[0] - half);
        xRange[1] = Math.max(xRange[1], own[1] + half);
    }

    @Override
    protected void drawData(Graphics2D g, IlvDataSet ds)
    {
        IlvDataSet[] group = group();
        // Points are read only up to the shortest data set of the group.
        int n = Integer.MAX_VALUE;
        for (IlvDataSet s : group) {
            n = Math.min(n, s.getDataCount());
        }
        IlvStyle style = getStyle();
        double w = groupWidth() * 0.8, shift = getXShift();
        for (int i = 0; i < n; i++) {
            double[] v = new double[group.length];
            boolean defined = true;
            for (int k = 0; k < v.length; k++) {
                v[k] = group[k].getYData(i);
                // A point is skipped if any value of the group is NaN or undefined.
                defined &= isDefined(group[k], i);
            }
            if (!defined) {
                continue;
            }
            double x = ds.getXData(i) + shift;
            // The first two data sets give the range, whichever of them is larger.
            double lo = Math.min(v[0], v[1]), hi = Math.max(v[0], v[1]);
            switch (hilo().getRenderingType()) {
            case IlvChart.HILO:
                style.renderShape(g, toDisplay(x - w / 2, x + w / 2, lo, hi));
                break;
            case IlvChart.HILO_STICK:
                style.draw(g, line(x, lo, x, hi));
                break;
            case IlvChart.HILO_ARROW:
                // The arrow runs from the first value to the second, so it points down when the
                // second value is lower.
                style.draw(g, line(x, v[0], x, v[1]));
                Point2D a = toDisplay(x, v[0]), b = toDisplay(x, v[1]);
                // Head length h is half the mark width in display units, at least 6 and at most
                // the shaft length.
                double len = a.distance(b), h = Math.min(len, Math.max(6, Math.abs(toDisplay(x + w / 2, v[1]).distance(b))));
                // A zero-length arrow has no direction and gets no head.
                if (len > 0) {
                    double ux = (b.getX() - a.getX()) / len, uy = (b.getY() - a.getY()) / len;
                    Path2D head = new Path2D.Double();
                    head.moveTo(b.getX(), b.getY());
                    // The two base corners lie h back along the shaft and h/2 to each side across
                    // it, along the perpendicular (-uy, ux).
                    head.lineTo(b.getX() - ux * h - uy * h / 2, b.getY() - uy * h + ux * h / 2);
                    head.lineTo(b.getX() - ux * h + uy * h / 2, b.getY() - uy * h - ux * h / 2);
                    head.closePath();
                    style.renderShape(g, head);
                }
                break;
            case IlvChart.CANDLE:
                double bodyLo = Math.min(v[2], v[3]), bodyHi = Math.max(v[2], v[3]);
                // Wicks run from low to the body's bottom and from the body's top to high; the max
                // and min stop them crossing the body when open or close lies outside low-high.
                style.draw(g, line(x, lo, x, Math.max(lo, bodyLo)));
                style.draw(g, line(x, Math.min(hi, bodyHi), x, hi));
                Shape body = toDisplay(x - w / 2, x + w / 2, bodyLo, bodyHi);
                // Close above open gives a hollow body; otherwise the body is filled, which
                // includes close equal to open.
                if (v[3] > v[2]) {
                    style.draw(g, body);
                } else {
                    style.renderShape(g, body);
                }
                break;
            default:
                // HLOC: open tick on the left at v[2], close tick on the right at v[3].
                style.draw(g, line(x, lo, x, hi));
                style.draw(g, line(x - w / 2, v[2], x, v[2]));
                style.draw(g, line(x, v[3], x + w / 2, v[3]));
            }
        }
    }

    /**
     * Returns the rectangle of the group's width from the lowest to the highest value at point i,
     * or null when this child draws nothing there.
     */
    @Override
    protected Shape getHitShape(int i)
    {
        IlvDataSet[] group = isLeader() ? group() : null;
        double lo = Double.POSITIVE_INFINITY, hi = Double.NEGATIVE_INFINITY;
        for (int k = 0; group != null && k < group.length; k++) {
            // Any missing or undefined value at i gives no hit shape.
            if (i >= group[k].getDataCount() || !isDefined(group[k], i)) {
                return null;
            }
            lo = Math.min(lo, group[k].getYData(i));
            hi = Math.max(hi, group[k].getYData(i));
        }
        double w = groupWidth() * 0.8, x = getDataSet().getXData(i) + getXShift();
        // Non-leaders give null.
        return group == null ? null : toDisplay(x - w / 2, x + w / 2, lo, hi);
    }

    @Override
    public void drawLegendSymbol(IlvLegendItem item, Graphics2D g, Rectangle r)
    {
        // A vertical bar as tall as the box and half as wide as that height, centred horizontally,
        // as a sample hi-lo mark.
        getStyle().renderShape(g, new Rectangle((int) r.getCenterX() - r.height / 4, r.y, r.height / 2, r.height));
    }
}
