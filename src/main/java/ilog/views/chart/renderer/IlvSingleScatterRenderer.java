/*
 * Draws one marker for each defined point of a data set, centred on the projected (x, top). Its
 * outline uses a darker shade of the fill colour. marker picks the shape: a marker from the
 * point's style first, then from the data set's style, else this renderer's index. It takes that
 * choice modulo 4, giving a square, diamond, circle or triangle. drawData and drawLegendSymbol
 * share marker, so the legend shows the same shape as the data, sized to fit.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvDataPointStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a marker at each point of a data set: a square, diamond, circle or triangle by the data
 * set's index, or as the style sheet style of the point or data set says.
 */
public class IlvSingleScatterRenderer extends IlvSingleChartRenderer
{
    @Override
    protected IlvStyle createDefaultStyle(Color c)
    {
        return new IlvStyle(new BasicStroke(1), c.darker(), c);
    }

    private int markerSize()
    {
        // The marker size comes from a parent scatter renderer, and defaults to 4 otherwise.
        // marker treats it as a half size, so 4 gives an 8-pixel square.
        return getParent() instanceof IlvScatterChartRenderer
            ? ((IlvScatterChartRenderer) getParent()).getMarkerSize() : 4;
    }

    /** Returns the marker shape of half size s centred on (x, y), for point i (-1 in the legend). */
    Shape marker(double x, double y, double s, int i)
    {
        IlvDataPointStyle p = i < 0 ? null : getPointStyle(i);
        IlvDataPointStyle ds = getDataSetStyle();
        // A negative marker in a style means none is set and the next source is used. Renderer
        // index 5, for example, gives 5 % 4 = 1, a diamond.
        int kind = p != null && p.getMarker() >= 0 ? p.getMarker()
            : ds != null && ds.getMarker() >= 0 ? ds.getMarker() : getIndex();
        switch (kind % 4) {
        case 0:
            return new Rectangle2D.Double(x - s, y - s, 2 * s, 2 * s);
        case 1:
            Path2D d = new Path2D.Double();
            // The diamond's corners lie 1.3·s from the centre, so s = 4 puts them 5.2 pixels out.
            d.moveTo(x, y - s * 1.3);
            d.lineTo(x + s * 1.3, y);
            d.lineTo(x, y + s * 1.3);
            d.lineTo(x - s * 1.3, y);
            d.closePath();
            return d;
        case 2:
            return new Ellipse2D.Double(x - s, y - s, 2 * s, 2 * s);
        default:
            Path2D t = new Path2D.Double();
            // The triangle's apex is 1.2·s above the centre, and its base is s below, running from
            // x - 1.2·s to x + 1.2·s.
            t.moveTo(x, y - s * 1.2);
            t.lineTo(x + s * 1.2, y + s);
            t.lineTo(x - s * 1.2, y + s);
            t.closePath();
            return t;
        }
    }

    @Override
    protected void drawData(Graphics2D g, IlvDataSet ds)
    {
        IlvStyle style = getStyle();
        for (int i = 0; i < ds.getDataCount(); i++) {
            // The per-point style is derived from the renderer style. A null result hides that
            // point.
            IlvStyle ps = getStyle(style, i);
            if (isDefined(i) && ps != null) {
                Point2D p = toDisplay(ds.getXData(i), getTop(i));
                ps.renderShape(g, marker(p.getX(), p.getY(), markerSize(), i));
            }
        }
    }

    @Override
    public void drawLegendSymbol(IlvLegendItem item, Graphics2D g, Rectangle r)
    {
        // The marker is capped at half the legend rectangle's height so it fits. Index -1 makes
        // marker skip the point styles.
        getStyle().renderShape(g, marker(r.getCenterX(), r.getCenterY(), Math.min(markerSize(), r.height / 2.0), -1));
    }
}
