/*
 * Maps data values to pixels in a rectangle, and pixels back to data. toDisplay turns each value
 * into a fraction of its axis through ratio and scales that fraction into the rectangle. Screen y
 * is flipped so that larger values go up. toData undoes this with value. When swapped, the x
 * fraction runs vertically and the y fraction horizontally. getShape builds a window's outline
 * from its two corners.
 */
package ilog.views.chart;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The projector of cartesian charts: x runs left to right and y bottom to top, each axis the
 * other way when reversed; a reversed projector puts x vertically and y horizontally.
 */
public class IlvCartesianProjector extends IlvChartProjector
{
    /**
     * Fixed at construction; the chart builds a new projector when its reversed flag changes.
     */
    private final boolean swapped;

    /**
     * @param swapped Whether x runs vertically (bottom to top) and y horizontally.
     */
    public IlvCartesianProjector(boolean swapped)
    {
        this.swapped = swapped;
    }

    @Override
    public Point2D toDisplay(double x, double y, Rectangle rect, IlvCoordinateSystem system)
    {
        double rx = ratio(x, system.getXAxis());
        double ry = ratio(y, system.getYAxis());
        if (swapped) {
            // Swapped case: the y fraction sets the horizontal position and the x fraction the
            // height from the bottom edge.
            return new Point2D.Double(rect.x + ry * rect.width, rect.y + rect.height - rx * rect.height);
        }
        // Example: rect (10, 20, 200, 100) with rx = 0.5 and ry = 0.25 gives (10 + 100, 20 + 100 −
        // 25) = (110, 95). A fraction of 0 lands on the bottom edge.
        return new Point2D.Double(rect.x + rx * rect.width, rect.y + rect.height - ry * rect.height);
    }

    @Override
    public Point2D toData(double px, double py, Rectangle rect, IlvCoordinateSystem system)
    {
        // Pixel position as fractions of the rectangle: h from the left edge, v from the bottom
        // edge, which matches the flip in toDisplay.
        double h = (px - rect.x) / rect.width;
        double v = (rect.y + rect.height - py) / rect.height;
        return new Point2D.Double(value(swapped ? v : h, system.getXAxis()),
                                  value(swapped ? h : v, system.getYAxis()));
    }

    /**
     * Returns the display rectangle of the window; for the visible window it is the rectangle.
     */
    @Override
    public Shape getShape(IlvDataWindow w, Rectangle rect, IlvCoordinateSystem system)
    {
        Point2D a = toDisplay(w.getXMin(), w.getYMin(), rect, system);
        // Starts from one corner and adds the other. Rectangle2D.add extends the rectangle to
        // include the point, so the result is the same whichever corner lies up or left, for
        // example on a reversed axis.
        Rectangle2D r = new Rectangle2D.Double(a.getX(), a.getY(), 0, 0);
        r.add(toDisplay(w.getXMax(), w.getYMax(), rect, system));
        return r;
    }
}
