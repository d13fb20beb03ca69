/*
 * Draws one data set as a ring of slices, one slice for each defined point. The slice's angular
 * span is that point's share of the set's total absolute y values. The ring is one band of the
 * visible window's y range, picked by this renderer's index among its parent's children. slice
 * computes each slice as a window rectangle. getHitShape projects it to a display shape, which
 * drawData fills and the hit tests reuse. drawAnnotations puts labels inside the same rectangle.
 * The parent must be an IlvCompositeChartRenderer, because slice casts it to read the ring count.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * Draws one ring of a pie renderer: the slices of one data set. Slices take fractions of the
 * visible window (x the angle, y the radius), so they fill the circle whatever the axis ranges.
 */
class IlvSinglePieRenderer extends IlvSingleChartRenderer
{
    @Override
    protected IlvStyle createDefaultStyle(Color c)
    {
        return new IlvStyle(new BasicStroke(1), Color.white, c);
    }

    /** Slices do not depend on the axis ranges. */
    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
    }

    /** Returns the window of slice i: {x0, x1, y0, y1}, or null when it has no value. */
    private double[] slice(int i)
    {
        IlvDataSet ds = getDataSet();
        // A single pass sums every point into total, but only points before i into before.
        // Undefined points count as 0 in both, so they take no angle. For example, with values 2,
        // -3 and 5, slice 1 has before 2 and total 10, so it spans 0.2 to 0.5 of the window width.
        double total = 0, before = 0;
        for (int k = 0; k < ds.getDataCount(); k++) {
            double v = isDefined(ds, k) ? Math.abs(ds.getYData(k)) : 0;
            before += k < i ? v : 0;
            total += v;
        }
        // A zero total would divide by zero below, so it gives null, as does an undefined point. A
        // defined point whose value is zero still gets a slice, but an empty one.
        if (total == 0 || !isDefined(ds, i)) {
            return null;
        }
        IlvDataWindow w = getChart().getCoordinateSystem(0).getVisibleWindow();
        // The window's y range is split evenly among the parent's children, so each single
        // renderer gets one concentric band of height dy.
        double dx = w.getXMax() - w.getXMin(), dy = (w.getYMax() - w.getYMin()) / ((IlvCompositeChartRenderer) getParent()).getChildren().size();
        // The band is chosen by this renderer's index: index 0 is the band at the window's y
        // minimum, and each next index is one dy further.
        double y0 = w.getYMin() + getIndex() * dy;
        return new double[] { w.getXMin() + dx * before / total, w.getXMin() + dx * (before + Math.abs(ds.getYData(i))) / total,
                              y0, y0 + dy };
    }

    @Override
    protected void drawData(Graphics2D g, IlvDataSet ds)
    {
        for (int i = 0; i < ds.getDataCount(); i++) {
            // The same shape serves both drawing and hit testing. A null shape means an undefined
            // point or an all-zero set, and such points are skipped.
            Shape s = getHitShape(i);
            if (s != null) {
                // The style comes from the parent and is looked up by point index, not from this
                // renderer's own style.
                getParent().getStyle(i).renderShape(g, s);
            }
        }
    }

    /** Returns the slice of point i, or null when it has no value. */
    @Override
    protected Shape getHitShape(int i)
    {
        double[] s = slice(i);
        return s == null ? null : toDisplay(s[0], s[1], s[2], s[3]);
    }

    /** Labels (as the pie's labeling mode says) go at the middle of their slices. */
    @Override
    public void drawAnnotations(Graphics2D g)
    {
        IlvDataSet ds = getDataSet();
        IlvChartRenderer pie = getParent();
        // A null data set draws no labels. The null check sits in the loop condition so that
        // getDataCount is never called on null.
        for (int i = 0; ds != null && i < ds.getDataCount(); i++) {
            double[] s = slice(i);
            // Points without a slice get no label text, so the test on text below also covers s
            // being null.
            String text = s == null ? null : pie.computeDataLabel(new IlvDataSetPoint(ds, i));
            if (text != null) {
                // The label sits at the middle of the slice's angle and 60% of the way across its
                // band in y.
                Point2D p = toDisplay((s[0] + s[1]) / 2, s[2] + (s[3] - s[2]) * 0.6);
                pie.getDataLabelRenderer().paintLabel(g, text, p.getX(), p.getY());
            }
        }
    }
}
