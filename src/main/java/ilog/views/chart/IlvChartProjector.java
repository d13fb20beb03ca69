/*
 * Maps between data coordinates and pixels inside a projector rectangle. Subclasses supply the
 * point mappings toDisplay and toData and the shape of a data window, and the base class builds
 * display lines and reverse-mapped windows from those. The package helpers ratio and value are
 * inverses of each other: one turns an axis value into its fraction of the visible range and the
 * other turns it back, and both flip the fraction on reversed axes.
 */
package ilog.views.chart;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Turns data coordinates into display coordinates inside a projector rectangle, and back.
 * Each chart type has its projector.
 */
public abstract class IlvChartProjector
{
    /** Returns the fraction of [min, max] at v, reversed if the axis is. */
    static double ratio(double v, IlvAxis a)
    {
        // Gives the linear position within the visible range: with visible range [10, 30], v = 15
        // gives 0.25, and on a reversed axis the result becomes 0.75, so the same value lands at
        // the other end.
        double r = (v - a.getVisibleMin()) / (a.getVisibleMax() - a.getVisibleMin());
        return a.isReversed() ? 1 - r : r;
    }

    static double value(double r, IlvAxis a)
    {
        // Undoes the reversal before scaling, so value(ratio(v, a), a) returns v: 0.75 on a
        // reversed [10, 30] axis becomes 0.25 and then 15.
        r = a.isReversed() ? 1 - r : r;
        return a.getVisibleMin() + r * (a.getVisibleMax() - a.getVisibleMin());
    }

    /**
     * Returns the display point of the data point (x, y) when the visible window of the system
     * fills the rectangle.
     */
    public abstract Point2D toDisplay(double x, double y, Rectangle rect, IlvCoordinateSystem system);

    /**
     * Returns the data point (x in getX(), y in getY()) shown at a display point.
     */
    public abstract Point2D toData(double px, double py, Rectangle rect, IlvCoordinateSystem system);

    /**
     * Returns the shape covered by a data window.
     */
    public abstract Shape getShape(IlvDataWindow window, Rectangle rect, IlvCoordinateSystem system);

    /**
     * Returns the display line from data point (x0, y0) to (x1, y1): straight here, bent where
     * the projector bends lines of constant x or y.
     */
    public Shape toDisplayLine(double x0, double y0, double x1, double y1, Rectangle rect, IlvCoordinateSystem system)
    {
        return new Line2D.Double(toDisplay(x0, y0, rect, system), toDisplay(x1, y1, rect, system));
    }

    /**
     * Returns the data window under a display rectangle: the ranges of the data points at its
     * corners.
     */
    public IlvDataWindow toDataWindow(Rectangle displayRect, Rectangle projectorRect,
                                      IlvCoordinateSystem system)
    {
        // Lists the four corners as x, y pairs: top-left, top-right, bottom-left and bottom-right.
        // All four are mapped because with a non-linear projector the data extremes need not sit
        // at two opposite corners.
        double[] c = { displayRect.getMinX(), displayRect.getMinY(), displayRect.getMaxX(),
                       displayRect.getMinY(), displayRect.getMinX(), displayRect.getMaxY(),
                       displayRect.getMaxX(), displayRect.getMaxY() };
        IlvDataWindow w = null;
        for (int i = 0; i < c.length; i += 2) {
            Point2D p = toData(c[i], c[i + 1], projectorRect, system);
            // The first corner seeds the window, so the min and max updates below start from a
            // real point rather than from 0 or infinity.
            if (w == null) {
                w = new IlvDataWindow(p.getX(), p.getX(), p.getY(), p.getY());
            }
            w.setXMin(Math.min(w.getXMin(), p.getX()));
            w.setXMax(Math.max(w.getXMax(), p.getX()));
            w.setYMin(Math.min(w.getYMin(), p.getY()));
            w.setYMax(Math.max(w.getYMax(), p.getY()));
        }
        return w;
    }
}
