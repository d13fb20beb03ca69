/*
 * Base class of every chart renderer. It holds the data source, visibility, name, per-data-set
 * styles and labeling settings, and leaves ranges, drawing and legend items to subclasses. A child
 * renderer has no chart of its own and finds it through its parent, so style lookup, hit map
 * drawing and label computation also work for children. Styles resolve in layers: an explicit
 * style, else a default built from the chart's colour for that index, and then the data set's
 * style sheet style applied on top. Hit map drawing shifts the accumulator's graphics to the chart
 * area, calls the drawHitmapObjects hook, and restores the graphics afterwards.
 */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.data.IlvDataSource;
import ilog.views.chart.servlet.IlvChartHitmapAccumulator;
import ilog.views.chart.servlet.IlvChartHitmapDefinition;
import ilog.views.chart.styling.IlvDataSetStyle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.List;

/**
 * Draws the data sets of a data source in a chart. Each rendering type of the chart has its
 * renderer; a renderer with several data sets has one child renderer per data set.
 */
public abstract class IlvChartRenderer
{
    /** Labeling modes: the point's data label (or its y value), y, none, x, or x and y. */
    public static final int DATA_LABEL = 0, Y_VALUE_LABEL = 1, NO_LABEL = 2, X_VALUE_LABEL = 3,
        XY_VALUES_LABEL = 4;
    /** Label layouts: centred on the drawn point or value, or outside it. */
    public static final int CENTERED_LABEL_LAYOUT = 0, OUTSIDE_LABEL_LAYOUT = 1;

    private IlvChart chart;
    private IlvChartRenderer parent;
    private IlvDataSource dataSource;
    private boolean visible = true;
    private boolean visibleInLegend = true;
    private String name;
    private IlvStyle[] styles = new IlvStyle[0];
    private int dataLabeling = NO_LABEL;
    private int dataLabelLayout = OUTSIDE_LABEL_LAYOUT;
    private IlvDataAnnotation annotation;
    private final IlvLabelRenderer dataLabelRenderer = new IlvLabelRenderer();

    /** Returns the chart that draws this renderer (through its parent for a child). */
    public IlvChart getChart()
    {
        // A chart set directly wins; otherwise the lookup climbs the parent chain, and a renderer
        // with neither returns null.
        return chart != null || parent == null ? chart : parent.getChart();
    }

    void setChart(IlvChart chart)
    {
        this.chart = chart;
    }

    /** Returns the renderer this one is a child of, or null. */
    public IlvChartRenderer getParent()
    {
        return parent;
    }

    protected void setParent(IlvChartRenderer parent)
    {
        this.parent = parent;
    }

    public IlvDataSource getDataSource()
    {
        return dataSource;
    }

    public void setDataSource(IlvDataSource ds)
    {
        dataSource = ds;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean b)
    {
        visible = b;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean isVisibleInLegend()
    {
        return visibleInLegend;
    }

    public void setVisibleInLegend(boolean b)
    {
        visibleInLegend = b;
    }

    /** Returns the labeling mode of data points (NO_LABEL by default). */
    public int getDataLabeling()
    {
        return dataLabeling;
    }

    public void setDataLabeling(int mode)
    {
        dataLabeling = mode;
    }

    public int getDataLabelLayout()
    {
        return dataLabelLayout;
    }

    public void setDataLabelLayout(int layout)
    {
        dataLabelLayout = layout;
    }

    /** Returns the annotation drawn at each data point, or null. */
    public IlvDataAnnotation getAnnotation()
    {
        return annotation;
    }

    public void setAnnotation(IlvDataAnnotation a)
    {
        annotation = a;
    }

    /** Returns the renderer of data labels. */
    public IlvLabelRenderer getDataLabelRenderer()
    {
        return dataLabelRenderer;
    }

    /** Returns the styles set on this renderer, one a data set (null entries use defaults). */
    public IlvStyle[] getStyles()
    {
        // Returns a copy, so callers cannot change the array this renderer resolves styles from.
        return styles.clone();
    }

    public void setStyles(IlvStyle[] s)
    {
        // Null becomes an empty array, so getStyle only ever needs a bounds check; the caller's
        // array is copied, so later writes to it have no effect here.
        styles = s == null ? new IlvStyle[0] : s.clone();
    }

    /**
     * Returns the style of the data set of the given index: the one set, else a default style
     * in the chart's default colour of that index; changed by the data set's style sheet style.
     */
    public IlvStyle getStyle(int index)
    {
        IlvStyle s;
        // An index past the array, or a null entry, falls through to a default, so the styles need
        // not cover every data set.
        if (index < styles.length && styles[index] != null) {
            s = styles[index];
        } else {
            // Without a chart, the class-wide default colours are used. The index wraps, so with 6
            // colours, index 7 reuses colour 1.
            Color[] colors = getChart() != null ? getChart().getDefaultColors() : IlvChart.DEFAULT_COLORS;
            s = createDefaultStyle(colors[index % colors.length]);
        }
        // There is no style sheet lookup without a chart, a data source, or a data set at that
        // index; a style set for index 5 of a 3-set source keeps its plain style.
        IlvDataSetStyle ds = getChart() == null || dataSource == null || index >= dataSource.getDataSetCount()
            ? null : IlvDataSetStyle.get(getChart(), dataSource.getDataSet(index));
        // The style sheet style is applied to whichever style was chosen above, explicit or
        // default, and its result is what callers get.
        return ds == null ? s : ds.applyTo(s);
    }

    public void setStyle(int index, IlvStyle style)
    {
        if (index >= styles.length) {
            // Grows the array to index + 1 and fills the gap with nulls, which getStyle treats as
            // defaults: setting index 3 on an empty array gives [null, null, null, style].
            styles = java.util.Arrays.copyOf(styles, index + 1);
        }
        styles[index] = style;
    }

    /** Returns the style a data set gets from its default colour. */
    protected abstract IlvStyle createDefaultStyle(Color color);

    /**
     * Returns the rendering type code of what this renderer draws (see
     * {@link IlvChart#setRenderingType}), or -1.
     */
    public abstract int getRenderingType();

    /**
     * Widens {min, max} of x and of y to hold what this renderer draws.
     */
    public abstract void extendRanges(double[] xRange, double[] yRange);

    /** Draws the data. */
    public abstract void draw(Graphics2D g);

    /** Draws the data labels and annotations, over the data of every renderer. */
    public void drawAnnotations(Graphics2D g)
    {
    }

    /**
     * Draws one hit map object per item this renderer draws (point, slice, node) into the
     * accumulator's graphics, with the attributes the definition gives the item. The graphics are
     * in the coordinates of the drawing (the whole chart, or only its area, as the chart's paint
     * context says); the items are drawn in the chart area's, where the clip already set is too.
     */
    public void drawIntoHitmap(IlvChartHitmapDefinition definition, IlvChartHitmapAccumulator accumulator)
    {
        IlvChart chart = getChart();
        // A renderer that is invisible or has no chart adds nothing to the hit map.
        if (chart == null || !isVisible()) {
            return;
        }
        Graphics2D g = accumulator.getGraphics();
        // Transform and clip are saved so that the finally block can restore the accumulator's
        // graphics whatever the subclass does or throws.
        AffineTransform transform = g.getTransform();
        Shape clip = g.getClip();
        // With a paint context, the graphics cover the whole drawing, so the origin is the draw
        // rectangle's corner; otherwise it is the chart area's location.
        Point origin = chart.getPaintContext() != null ? chart.getPaintContext().getDrawRect().getLocation()
            : chart.getChartArea().getLocation();
        g.translate(origin.x, origin.y);
        // Setting the saved clip again after the translation reads its coordinates in the chart
        // area's space, so it moves by the same origin as the items.
        g.setClip(clip);
        try {
            drawHitmapObjects(definition, accumulator);
        } finally {
            g.setTransform(transform);
            g.setClip(clip);
        }
    }

    /**
     * Draws the hit map objects of the items, in the chart area's coordinates: each one is
     * {@code addToolTip}, {@code nextGraphicObject} and filling its shape. Nothing here.
     */
    protected void drawHitmapObjects(IlvChartHitmapDefinition definition, IlvChartHitmapAccumulator accumulator)
    {
    }

    /** Returns the legend items of this renderer, in order. */
    public abstract List<IlvLegendItem> createLegendItems();

    /** Draws the legend symbol of an item in a rectangle. */
    public void drawLegendSymbol(IlvLegendItem item, Graphics2D g, Rectangle r)
    {
        // Every item gets the style of data set 0 here.
        getStyle(0).renderShape(g, r);
    }

    /**
     * Returns the text of a point's label for the labeling mode (the one of its data set's style
     * sheet style when that sets one), or null for NO_LABEL.
     */
    public String computeDataLabel(IlvDataSetPoint p)
    {
        int i = p.getIndex();
        String y = format(p.getDataSet().getYData(i)), x = format(p.getDataSet().getXData(i));
        IlvDataSetStyle s = IlvDataSetStyle.get(getChart(), p.getDataSet());
        // A style sheet labeling mode wins only when it is not NO_LABEL; a style sheet NO_LABEL
        // falls back to this renderer's own mode.
        switch (s != null && s.getLabeling() != NO_LABEL ? s.getLabeling() : dataLabeling) {
        case DATA_LABEL:
            String l = p.getDataSet().getDataLabel(i);
            // A data set without a label for the point shows its y value instead.
            return l != null ? l : y;
        case Y_VALUE_LABEL:
            return y;
        case X_VALUE_LABEL:
            return x;
        case XY_VALUES_LABEL:
            // For example, x = 3 and y = 4.5 give "(3, 4.5)".
            return "(" + x + ", " + y + ")";
        default:
            return null;
        }
    }

    private static String format(double v)
    {
        // Whole numbers under 1e15 in magnitude print without a fraction: 3.0 gives "3" and 2.5
        // stays "2.5". A whole value of 1e15 or more keeps Double's form, such as "1.0E15".
        return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.valueOf((long) v) : String.valueOf(v);
    }
}
