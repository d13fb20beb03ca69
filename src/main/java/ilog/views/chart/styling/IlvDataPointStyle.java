/*
 * Holds optional overrides of how a renderer draws points, each with a value that means not set
 * (null or -1), and merges them onto a renderer's base style in applyTo. A full replacement style
 * wins over everything else. Otherwise the colours replace the fill or the line paint depending on
 * whether the base fills, and the line attributes rebuild a BasicStroke from the base stroke. The
 * object is plain mutable state with no locking, and the dash array is copied both in and out.
 */
package ilog.views.chart.styling;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDataAnnotation;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * The style of a data point, as a style sheet sets it: colours, stroke, marker, annotation and
 * visibility. What is not set keeps the look the renderer gives by default.
 */
public class IlvDataPointStyle
{
    /** The data set of the styled point (or data set). */
    protected IlvDataSet _dataSet;
    /** The renderer that draws the data set, or null. */
    protected IlvChartRenderer _mainRenderer;
    private Color color1, color2;
    private Stroke stroke;
    /**
     * -1 marks these as not set; the BasicStroke cap and join codes are never negative, so any
     * value of 0 or more counts as set.
     */
    private int endCap = -1, lineJoin = -1, marker = -1;
    private float[] lineStyle;
    /**
     * -1 marks a width as not set; the miter limit counts as set only from 1, the smallest value
     * BasicStroke accepts.
     */
    private float lineWidth = -1, miterLimit = -1;
    private IlvStyle style;
    private IlvDataAnnotation annotation;
    private boolean visible = true;

    /**
     * Creates a style for points of a data set drawn by a renderer (which may be null).
     */
    public IlvDataPointStyle(IlvDataSet dataSet, IlvChartRenderer renderer)
    {
        _dataSet = dataSet;
        _mainRenderer = renderer;
    }

    public IlvDataSet getDataSet()
    {
        return _dataSet;
    }

    /** Returns the main colour: the fill of filled shapes, else the line; null when not set. */
    public Color getColor1()
    {
        return color1;
    }

    public void setColor1(Color c)
    {
        color1 = c;
    }

    /** Returns the outline colour of filled shapes, or null when not set. */
    public Color getColor2()
    {
        return color2;
    }

    public void setColor2(Color c)
    {
        color2 = c;
    }

    /** Returns the stroke that replaces the renderer's, or null. */
    public Stroke getStroke()
    {
        return stroke;
    }

    public void setStroke(Stroke s)
    {
        stroke = s;
    }

    /** Returns the end cap of lines (BasicStroke.CAP_*), or -1 when not set. */
    public int getEndCap()
    {
        return endCap;
    }

    public void setEndCap(int c)
    {
        endCap = c;
    }

    /** Returns the join of line segments (BasicStroke.JOIN_*), or -1 when not set. */
    public int getLineJoin()
    {
        return lineJoin;
    }

    public void setLineJoin(int j)
    {
        lineJoin = j;
    }

    /** Returns the dash pattern of lines, or null for the renderer's. */
    public float[] getLineStyle()
    {
        return lineStyle == null ? null : lineStyle.clone();
    }

    public void setLineStyle(float[] s)
    {
        // An empty dash array is stored as null, meaning the renderer's own pattern, since
        // BasicStroke rejects a zero-length dash array.
        lineStyle = s == null || s.length == 0 ? null : s.clone();
    }

    /** Returns the width of lines, or -1 when not set. */
    public float getLineWidth()
    {
        return lineWidth;
    }

    public void setLineWidth(float w)
    {
        lineWidth = w;
    }

    /** Returns the miter limit of lines, or -1 when not set. */
    public float getMiterLimit()
    {
        return miterLimit;
    }

    public void setMiterLimit(float m)
    {
        miterLimit = m;
    }

    /** Returns the style that replaces the renderer's one entirely, or null. */
    public IlvStyle getStyle()
    {
        return style;
    }

    public void setStyle(IlvStyle s)
    {
        style = s;
    }

    /** Returns the annotation drawn at the points, or null. */
    public IlvDataAnnotation getAnnotation()
    {
        return annotation;
    }

    public void setAnnotation(IlvDataAnnotation a)
    {
        annotation = a;
    }

    /** Returns whether the points are drawn. */
    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean b)
    {
        visible = b;
    }

    /** Returns the marker code of scatter points (see IlvMarkerEditor), or -1 when not set. */
    public int getMarker()
    {
        return marker;
    }

    public void setMarker(int m)
    {
        marker = m;
    }

    /**
     * Returns the style of what the renderer would draw in <code>base</code>, changed by this
     * style: the style set, or <code>base</code> with the colours and stroke attributes set.
     */
    public IlvStyle applyTo(IlvStyle base)
    {
        // line tells whether any stroke attribute is set; when a whole style replaces the
        // renderer's, or nothing at all is set, the replacement or the base itself is returned
        // without building a new style.
        boolean line = endCap >= 0 || lineJoin >= 0 || lineStyle != null || lineWidth >= 0 || miterLimit >= 1;
        if (style != null || base == null || (color1 == null && color2 == null && stroke == null && !line)) {
            return style != null ? style : base;
        }
        Paint fill = base.getFillPaint(), draw = base.getStrokePaint();
        // Example: on a base that has a fill, color1 becomes the fill and the line paint is kept;
        // on a base with only a line, color1 becomes the line paint.
        if (color1 != null && fill != null) {
            fill = color1;
        } else if (color1 != null) {
            draw = color1;
        }
        // color2 outlines only a base whose fill is on, and there it wins over color1 for the
        // line; on an unfilled base it is ignored.
        draw = color2 != null && base.isFillOn() ? color2 : draw;
        Stroke s = stroke != null ? stroke : base.getStroke();
        // A stroke that is not a BasicStroke cannot be rebuilt, so the line attributes are dropped
        // and that stroke is kept as it is. With no stroke at all, a BasicStroke of width 1 serves
        // as the base, so setting only endCap on a stroke-less style yields width 1.
        if (line && (s == null || s instanceof BasicStroke)) {
            BasicStroke b = s == null ? new BasicStroke(1) : (BasicStroke) s;
            // Each attribute left unset is taken from the base stroke, and the dash phase always
            // comes from it.
            s = new BasicStroke(lineWidth >= 0 ? lineWidth : b.getLineWidth(), endCap >= 0 ? endCap : b.getEndCap(),
                                lineJoin >= 0 ? lineJoin : b.getLineJoin(), miterLimit >= 1 ? miterLimit : b.getMiterLimit(),
                                lineStyle != null ? lineStyle : b.getDashArray(), b.getDashPhase());
        }
        IlvStyle r = new IlvStyle(s, draw, fill);
        // The new style is built from scratch, so the base's absolute-paint flag is copied over
        // explicitly.
        r.setAbsolutePaint(base.isAbsolutePaint());
        return r;
    }
}
