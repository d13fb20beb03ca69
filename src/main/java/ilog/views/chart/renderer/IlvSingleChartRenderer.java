/*
 * Base of every per-data-set renderer. The parent sets the data set and its index through
 * setDataSet; without one, getDataSet falls back to the data source's first data set. Stacked
 * values go in tops and bases, which isDefined, getTop, getBase and extendRanges then read instead
 * of the raw y data. Drawing, labels and hit maps share one point filter (defined, not hidden by a
 * style sheet) and map data to display through the chart's projector and first coordinate system.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDataAnnotation;
import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.IlvLabelRenderer;
import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.servlet.IlvChartHitmapAccumulator;
import ilog.views.chart.servlet.IlvChartHitmapDefinition;
import ilog.views.chart.styling.IlvDataPointStyle;
import ilog.views.chart.styling.IlvDataSetStyle;
import ilog.views.css.model.chart.bean.IlvDataSetStyleRenderer;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;

/**
 * Draws one data set, point by point. Alone it draws the first data set of its data source; as
 * the child of a composite renderer it draws the data set the parent gives it, at the stacked
 * values the parent computes.
 */
public abstract class IlvSingleChartRenderer extends IlvChartRenderer
{
    /**
     * Set by the parent; null when the renderer stands alone.
     */
    private IlvDataSet dataSet;
    /**
     * Index of the data set among the parent's. It selects the parent's style and, for group
     * renderers, the position within a group.
     */
    private int index;
    /**
     * Stacked values per point, as the parent computes them; null when not stacked. A NaN top
     * marks an undefined point.
     */
    double[] tops, bases;

    /** Returns the data set drawn. */
    public IlvDataSet getDataSet()
    {
        // An explicitly set data set wins. Otherwise the result is the data source's first data
        // set, or null with no data source or an empty one.
        if (dataSet != null || getDataSource() == null || getDataSource().getDataSetCount() == 0) {
            return dataSet;
        }
        return getDataSource().getDataSet(0);
    }

    void attachTo(IlvChartRenderer parent)
    {
        setParent(parent);
    }

    void setDataSet(IlvDataSet ds, int index)
    {
        dataSet = ds;
        this.index = index;
    }

    /** Returns the style of the data set: the parent's style of its index when it has a parent. */
    public IlvStyle getStyle()
    {
        // Alone, the renderer's own style 0 is used.
        return getParent() != null ? getParent().getStyle(index) : getStyle(0);
    }

    /** Returns the style sheet style of the data set, or null. */
    IlvDataSetStyle getDataSetStyle()
    {
        return getChart() == null || getDataSet() == null ? null : IlvDataSetStyle.get(getChart(), getDataSet());
    }

    /** Returns the style sheet style of point i, or null. */
    IlvDataPointStyle getPointStyle(int i)
    {
        IlvDataSetStyle s = getDataSetStyle();
        return s == null ? null : s.getPointStyle(i);
    }

    /**
     * Returns the style in which point i is drawn: the data set's style changed by the point's
     * style sheet style; null when that style hides the point.
     */
    protected IlvStyle getStyle(IlvStyle style, int i)
    {
        IlvDataPointStyle p = getPointStyle(i);
        // Three outcomes: no point style keeps the data set's style, a visible one is applied over
        // it, and a hidden one gives null, which every drawing loop here treats as skipping the
        // point.
        return p == null ? style : p.isVisible() ? p.applyTo(style) : null;
    }

    /** Returns whether the data set is drawn: the renderer is visible and its style sheet style too. */
    @Override
    public boolean isVisible()
    {
        return super.isVisible() && (getDataSetStyle() == null || getDataSetStyle().isVisible());
    }

    @Override
    public boolean isVisibleInLegend()
    {
        IlvDataSetStyle s = getDataSetStyle();
        // Only an IlvDataSetStyleRenderer style sheet style can hide the item; other style kinds
        // leave the inherited answer.
        return super.isVisibleInLegend()
            && !(s instanceof IlvDataSetStyleRenderer && !((IlvDataSetStyleRenderer) s).isVisibleInLegend());
    }

    /** Returns whether point i has a y value to draw. */
    protected boolean isDefined(int i)
    {
        // When stacked, the stacked top decides; otherwise the raw y value is checked.
        return tops != null ? !Double.isNaN(tops[i]) : isDefined(getDataSet(), i);
    }

    /** Returns whether point i of a data set has a y value: not NaN, not the undefined value. */
    static boolean isDefined(IlvDataSet ds, int i)
    {
        double y = ds.getYData(i);
        Double undef = ds.getUndefValue();
        // y is compared with the undefined value only when the data set declares one.
        return !Double.isNaN(y) && (undef == null || y != undef.doubleValue());
    }

    /** Returns whether the drawing of a point reaches the baseline (bars and areas do). */
    protected boolean isFromBaseline()
    {
        return false;
    }

    /** Returns the y where point i is drawn (its stacked top when stacked). */
    protected double getTop(int i)
    {
        return tops != null ? tops[i] : getDataSet().getYData(i);
    }

    /** Returns the y where the drawing of point i starts: the stacked base, else the baseline. */
    protected double getBase(int i)
    {
        if (bases != null) {
            return bases[i];
        }
        IlvAxis y = getChart().getYAxis(0);
        // The baseline is y = 0 clamped into the first y axis's visible range: visible 5..20 gives
        // 5, and -10..-2 gives -2.
        return Math.max(y.getVisibleMin(), Math.min(y.getVisibleMax(), 0));
    }

    /** Returns the display point of a data point. */
    protected Point2D toDisplay(double x, double y)
    {
        IlvChart chart = getChart();
        return chart.getProjector().toDisplay(x, y, chart.getProjectorRect(), chart.getCoordinateSystem(0));
    }

    /** Returns the display shape of the data rectangle [x0,x1] x [y0,y1], as the projector draws it. */
    protected Shape toDisplay(double x0, double x1, double y0, double y1)
    {
        IlvChart chart = getChart();
        // Corners are ordered first, so the data window is valid whichever way the caller passes
        // them, such as a bar going down from its base to a negative top.
        return chart.getProjector().getShape(new IlvDataWindow(Math.min(x0, x1), Math.max(x0, x1), Math.min(y0, y1),
                                                               Math.max(y0, y1)), chart.getProjectorRect(), chart.getCoordinateSystem(0));
    }

    /** Returns the display line from data point (x0, y0) to (x1, y1), as the projector draws it. */
    Shape line(double x0, double y0, double x1, double y1)
    {
        IlvChart c = getChart();
        return c.getProjector().toDisplayLine(x0, y0, x1, y1, c.getProjectorRect(), c.getCoordinateSystem(0));
    }

    @Override
    public int getRenderingType()
    {
        return getParent() != null ? getParent().getRenderingType() : -1;
    }

    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
        IlvDataSet ds = getDataSet();
        for (int i = 0; ds != null && i < ds.getDataCount(); i++) {
            if (isDefined(i)) {
                double x = ds.getXData(i);
                xRange[0] = Math.min(xRange[0], x);
                xRange[1] = Math.max(xRange[1], x);
                // The range's lower end comes from the stacked base, else 0 when drawings reach
                // the baseline, else the top itself, so plain lines add only their points.
                // Example: an unstacked bar at y = 5 extends y to [0, 5].
                double b = bases != null ? bases[i] : isFromBaseline() ? 0 : getTop(i);
                yRange[0] = Math.min(yRange[0], Math.min(getTop(i), b));
                yRange[1] = Math.max(yRange[1], Math.max(getTop(i), b));
            }
        }
    }

    /**
     * Draws the data.
     */
    @Override
    public void draw(Graphics2D g)
    {
        if (getDataSet() != null && isVisible()) {
            drawData(g, getDataSet());
        }
    }

    /**
     * Draws the labels (as the labeling mode and layout of the data set's style sheet style, when
     * set, else of the parent, or of this renderer alone, say) and the annotations of the drawn
     * points.
     */
    @Override
    public void drawAnnotations(Graphics2D g)
    {
        IlvDataSet ds = getDataSet();
        if (ds == null || !isVisible()) {
            return;
        }
        // Label text, label renderer, layout and default annotation come from the parent when
        // there is one, so all children of a composite share them.
        IlvChartRenderer labels = getParent() != null ? getParent() : this;
        IlvLabelRenderer lr = labels.getDataLabelRenderer();
        IlvDataSetStyle style = getDataSetStyle();
        // A style sheet label layout other than OUTSIDE overrides the renderer's; OUTSIDE there
        // falls back to the renderer's layout.
        int layout = style != null && style.getLabelLayout() != OUTSIDE_LABEL_LAYOUT ? style.getLabelLayout()
            : labels.getDataLabelLayout();
        for (int i = 0; i < ds.getDataCount(); i++) {
            if (!isDefined(i) || getStyle(getStyle(), i) == null) {
                continue;
            }
            IlvDataSetPoint p = new IlvDataSetPoint(ds, i);
            // Labels and annotations use the shifted x, so they follow clustered bars.
            Point2D at = toDisplay(ds.getXData(i) + getXShift(), getTop(i));
            String text = labels.computeDataLabel(p);
            if (text != null) {
                Point2D base = toDisplay(ds.getXData(i) + getXShift(), getBase(i));
                if (layout == CENTERED_LABEL_LAYOUT) {
                    lr.paintLabel(g, text, (at.getX() + base.getX()) / 2, (at.getY() + base.getY()) / 2);
                } else {
                    // Otherwise the label is pushed out from the top along the base-to-top
                    // direction by half its extent in that direction plus 3 pixels.
                    double dx = at.getX() - base.getX(), dy = at.getY() - base.getY();
                    double len = Math.hypot(dx, dy);
                    // A top and base on the same display point give no direction; the label then
                    // goes straight up, since display y grows downward.
                    if (len < 1e-6) {
                        dx = 0;
                        dy = -1;
                        len = 1;
                    }
                    Rectangle2D b = lr.getBounds(text, 0, 0);
                    // Example: a vertical bar (dx = 0) and a label 40 wide and 12 high give half =
                    // 6 + 3 = 9, so the label centre sits 9 pixels above the top.
                    double half = Math.abs(dx / len) * b.getWidth() / 2 + Math.abs(dy / len) * b.getHeight() / 2 + 3;
                    lr.paintLabel(g, text, at.getX() + dx / len * half, at.getY() + dy / len * half);
                }
            }
            IlvDataPointStyle ps = getPointStyle(i);
            // The point's style sheet annotation wins over the data set's, which wins over the
            // renderer's.
            IlvDataAnnotation a = ps != null && ps.getAnnotation() != null ? ps.getAnnotation()
                : getDataSetStyle() != null && getDataSetStyle().getAnnotation() != null
                ? getDataSetStyle().getAnnotation() : labels.getAnnotation();
            // Annotations are drawn even when the label text is null.
            if (a != null) {
                a.draw(g, this, p, at);
            }
        }
    }

    /**
     * Draws one hit map object per drawn point, with the attributes the definition gives the
     * point.
     */
    @Override
    protected void drawHitmapObjects(IlvChartHitmapDefinition definition, IlvChartHitmapAccumulator accumulator)
    {
        IlvDataSet ds = getDataSet();
        for (int i = 0; ds != null && isVisible() && i < ds.getDataCount(); i++) {
            // Same filter as drawing: undefined or hidden points add no hit map object.
            Shape s = isDefined(i) && getStyle(getStyle(), i) != null ? getHitShape(i) : null;
            if (s != null) {
                accumulator.addToolTip(definition.getAttributes(getChart(), this, new IlvDataSetPoint(ds, i)));
                accumulator.nextGraphicObject();
                accumulator.getGraphics().fill(s);
            }
        }
    }

    /**
     * Returns the display shape of a drawn point i in a hit map, or null for none: a square of
     * 9 pixels centred on its display point here.
     */
    protected Shape getHitShape(int i)
    {
        Point2D p = toDisplay(getDataSet().getXData(i) + getXShift(), getTop(i));
        // A 9 by 9 square from p - 4 to p + 4, centred on the point.
        return new Rectangle2D.Double(p.getX() - 4, p.getY() - 4, 9, 9);
    }

    /** Returns the x offset at which points are drawn (bars in a cluster are shifted). */
    protected double getXShift()
    {
        return 0;
    }

    /** Draws the points of the data set. */
    protected abstract void drawData(Graphics2D g, IlvDataSet ds);

    @Override
    public void drawLegendSymbol(IlvLegendItem item, Graphics2D g, java.awt.Rectangle r)
    {
        getStyle().renderShape(g, r);
    }

    @Override
    public List<IlvLegendItem> createLegendItems()
    {
        IlvDataSet ds = getDataSet();
        // The data set's name, else the renderer's name.
        String name = ds != null && ds.getName() != null ? ds.getName() : getName();
        return Collections.singletonList(new IlvLegendItem(this, name));
    }

    /** Returns the default style of this kind of renderer for a colour. */
    IlvStyle defaultStyle(java.awt.Color color)
    {
        // Exposes the protected createDefaultStyle inside the package.
        return createDefaultStyle(color);
    }

    /** Returns the mode of the parent, or SUPERIMPOSED alone. */
    int parentMode()
    {
        return getParent() instanceof IlvCompositeChartRenderer
            ? ((IlvCompositeChartRenderer) getParent()).getMode() : IlvCompositeChartRenderer.SUPERIMPOSED;
    }

    /** Returns the index of the data set in the parent's data source (0 alone). */
    int getIndex()
    {
        return index;
    }
}
