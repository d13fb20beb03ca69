/*
 * Draws shapes with an optional fill and an optional stroke, where a null paint switches that part
 * off. renderShape fills before it strokes, so the outline stays on top of the fill. By default a
 * GradientPaint is shifted so that its points are read from the top-left corner of each shape's
 * bounds, letting one gradient fit every shape. setAbsolutePaint(true) keeps the gradient where it
 * is.
 */
package ilog.views.chart;

import java.awt.BasicStroke;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * How a shape is drawn: a stroke with its paint and a fill paint, each of them optional.
 */
public class IlvStyle
{
    private final Stroke stroke;
    private final Paint strokePaint;
    private final Paint fillPaint;
    private boolean absolutePaint;

    /**
     * A style that only strokes.
     */
    public IlvStyle(Stroke stroke, Paint strokePaint)
    {
        this(stroke, strokePaint, null);
    }

    /**
     * A style that strokes (when stroke and strokePaint are not null) and fills (when fillPaint
     * is not null).
     */
    public IlvStyle(Stroke stroke, Paint strokePaint, Paint fillPaint)
    {
        // A null stroke given with a stroke paint becomes a 1-unit BasicStroke, so draw always has
        // a stroke to set. With no stroke paint, the given stroke is kept as it is, even null, and
        // nothing is stroked.
        this.stroke = stroke != null || strokePaint == null ? stroke : new BasicStroke(1);
        this.strokePaint = strokePaint;
        this.fillPaint = fillPaint;
    }

    public boolean isStrokeOn()
    {
        return strokePaint != null;
    }

    public boolean isFillOn()
    {
        return fillPaint != null;
    }

    public Stroke getStroke()
    {
        return stroke;
    }

    public Paint getStrokePaint()
    {
        return strokePaint;
    }

    public Paint getFillPaint()
    {
        return fillPaint;
    }

    /**
     * Returns whether a gradient paint is used as it is (true) or moved to the bounds of each
     * shape it paints (false, the default).
     */
    public boolean isAbsolutePaint()
    {
        return absolutePaint;
    }

    public void setAbsolutePaint(boolean absolutePaint)
    {
        this.absolutePaint = absolutePaint;
    }

    private Paint paintFor(Paint p, Shape s)
    {
        if (absolutePaint || !(p instanceof GradientPaint)) {
            return p;
        }
        GradientPaint g = (GradientPaint) p;
        // Example: a gradient from (0, 0) to (0, 50), on a shape whose bounds start at (100, 200),
        // becomes one from (100, 200) to (100, 250), with the same colors and cyclic flag.
        Rectangle2D b = s.getBounds2D();
        return new GradientPaint((float) (b.getX() + g.getPoint1().getX()),
                                 (float) (b.getY() + g.getPoint1().getY()), g.getColor1(),
                                 (float) (b.getX() + g.getPoint2().getX()),
                                 (float) (b.getY() + g.getPoint2().getY()), g.getColor2(),
                                 g.isCyclic());
    }

    /** Fills the shape when the fill is on. */
    public void fill(Graphics2D g, Shape s)
    {
        if (fillPaint != null) {
            g.setPaint(paintFor(fillPaint, s));
            g.fill(s);
        }
    }

    /** Strokes the shape when the stroke is on. */
    public void draw(Graphics2D g, Shape s)
    {
        // The paint and stroke set here stay on g after the call.
        if (strokePaint != null) {
            g.setPaint(paintFor(strokePaint, s));
            g.setStroke(stroke);
            g.draw(s);
        }
    }

    /** Fills, then strokes, the shape. */
    public void renderShape(Graphics2D g, Shape s)
    {
        fill(g, s);
        draw(g, s);
    }
}
