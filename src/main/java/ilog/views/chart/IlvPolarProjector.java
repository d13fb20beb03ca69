/*
 * Maps data onto a circular plot. toDisplay turns x into an angle and y into a radius, and toData
 * inverts that. The line and shape methods build arcs for constant-y lines, so grid lines and
 * windows follow the circle. toDataWindow goes back from a display rectangle to a data window by
 * sampling its corners and its point nearest the centre. Every method reads the same start, range
 * and reversed settings, fixed at construction.
 */
package ilog.views.chart;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
 * The projector of charts with a circular plot (polar and pie charts): the circle is the largest
 * one centred in the projector rectangle; x is the angle, from a starting angle (in degrees,
 * counterclockwise from three o'clock) over an angle range, and y the radius. A reversed
 * projector turns clockwise.
 */
public class IlvPolarProjector extends IlvChartProjector
{
    private final double start, range;
    private final boolean reversed;

    public IlvPolarProjector(double startingAngle, double angleRange, boolean reversed)
    {
        this.start = startingAngle;
        this.range = angleRange;
        this.reversed = reversed;
    }

    /** Returns the angle of x, in degrees. */
    private double angle(double x, IlvCoordinateSystem s)
    {
        // With start 90 and range 360, an x whose axis ratio is 0.5 gives 90+180 = 270 degrees, or
        // 90-180 = -90 when reversed.
        return start + (reversed ? -1 : 1) * ratio(x, s.getXAxis()) * range;
    }

    /** Returns the radius of y, in pixels (not below 0). */
    private static double radius(double y, Rectangle rect, IlvCoordinateSystem s)
    {
        // The smaller side of the rectangle keeps the circle inside it; a negative ratio clamps to
        // the centre.
        return Math.max(0, ratio(y, s.getYAxis())) * Math.min(rect.width, rect.height) / 2;
    }

    @Override
    public Point2D toDisplay(double x, double y, Rectangle rect, IlvCoordinateSystem system)
    {
        double a = Math.toRadians(angle(x, system)), r = radius(y, rect, system);
        // Screen y grows downward, so the sine is subtracted to turn counterclockwise.
        return new Point2D.Double(rect.getCenterX() + r * Math.cos(a), rect.getCenterY() - r * Math.sin(a));
    }

    /** Returns the data point at a display point; angles outside the angle range give x outside the visible range. */
    @Override
    public Point2D toData(double px, double py, Rectangle rect, IlvCoordinateSystem system)
    {
        double dx = px - rect.getCenterX(), dy = rect.getCenterY() - py;
        // Undoes angle(): the offset from start is mirrored when reversed and brought into [0,
        // 360). A point 1 degree clockwise of the start gives 359, not -1.
        double a = ((reversed ? -1 : 1) * (Math.toDegrees(Math.atan2(dy, dx)) - start) % 360 + 360) % 360;
        // Distance as a fraction of the circle's radius, the same measure radius() scales ratios
        // by.
        double r = Math.hypot(dx, dy) / (Math.min(rect.width, rect.height) / 2.0);
        return new Point2D.Double(value(a / range, system.getXAxis()), value(r, system.getYAxis()));
    }

    /**
     * Returns the display shape of a data window: the circle for the visible window of a full
     * turn, else the ring sector between its radii and angles.
     */
    @Override
    public Shape getShape(IlvDataWindow w, Rectangle rect, IlvCoordinateSystem system)
    {
        double a0 = angle(w.getXMin(), system), a1 = angle(w.getXMax(), system);
        double r0 = radius(w.getYMin(), rect, system), r1 = radius(w.getYMax(), rect, system);
        double cx = rect.getCenterX(), cy = rect.getCenterY();
        // A window from the centre spanning at least a whole turn is drawn as the full disc of its
        // outer radius.
        if (r0 <= 0 && Math.abs(a1 - a0) >= 360) {
            return new Ellipse2D.Double(cx - r1, cy - r1, 2 * r1, 2 * r1);
        }
        Path2D p = new Path2D.Double();
        // Outer arc from xMin to xMax, then the inner arc back from xMax to xMin joined to it;
        // closing the path adds the two radial edges.
        p.append(toDisplayLine(w.getXMin(), w.getYMax(), w.getXMax(), w.getYMax(), rect, system), false);
        p.append(toDisplayLine(w.getXMax(), w.getYMin(), w.getXMin(), w.getYMin(), rect, system), true);
        p.closePath();
        return p;
    }

    /** Lines of constant y are arcs, from the angle of x0 to that of x1; other lines, radii among them, are straight. */
    @Override
    public Shape toDisplayLine(double x0, double y0, double x1, double y1, Rectangle rect, IlvCoordinateSystem s)
    {
        if (y0 != y1 || x0 == x1) {
            return new Line2D.Double(toDisplay(x0, y0, rect, s), toDisplay(x1, y1, rect, s));
        }
        double a0 = angle(x0, s), r = radius(y0, rect, s);
        // Arc2D angles run counterclockwise from three o'clock on screen, like angle(), so the arc
        // lies on the circle toDisplay uses. Its signed extent makes reversed projectors draw
        // clockwise.
        return new Arc2D.Double(rect.getCenterX() - r, rect.getCenterY() - r, 2 * r, 2 * r, a0, angle(x1, s) - a0, Arc2D.OPEN);
    }

    /**
     * Returns the data window under a display rectangle: its nearest and farthest radii, and the
     * angles it spans (the whole x range when it holds the centre or crosses the starting angle).
     */
    @Override
    public IlvDataWindow toDataWindow(Rectangle d, Rectangle rect, IlvCoordinateSystem system)
    {
        double cx = rect.getCenterX(), cy = rect.getCenterY();
        // The centre clamped into d is d's nearest point to it, which can lie on an edge; the
        // farthest point is always a corner, and the loop below covers the corners.
        double nx = Math.max(d.getMinX(), Math.min(cx, d.getMaxX())), ny = Math.max(d.getMinY(), Math.min(cy, d.getMaxY()));
        double y0 = toData(nx, ny, rect, system).getY(), y1 = y0;
        double[] xs = new double[4];
        for (int i = 0; i < 4; i++) {
            Point2D p = toData(i % 2 == 0 ? d.getMinX() : d.getMaxX(), i < 2 ? d.getMinY() : d.getMaxY(), rect, system);
            xs[i] = p.getX();
            y0 = Math.min(y0, p.getY());
            y1 = Math.max(y1, p.getY());
        }
        IlvAxis x = system.getXAxis();
        double lo = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
        double hi = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
        // The x span of half a turn; corners spread wider than that are taken to straddle the
        // starting angle. With range 360 and visible x 0..100 the span is 50, so corners at x 5
        // and 95 give the whole range.
        double span = Math.abs(x.getVisibleMax() - x.getVisibleMin()) * 180 / range;
        // A rectangle holding the centre covers every angle.
        if (d.contains(cx, cy) || hi - lo > span) {
            lo = x.getVisibleMin();
            hi = x.getVisibleMax();
        }
        return new IlvDataWindow(lo, hi, y0, y1);
    }
}
