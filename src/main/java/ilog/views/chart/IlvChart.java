/*
 * Draws a data source as a Swing component. The chart holds one data source, a list of renderers
 * with the main one first, an x and a y axis in one coordinate system, their scales and grids, and
 * an Area child where the data is drawn. ChartLayout places the header, footer and legend around
 * the area. Area.computeLayout then repeatedly sets the axis ranges through updateDataRanges and
 * lays out the scales until the plot margins settle, and the area paints grids, renderers,
 * annotations and scales in that order. The rendering type decides which renderer createRenderer
 * builds, and the chart type decides the projector. Paint sessions move the chart or its area to
 * the origin for drawing into an image and must be ended in reverse order of starting.
 */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetProperty;
import ilog.views.chart.data.IlvDataSource;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.renderer.IlvAreaChartRenderer;
import ilog.views.chart.renderer.IlvBarChartRenderer;
import ilog.views.chart.renderer.IlvBubbleChartRenderer;
import ilog.views.chart.renderer.IlvCompositeChartRenderer;
import ilog.views.chart.renderer.IlvHiLoChartRenderer;
import ilog.views.chart.renderer.IlvPieChartRenderer;
import ilog.views.chart.renderer.IlvPolylineChartRenderer;
import ilog.views.chart.renderer.IlvScatterChartRenderer;
import ilog.views.chart.renderer.IlvStairChartRenderer;
import ilog.views.chart.styling.IlvStylingSupport;
import ilog.views.chart.renderer.IlvTreemapChartRenderer;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * A chart: a data source drawn by renderers in a chart area with scales and grids, an optional
 * header and footer and a legend. Paint it into an image after giving it a size:
 * {@code setSize(w, h); doLayout(); paint(g);}.
 */
public class IlvChart extends JComponent
{
    /** Chart types: a rectangular plot (1) or a circular one (2 polar, 4 pie), or a treemap (5). */
    public static final int CARTESIAN = 1, POLAR = 2, PIE = 4, TREEMAP = 5;

    /** Rendering types, as {@link #setRenderingType} takes them. */
    public static final int BAR = 0, STACKED_BAR = 1, SUPERIMPOSED_BAR = 2, AREA = 3, STACKED_AREA = 4,
        POLYLINE = 5, SCATTER = 6, STAIR = 7, BUBBLE = 8, HILO = 9, STACKED_DIVERGING_BAR = 10,
        STACKED_POLYLINE = 11, CANDLE = 12, HLOC = 13, STACKED_STAIR = 14, SUMMED_STAIR = 15,
        COMBO = 16, STACKED_BAR_100 = 17, STACKED_POLYLINE_100 = 18, STACKED_AREA_100 = 19,
        STACKED_STAIR_100 = 20, HILO_ARROW = 21, HILO_STICK = 22;

    /** Legend positions. */
    public static final int NORTH = SwingConstants.NORTH, EAST = SwingConstants.EAST,
        SOUTH = SwingConstants.SOUTH, WEST = SwingConstants.WEST;

    /** The colours data sets get in turn when no style is set. */
    public static final Color[] DEFAULT_COLORS = { new Color(65, 120, 190), new Color(225, 95, 60),
        new Color(90, 170, 85), new Color(240, 185, 40), new Color(145, 100, 185),
        new Color(70, 190, 200), new Color(205, 115, 160), new Color(140, 140, 140) };

    /**
     * Starts as an empty default source, so renderers always have a source to read.
     */
    private IlvDataSource dataSource = new IlvDefaultDataSource();
    /**
     * The first entry is the main renderer: it gets the chart's data source and is the one the
     * rendering type replaces.
     */
    private final List<IlvChartRenderer> renderers = new ArrayList<IlvChartRenderer>();
    /**
     * The code last passed to setRenderingType. It is kept even when a pie or treemap type ignores
     * it, so returning to another chart type rebuilds that renderer.
     */
    private int renderingType = POLYLINE;
    private int type = CARTESIAN;
    private final IlvAxis xAxis = new IlvAxis(false);
    private final IlvAxis yAxis = new IlvAxis(true);
    private final IlvCoordinateSystem coordinateSystem = new IlvCoordinateSystem(xAxis, yAxis);
    private IlvChartProjector projector = new IlvCartesianProjector(false);
    private final IlvScale xScale = new IlvScale();
    private final IlvScale yScale = new IlvScale();
    /**
     * The x scale's own first steps definition, kept so that updateDataRanges swaps in time steps
     * only while nobody has set other steps.
     */
    private final IlvStepsDefinition defaultXSteps = xScale.getStepsDefinition();
    private final IlvGrid xGrid = new IlvGrid();
    private final IlvGrid yGrid = new IlvGrid();
    private final Area area;
    private JComponent header, footer;
    private IlvLegend legend;
    private boolean legendVisible;
    private int legendPosition = EAST;
    private Color[] defaultColors = DEFAULT_COLORS;
    private boolean antiAliasing = true, antiAliasingText = true, optimizedRepaint, shiftScroll,
        scalingFont, autoScaleTitleRotation = true, projectorReversed, dynamicStyling, threeD;
    private double scrollRatio = 0.1, startingAngle, angleRange = 360;
    /**
     * Held as a private copy: the setter copies its argument and the getter returns a copy.
     */
    private List<Object> decorations = new ArrayList<Object>();
    private String styleSheet, project;
    /**
     * Kept sorted by descending priority, the order Area.processEvent offers events in.
     */
    private IlvChartInteractor[] interactors = new IlvChartInteractor[0];
    private Paint backgroundPaint;
    private JScrollBar xScrollBar;

    /**
     * Creates a cartesian chart that draws polylines.
     */
    public IlvChart()
    {
        // The scales are attached to their axes and the grids linked to the scales before the area
        // exists, since the area's layout uses all of them.
        xScale.attach(this, xAxis);
        yScale.attach(this, yAxis);
        xGrid.scale = xScale;
        yGrid.scale = yScale;
        area = new Area(this);
        setLayout(new ChartLayout());
        setFont(new Font("Dialog", Font.PLAIN, 12));
        setForeground(Color.black);
        setBackground(Color.white);
        setOpaque(true);
        // The area is the first child. The header, footer and legend are added later by replace
        // and setLegend.
        add(area);
        // Builds the main polyline renderer. At this point it reads the empty default source.
        setRenderingType(POLYLINE);
    }

    /**
     * Creates a chart of a data source drawn in a rendering type.
     */
    public IlvChart(IlvDataSource dataSource, int renderingType)
    {
        this();
        // The polyline renderer from this() gets the new source first and is then replaced by one
        // of the requested type.
        setDataSource(dataSource);
        setRenderingType(renderingType);
    }

    /**
     * Falls back to the JVM default locale when the scale is not attached to a chart.
     */
    static Locale localeOf(IlvScale scale)
    {
        return scale != null && scale.getChart() != null ? scale.getChart().getLocale() : Locale.getDefault();
    }

    // ---------------------------------------------------------------- data and renderers

    public IlvDataSource getDataSource()
    {
        return dataSource;
    }

    /** Sets the data source, which the main renderer draws. */
    public void setDataSource(IlvDataSource ds)
    {
        dataSource = ds;
        if (!renderers.isEmpty()) {
            // Only the main renderer is switched to the new source. Any other renderer keeps the
            // source it had.
            renderers.get(0).setDataSource(ds);
        }
        if (styleSheet != null) {
            // The stored style sheet is applied again after the swap, so it also covers the new
            // data.
            IlvStylingSupport.apply(this, styleSheet);
        }
        revalidate();
        repaint();
    }

    /** Returns the renderers, the main one first. */
    public List<IlvChartRenderer> getRenderers()
    {
        // A read-only view of the live list: later adds and removes show through it, but it cannot
        // be changed.
        return Collections.unmodifiableList(renderers);
    }

    /** Returns an iterator over the renderers, the main one first. */
    public Iterator<IlvChartRenderer> getRendererIterator()
    {
        return getRenderers().iterator();
    }

    /** Returns the main renderer. */
    public IlvChartRenderer getRenderer()
    {
        return renderers.isEmpty() ? null : renderers.get(0);
    }

    /** Adds a renderer, drawn over the others. */
    public void addRenderer(IlvChartRenderer r)
    {
        // The renderer is linked to this chart before it joins the list, and the list order is the
        // drawing order.
        r.setChart(this);
        renderers.add(r);
        revalidate();
        repaint();
    }

    /** Removes a renderer. */
    public void removeRenderer(IlvChartRenderer r)
    {
        // Only a renderer that was in the list is detached. Removing one does not revalidate or
        // repaint.
        if (renderers.remove(r)) {
            r.setChart(null);
        }
    }

    /**
     * Sets how the chart draws its data source: one of the rendering type codes (BAR,
     * STACKED_BAR, ..., STACKED_STAIR_100). The main renderer is replaced by one of that type;
     * other renderers are removed.
     * @throws IllegalArgumentException for a code this chart does not draw.
     */
    public void setRenderingType(int code)
    {
        // The new renderer is made before the old ones are removed. An unsupported code therefore
        // throws while the chart is still unchanged.
        IlvChartRenderer r = createRenderer(code);
        // Iterates over a copy because removeRenderer changes the list.
        for (IlvChartRenderer old : new ArrayList<IlvChartRenderer>(renderers)) {
            removeRenderer(old);
        }
        r.setDataSource(dataSource);
        addRenderer(r);
        renderingType = code;
    }

    /**
     * Returns a new renderer for a rendering type code.
     * @throws IllegalArgumentException for a code this chart does not draw.
     */
    protected IlvChartRenderer createRenderer(int code)
    {
        // Pie and treemap charts ignore the code, so any code, even an unsupported one, gives
        // their renderer.
        if (type == PIE || type == TREEMAP) {
            return type == PIE ? new IlvPieChartRenderer() : new IlvTreemapChartRenderer();
        }
        IlvCompositeChartRenderer r;
        switch (code) {
        case BAR:
            return new IlvBarChartRenderer(IlvCompositeChartRenderer.CLUSTERED);
        case STACKED_BAR: case STACKED_BAR_100:
            r = new IlvBarChartRenderer(IlvCompositeChartRenderer.STACKED);
            break;
        case SUPERIMPOSED_BAR:
            return new IlvBarChartRenderer(IlvCompositeChartRenderer.SUPERIMPOSED);
        case STACKED_DIVERGING_BAR:
            return new IlvBarChartRenderer(IlvCompositeChartRenderer.STACKED_DIVERGING);
        case AREA:
            return new IlvAreaChartRenderer(IlvCompositeChartRenderer.SUPERIMPOSED);
        case STACKED_AREA: case STACKED_AREA_100:
            r = new IlvAreaChartRenderer(IlvCompositeChartRenderer.STACKED);
            break;
        case POLYLINE:
            return new IlvPolylineChartRenderer(IlvCompositeChartRenderer.SUPERIMPOSED);
        case STACKED_POLYLINE: case STACKED_POLYLINE_100:
            r = new IlvPolylineChartRenderer(IlvCompositeChartRenderer.STACKED);
            break;
        case SCATTER:
            return new IlvScatterChartRenderer();
        case STAIR:
            return new IlvStairChartRenderer(IlvCompositeChartRenderer.SUPERIMPOSED);
        case STACKED_STAIR: case STACKED_STAIR_100:
            r = new IlvStairChartRenderer(IlvCompositeChartRenderer.STACKED);
            break;
        case SUMMED_STAIR:
            return new IlvStairChartRenderer(IlvCompositeChartRenderer.SUMMED);
        case COMBO:
            return new IlvComboChartRenderer();
        case BUBBLE:
            return new IlvBubbleChartRenderer();
        case HILO: case CANDLE: case HLOC: case HILO_ARROW: case HILO_STICK:
            return new IlvHiLoChartRenderer(code);
        default:
            throw new IllegalArgumentException("Unsupported rendering type " + code);
        }
        // Only the stacked cases reach here. Their plain codes (1, 4, 11, 14) are below
        // STACKED_BAR_100 (17), and the 100 % codes (17 to 20) are at or above it. Example:
        // STACKED_AREA_100 (19) gives a stacked area renderer set to 100 %.
        r.setStacked100Percent(code >= STACKED_BAR_100);
        return r;
    }

    /** Returns the rendering type last set. */
    public int getUnconstrainedRenderingType()
    {
        return renderingType;
    }

    /**
     * Returns the rendering type the chart draws now, as its main renderer tells it (a stacked
     * renderer set to 100 % gives the 100 % code); COMBO when several renderers draw.
     */
    public int getRenderingType()
    {
        // Gives −1 when there is no renderer. With one renderer it asks that renderer rather than
        // reading the stored code.
        return renderers.size() > 1 ? COMBO : renderers.isEmpty() ? -1 : renderers.get(0).getRenderingType();
    }

    // ---------------------------------------------------------------- coordinates

    public int getType()
    {
        return type;
    }

    /**
     * Sets the chart type: CARTESIAN, POLAR, PIE or TREEMAP. Polar and pie charts project through
     * a {@link IlvPolarProjector}; pie and treemap charts draw with a pie or treemap renderer
     * (whatever the rendering type) and without scales and grids.
     * @throws IllegalArgumentException for another type.
     */
    public void setType(int type)
    {
        if (type != CARTESIAN && type != POLAR && type != PIE && type != TREEMAP) {
            throw new IllegalArgumentException("Unsupported chart type " + type);
        }
        int old = this.type;
        this.type = type;
        updateProjector();
        // The renderer is rebuilt only when the change enters or leaves PIE or TREEMAP, the only
        // types for which createRenderer's result depends on the chart type. Going between
        // CARTESIAN and POLAR keeps the renderers and changes only the projector.
        if (old != type && (type == PIE || type == TREEMAP || old == PIE || old == TREEMAP)) {
            setRenderingType(renderingType);
        }
    }

    private void updateProjector()
    {
        // The angles and the reversed flag are copied into a new projector, which is why each of
        // their setters calls this method.
        projector = type == POLAR || type == PIE ? new IlvPolarProjector(startingAngle, angleRange, projectorReversed)
            : new IlvCartesianProjector(projectorReversed);
        repaint();
    }

    /** Returns the scales laid out: both in cartesian and polar charts (where x is not drawn), else none. */
    IlvScale[] scales()
    {
        // Pie and treemap charts have no scales, so there is no scale layout, no margins from
        // scales and no grids.
        return type == CARTESIAN || type == POLAR ? new IlvScale[] { xScale, yScale } : new IlvScale[0];
    }

    public IlvChartProjector getProjector()
    {
        return projector;
    }

    /** Returns the rectangle the projector maps the visible window to: the plot rectangle, in the area's coordinates. */
    public Rectangle getProjectorRect()
    {
        // getPlotRect computes the layout on demand when the plot rectangle is still empty, so
        // this can be called before the first paint.
        return area.getPlotRect();
    }

    /** Returns the coordinate system of a y axis (only index 0). */
    public IlvCoordinateSystem getCoordinateSystem(int index)
    {
        if (index != 0) {
            throw new IndexOutOfBoundsException("No coordinate system " + index);
        }
        return coordinateSystem;
    }

    public IlvAxis getXAxis()
    {
        return xAxis;
    }

    /** Returns a y axis (only index 0). */
    public IlvAxis getYAxis(int index)
    {
        return getCoordinateSystem(index).getYAxis();
    }

    public IlvScale getXScale()
    {
        return xScale;
    }

    public Area getChartArea()
    {
        return area;
    }

    /**
     * Sets the axes' data ranges from what the visible renderers draw; an automatic y range is
     * widened to whole steps.
     */
    void updateDataRanges(Rectangle plot)
    {
        // Each range starts inverted at ±infinity. If no visible renderer widens it, it stays
        // inverted, which marks it as empty below.
        double[] xr = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
        double[] yr = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY };
        boolean time = false;
        // Minimum x, maximum x and the largest point count over all data sets, visible or not,
        // used for the polar gap.
        double[] dx = { Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, 0 };
        for (IlvChartRenderer r : renderers) {
            if (r.isVisible()) {
                r.extendRanges(xr, yr);
            }
        }
        for (int i = 0; dataSource != null && i < dataSource.getDataSetCount(); i++) {
            time |= IlvDataSetProperty.isXTimeSeries(dataSource.getDataSet(i));
            IlvDataSet ds = dataSource.getDataSet(i);
            dx[2] = Math.max(dx[2], ds.getDataCount());
            for (int k = 0; k < ds.getDataCount(); k++) {
                dx[0] = Math.min(dx[0], ds.getXData(k));
                dx[1] = Math.max(dx[1], ds.getXData(k));
            }
        }
        if (type == POLAR) {
            // Radii start at 0; on a full turn the last point keeps one step away from the first.
            yr[0] = Math.min(0, yr[0]);
            // The gap is the average x spacing: x from 0 to 5 over six points gives a gap of 1.
            // With a full turn and the renderers spanning only 0..5, the x range becomes 0..6. The
            // point at 5 then stops one step short of 360°, which would sit on top of the point at
            // 0.
            double gap = dx[2] > 1 ? (dx[1] - dx[0]) / (dx[2] - 1) : 0;
            if (Math.abs(angleRange) >= 360 && xr[1] - xr[0] < dx[1] - dx[0] + gap / 2) {
                xr[1] = xr[0] + dx[1] - dx[0] + gap;
            }
        }
        // Time steps are swapped in only while the x scale still has its own default steps, so
        // steps set by a caller are kept.
        if (time && xScale.getStepsDefinition() == defaultXSteps) {
            xScale.setStepsDefinition(new IlvTimeStepsDefinition());
        }
        // An empty x range becomes 0..1, and setDataRange widens any single-value range.
        xAxis.setDataRange(xr[0] > xr[1] ? 0 : xr[0], xr[0] > xr[1] ? 1 : xr[1]);
        if (yr[0] > yr[1]) {
            yr = new double[] { 0, 1 };
        }
        // About one y step per 40 pixels of plot height, or per 80 pixels of width when the
        // projector is reversed and y runs horizontally. The count is at least 2. A 400-pixel-high
        // plot asks for 10.
        int count = Math.max(2, projectorReversed ? plot.width / 80 : plot.height / 40);
        // The steps definition may widen the range, for example to whole steps. Only then is the
        // result stored as the y data range.
        double[] a = yScale.getStepsDefinition().adjustRange(yr[0], yr[1], count);
        yAxis.setDataRange(a[0], a[1]);
    }

    // ---------------------------------------------------------------- bean properties

    public boolean isAntiAliasing()
    {
        return antiAliasing;
    }

    public void setAntiAliasing(boolean b)
    {
        antiAliasing = b;
        repaint();
    }

    public boolean isAntiAliasingText()
    {
        return antiAliasingText;
    }

    public void setAntiAliasingText(boolean b)
    {
        antiAliasingText = b;
        repaint();
    }

    public boolean isOptimizedRepaint()
    {
        return optimizedRepaint;
    }

    public void setOptimizedRepaint(boolean b)
    {
        optimizedRepaint = b;
    }

    public boolean isShiftScroll()
    {
        return shiftScroll;
    }

    public void setShiftScroll(boolean b)
    {
        shiftScroll = b;
    }

    public double getScrollRatio()
    {
        return scrollRatio;
    }

    public void setScrollRatio(double r)
    {
        scrollRatio = r;
    }

    /** Returns the angle, in degrees, where a circular chart starts. */
    public double getStartingAngle()
    {
        return startingAngle;
    }

    public void setStartingAngle(double a)
    {
        startingAngle = a;
        // The angle is copied into a new projector, so the change shows only after that projector
        // is rebuilt.
        updateProjector();
    }

    /** Returns the angle, in degrees, a circular chart spans. */
    public double getAngleRange()
    {
        return angleRange;
    }

    public void setAngleRange(double a)
    {
        angleRange = a;
        updateProjector();
    }

    /** Returns whether the projector is reversed: in a cartesian chart x runs vertically. */
    public boolean isProjectorReversed()
    {
        return projectorReversed;
    }

    public void setProjectorReversed(boolean b)
    {
        projectorReversed = b;
        updateProjector();
    }
    public Color[] getDefaultColors()
    {
        // Returns a copy, so callers cannot change the chart's colours through the array.
        return defaultColors.clone();
    }

    /** Sets the colours data sets get in turn; fires a "defaultColors" property change. */
    public void setDefaultColors(Color[] colors)
    {
        Color[] old = defaultColors;
        // A null or empty array falls back to DEFAULT_COLORS. Any other array is copied, so later
        // changes to the caller's array do not reach the chart.
        defaultColors = colors == null || colors.length == 0 ? DEFAULT_COLORS : colors.clone();
        firePropertyChange("defaultColors", old, defaultColors);
        repaint();
    }
    public boolean isScalingFont()
    {
        return scalingFont;
    }

    public void setScalingFont(boolean b)
    {
        scalingFont = b;
    }

    /** Returns whether the titles of vertical scales are turned a quarter automatically. */
    public boolean isAutoScaleTitleRotation()
    {
        return autoScaleTitleRotation;
    }

    public void setAutoScaleTitleRotation(boolean b)
    {
        autoScaleTitleRotation = b;
    }

    public boolean isXAxisReversed()
    {
        return xAxis.isReversed();
    }

    public void setXAxisReversed(boolean b)
    {
        xAxis.setReversed(b);
        repaint();
    }

    public boolean isXScaleVisible()
    {
        return xScale.isVisible();
    }

    public void setXScaleVisible(boolean b)
    {
        xScale.setVisible(b);
        repaint();
    }

    public String getXScaleTitle()
    {
        return xScale.getTitle();
    }

    public void setXScaleTitle(String t)
    {
        xScale.setTitle(t);
        repaint();
    }

    public double getXScaleTitleRotation()
    {
        return xScale.getTitleRotation();
    }

    public void setXScaleTitleRotation(double r)
    {
        xScale.setTitleRotation(r);
    }

    public boolean isYAxisReversed()
    {
        return yAxis.isReversed();
    }

    public void setYAxisReversed(boolean b)
    {
        yAxis.setReversed(b);
        repaint();
    }

    public boolean isYScaleVisible()
    {
        return yScale.isVisible();
    }

    public void setYScaleVisible(boolean b)
    {
        yScale.setVisible(b);
        repaint();
    }

    public String getYScaleTitle()
    {
        return yScale.getTitle();
    }

    public void setYScaleTitle(String t)
    {
        yScale.setTitle(t);
        repaint();
    }

    public double getYScaleTitleRotation()
    {
        return yScale.getTitleRotation();
    }

    /** Sets the rotation of the y title and turns the automatic rotation off. */
    public void setYScaleTitleRotation(double r)
    {
        yScale.setTitleRotation(r);
        // Unlike the x setter, this one also turns off automatic rotation, so the angle given is
        // the one used.
        autoScaleTitleRotation = false;
    }

    public boolean isXGridVisible()
    {
        return xGrid.isVisible();
    }

    public void setXGridVisible(boolean b)
    {
        xGrid.setVisible(b);
        repaint();
    }

    public boolean isYGridVisible()
    {
        return yGrid.isVisible();
    }

    public void setYGridVisible(boolean b)
    {
        yGrid.setVisible(b);
        repaint();
    }

    /** Returns the decorations kept with the chart. */
    public List<Object> getDecorations()
    {
        return new ArrayList<Object>(decorations);
    }

    public void setDecorations(List<Object> d)
    {
        decorations = d == null ? new ArrayList<Object>() : new ArrayList<Object>(d);
    }

    /** Returns the style sheet text of the chart. */
    public String getStyleSheet()
    {
        return styleSheet;
    }

    /** Sets the style sheet text of the chart and applies it (see IlvStylingSupport). */
    public void setStyleSheet(String css)
    {
        styleSheet = css;
        // The text is applied at once, and setDataSource applies it again whenever the data source
        // changes.
        IlvStylingSupport.apply(this, css);
    }

    public boolean isDynamicStyling()
    {
        return dynamicStyling;
    }

    public void setDynamicStyling(boolean b)
    {
        dynamicStyling = b;
    }

    public boolean is3D()
    {
        return threeD;
    }

    // Only kept: 3-D drawing is not rebuilt (IlvChart3DView is a stand-in), and the chart draws flat.
    public void set3D(boolean b)
    {
        threeD = b;
    }

    public IlvChartInteractor[] getInteractors()
    {
        return interactors.clone();
    }

    /** Sets the interactors that handle the mouse and key events of the chart area. */
    public void setInteractors(IlvChartInteractor[] list)
    {
        interactors = list == null ? new IlvChartInteractor[0] : list.clone();
        // Highest priority first. Arrays.sort is stable, so interactors of equal priority keep the
        // order they were given in.
        Arrays.sort(interactors, new Comparator<IlvChartInteractor>() {
            public int compare(IlvChartInteractor a, IlvChartInteractor b) {
                return b.getPriority() - a.getPriority();
            }
        });
        // Mouse, motion and key events are enabled on the area once there is at least one
        // interactor, so that processEvent receives them.
        area.listen(interactors.length > 0);
    }
    public Border getChartAreaBorder()
    {
        return area.getBorder();
    }

    public void setChartAreaBorder(Border b)
    {
        area.setBorder(b);
    }

    /** Returns the colour that fills the plot, or null. */
    public Color getPlotAreaBackground()
    {
        // Gives null unless filling is on and the plot background is a plain Color, even if a
        // gradient or another Paint is set.
        return area.isFilledPlottingArea() && area.getPlotBackground() instanceof Color ? (Color) area.getPlotBackground() : null;
    }
    public void setPlotAreaBackground(Color c)
    {
        area.setPlotBackground(c);
        // A colour turns filling on, and null turns it off.
        area.setFilledPlottingArea(c != null);
    }
    /** Returns the paint of the chart's background, or null for the background colour. */
    public Paint getBackgroundPaint()
    {
        return backgroundPaint;
    }

    public void setBackgroundPaint(Paint p)
    {
        backgroundPaint = p;
        repaint();
    }

    public JComponent getHeader()
    {
        return header;
    }

    /** Sets the component shown over the chart area, or null. */
    public void setHeader(JComponent c)
    {
        header = replace(header, c);
    }

    public JComponent getFooter()
    {
        return footer;
    }

    /** Sets the component shown under the chart area, or null. */
    public void setFooter(JComponent c)
    {
        footer = replace(footer, c);
    }

    /**
     * Takes the old component out of the chart and adds the new one. Either may be null.
     * ChartLayout places them by field, not by the order they were added.
     */
    private JComponent replace(JComponent old, JComponent c)
    {
        if (old != null) {
            remove(old);
        }
        if (c != null) {
            add(c);
        }
        revalidate();
        return c;
    }

    /** Returns the legend, or null when there is none. */
    public IlvLegend getLegend()
    {
        return legend;
    }

    /** Sets the legend, shown inside the chart when the legend is visible. */
    public void setLegend(IlvLegend l)
    {
        // The old legend is removed only if it is still a child of this chart.
        if (legend != null && legend.getParent() == this) {
            remove(legend);
        }
        legend = l;
        // A legend is added as a child only while the legend is visible. Hiding keeps the legend
        // object but removes it from the chart, so showing it again reuses it.
        if (l != null && legendVisible) {
            add(l);
        }
        revalidate();
    }
    public boolean isLegendVisible()
    {
        return legendVisible;
    }

    /** Shows the legend inside the chart (creating one when there is none) or hides it. */
    public void setLegendVisible(boolean b)
    {
        legendVisible = b;
        // Calls setLegend with the current legend, which re-adds it or takes it out according to
        // the new flag. A new legend is made only when showing with none.
        setLegend(b && legend == null ? new IlvLegend() : legend);
    }
    /** Returns the side of the chart area where the legend sits: NORTH, EAST, SOUTH or WEST. */
    public int getLegendPosition()
    {
        return legendPosition;
    }

    public void setLegendPosition(int p)
    {
        legendPosition = p;
        revalidate();
    }

    public JScrollBar getXScrollBar()
    {
        return xScrollBar;
    }

    public void setXScrollBar(JScrollBar b)
    {
        xScrollBar = b;
    }

    /** Returns the name of the project the chart was loaded from, or null. */
    public String getProject()
    {
        return project;
    }

    public void setProject(String p)
    {
        project = p;
    }

    // ---------------------------------------------------------------- painting

    /** Sets the anti-aliasing hints of shapes and of text (of the chart or of its legend). */
    static void applyHints(Graphics2D g, boolean antiAliasing, boolean antiAliasingText)
    {
        // Both hints are always set, on or off, so the result does not depend on hints already on
        // the Graphics.
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antiAliasing
            ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antiAliasingText
            ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
    }

    /**
     * Lays out the header, footer, legend and chart area, and the legend's items.
     */
    @Override
    public void doLayout()
    {
        if (legend != null) {
            // The legend's shape and items are set before the layout, because ChartLayout asks the
            // legend for its preferred size. It is one column on the east or west side and rows on
            // the north or south side.
            legend.setColumn(legendPosition == EAST || legendPosition == WEST);
            legend.refresh(this);
        }
        super.doLayout();
        if (legend != null && legend.getParent() == this) {
            // Runs after the layout has given the legend its bounds, so its items are placed
            // inside its final size.
            legend.doLayout();
        }
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // Fills with the background paint, or the background colour when no paint is set. Children
        // paint themselves afterwards.
        if (isOpaque()) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setPaint(backgroundPaint != null ? backgroundPaint : getBackground());
            g2.fillRect(0, 0, getWidth(), getHeight());
            g2.dispose();
        }
    }

    // ---------------------------------------------------------------- paint sessions

    private final Object lock = new Object();
    /**
     * Top of a stack of sessions. Each context keeps the one before it in previous.
     */
    private IlvChartPaintContext paintContext;

    /** Returns the object to synchronize on around a paint session. */
    public Object getLock()
    {
        return lock;
    }

    /** Returns the context of the paint session under way, or null. */
    public IlvChartPaintContext getPaintContext()
    {
        return paintContext;
    }

    /**
     * Starts a paint session: until {@link #endSession}, the chart, or only its area, as the
     * context says, is laid out at the origin at the context's size, so that it can be drawn
     * into an image of that size.
     */
    public void startSession(IlvChartPaintContext context)
    {
        // The component's bounds are saved before it is moved, so endSession can put it back.
        context.bounds = context.component.getBounds();
        context.previous = paintContext;
        paintContext = context;
        relayout(context, new Rectangle(0, 0, context.width, context.height));
    }

    /** Ends a paint session: the chart gets back its place and layout. */
    public void endSession(IlvChartPaintContext context)
    {
        // Pops this context. The context passed in must be the last one started, otherwise the
        // wrong context is restored.
        paintContext = context.previous;
        relayout(context, context.bounds);
    }

    private void relayout(IlvChartPaintContext context, Rectangle bounds)
    {
        context.component.setBounds(bounds);
        // Empty bounds, for example a component that was never sized, are set without any layout.
        if (!bounds.isEmpty()) {
            if (context.component == this) {
                // When the chart itself is drawn, its layout places the area inside the new size
                // first. When only the area is drawn, the area alone is resized and its plot
                // layout is recomputed.
                doLayout();
            }
            area.computeLayout();
        }
    }

    /**
     * What a paint session draws: the chart, or only its chart area, at a size.
     */
    public static class IlvChartPaintContext
    {
        private final int width, height;
        private final JComponent component;
        /**
         * Bounds before the session, saved by startSession and restored by endSession.
         */
        private Rectangle bounds;
        private IlvChartPaintContext previous;

        /**
         * Creates the context of drawing a component, a chart or its chart area, at a size.
         */
        public IlvChartPaintContext(int width, int height, JComponent component)
        {
            this.width = width;
            this.height = height;
            this.component = component;
        }

        /**
         * Returns the rectangle where the chart area is drawn, in the drawing's coordinates: the
         * whole drawing when only the area is drawn.
         */
        public Rectangle getDrawRect()
        {
            return component instanceof Area ? new Rectangle(0, 0, width, height)
                : ((IlvChart) component).area.getBounds();
        }
    }

    /**
     * Places the header on top, the footer at the bottom, the legend on its side and the chart
     * area in the rest.
     */
    private class ChartLayout implements LayoutManager
    {
        public void addLayoutComponent(String name, Component c)
        {
        }

        public void removeLayoutComponent(Component c)
        {
        }

        public Dimension preferredLayoutSize(Container parent)
        {
            return new Dimension(400, 300);
        }

        public Dimension minimumLayoutSize(Container parent)
        {
            return new Dimension(50, 50);
        }

        public void layoutContainer(Container parent)
        {
            Insets in = getInsets();
            int gap = 5;
            // Starts from the chart inside its insets and leaves a 5-pixel gap at the top.
            // Example: a 640×400 chart with no insets starts from (0, 5, 640, 395).
            Rectangle r = new Rectangle(in.left, in.top + gap, getWidth() - in.left - in.right,
                                        getHeight() - in.top - in.bottom - gap);
            if (header != null && header.isVisible()) {
                int h = header.getPreferredSize().height;
                header.setBounds(r.x, r.y, r.width, h);
                // The header takes its preferred height from the top, with a gap under it. A
                // 20-pixel header leaves y = 30 and height 370.
                r.y += h + gap;
                r.height -= h + gap;
            }
            if (footer != null && footer.isVisible()) {
                int h = footer.getPreferredSize().height;
                footer.setBounds(r.x, r.y + r.height - h, r.width, h);
                // The footer is placed at the bottom of what is left, and its height plus a gap is
                // taken off.
                r.height -= h + gap;
            }
            if (legend != null && legend.getParent() == IlvChart.this && legend.isVisible()) {
                // The legend is asked for its size within the remaining width minus a gap on each
                // side.
                Dimension d = legend.getPreferredSize(r.width - 2 * gap);
                if (legendPosition == EAST || legendPosition == WEST) {
                    // A side legend is centred vertically, capped at the remaining height, and its
                    // width plus two gaps is taken from the area's width. On the west side the
                    // area is also shifted right.
                    int y = r.y + Math.max(0, (r.height - d.height) / 2);
                    int x = legendPosition == EAST ? r.x + r.width - d.width - gap : r.x + gap;
                    legend.setBounds(x, y, d.width, Math.min(d.height, r.height));
                    r.width -= d.width + 2 * gap;
                    r.x += legendPosition == WEST ? d.width + 2 * gap : 0;
                } else {
                    // A top or bottom legend is centred horizontally and never wider than the
                    // remaining width minus the gaps. Its height plus one gap is taken from the
                    // area.
                    int w = Math.min(d.width, r.width - 2 * gap);
                    int x = r.x + (r.width - w) / 2;
                    legend.setBounds(x, legendPosition == NORTH ? r.y : r.y + r.height - d.height, w, d.height);
                    r.height -= d.height + gap;
                    r.y += legendPosition == NORTH ? d.height + gap : 0;
                }
            }
            // The area gets whatever rectangle is left.
            area.setBounds(r);
        }
    }

    /**
     * The chart area: the plot rectangle where the data is drawn, with the scales and grids
     * around and across it. Its margins around the plot are computed from the scales unless they
     * are fixed.
     */
    public static class Area extends JComponent
    {
        /**
         * Margin of each side when no scale needs more room, in pixels.
         */
        private static final int PAD = 8;
        private final IlvChart chart;
        /**
         * Fixed margins in Insets order (top, left, bottom, right). −1 means the side is computed.
         * A negative value given to a setter also makes that side computed.
         */
        private final int[] fixed = { -1, -1, -1, -1 };
        /**
         * The margins last used for the plot rectangle, in the same order. They also start the
         * next computeLayout.
         */
        private final int[] margins = { PAD, PAD, PAD, PAD };
        private Rectangle plotRect = new Rectangle();
        private boolean plotRectIncludingAnnotations;
        private Paint backgroundPaint;
        private IlvStyle plotStyle;
        private boolean filledPlottingArea;
        private Paint plotBackground;
        private boolean directRedrawEnabled;

        Area(IlvChart chart)
        {
            this.chart = chart;
        }

        /** Returns the plot rectangle, in the area's coordinates. */
        public Rectangle getPlotRect()
        {
            // The layout is computed on demand only when the area has a width, and the result is a
            // copy.
            if (plotRect.isEmpty() && getWidth() > 0) {
                computeLayout();
            }
            return new Rectangle(plotRect);
        }

        /** Returns whether data labels and annotations may go past the plot rectangle (else they are clipped to it). */
        public boolean isPlotRectIncludingAnnotations()
        {
            return plotRectIncludingAnnotations;
        }

        public void setPlotRectIncludingAnnotations(boolean b)
        {
            plotRectIncludingAnnotations = b;
        }

        public void setLeftMargin(int m)
        {
            fixed[1] = m;
            repaint();
        }

        public void setRightMargin(int m)
        {
            fixed[3] = m;
            repaint();
        }

        public void setTopMargin(int m)
        {
            fixed[0] = m;
            repaint();
        }

        public void setBottomMargin(int m)
        {
            fixed[2] = m;
            repaint();
        }

        /** Returns the current margins around the plot rectangle, laid out again when the area has a size. */
        public Insets getMargins()
        {
            // Recomputes before answering, so the margins match the current size and data.
            if (getWidth() > 0) {
                computeLayout();
            }
            return new Insets(margins[0], margins[1], margins[2], margins[3]);
        }
        /** Fixes the four margins; null makes them all automatic. */
        public void setMargins(Insets m)
        {
            // An Insets value is copied field by field into the fixed array's top, left, bottom,
            // right order.
            int[] v = m == null ? new int[] { -1, -1, -1, -1 } : new int[] { m.top, m.left, m.bottom, m.right };
            System.arraycopy(v, 0, fixed, 0, 4);
            repaint();
        }
        /** Returns the fixed sides as bits (1 top, 2 left, 4 bottom, 8 right); 0 when all are automatic. */
        public int getFixedMargins()
        {
            int bits = 0;
            for (int i = 0; i < 4; i++) {
                // Bit i is set when side i is fixed. Example: fixed left and bottom give 2 | 4 =
                // 6.
                bits |= fixed[i] >= 0 ? 1 << i : 0;
            }
            return bits;
        }
        public Paint getBackgroundPaint()
        {
            return backgroundPaint;
        }

        /** Sets the paint of the area's background, drawn (else the background colour) when the area is opaque. */
        public void setBackgroundPaint(Paint p)
        {
            backgroundPaint = p;
            repaint();
        }

        /** Returns the style that fills and outlines the plot rectangle, or null. */
        public IlvStyle getPlotStyle()
        {
            return plotStyle;
        }

        public void setPlotStyle(IlvStyle s)
        {
            plotStyle = s;
            repaint();
        }

        public boolean isFilledPlottingArea()
        {
            return filledPlottingArea;
        }

        /** Sets whether the plot background fills the plot rectangle. */
        public void setFilledPlottingArea(boolean b)
        {
            filledPlottingArea = b;
            repaint();
        }

        public Paint getPlotBackground()
        {
            return plotBackground;
        }

        public void setPlotBackground(Paint p)
        {
            plotBackground = p;
            repaint();
        }

        public boolean isDirectRedrawEnabled()
        {
            return directRedrawEnabled;
        }

        public void setDirectRedrawEnabled(boolean b)
        {
            directRedrawEnabled = b;
        }

        void listen(boolean on)
        {
            if (on) {
                enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
            }
        }

        @Override
        protected void processEvent(AWTEvent e)
        {
            // Interactors get the event in priority order. The chain stops after an interactor
            // that consumes events if the input event is consumed by then. The area's own handling
            // always runs afterwards.
            for (IlvChartInteractor i : chart.interactors) {
                i.processEvent(e);
                if (e instanceof java.awt.event.InputEvent && ((java.awt.event.InputEvent) e).isConsumed() && i.isConsumeEvents()) {
                    break;
                }
            }
            super.processEvent(e);
        }

        /**
         * Computes the data ranges, the margins and the plot rectangle, and lays out the scales.
         */
        void computeLayout()
        {
            Insets in = getInsets();
            Rectangle inner = new Rectangle(in.left, in.top, getWidth() - in.left - in.right,
                                            getHeight() - in.top - in.bottom);
            int[] m = margins.clone();
            // The plot size sets the range and step count, the steps set the scale labels, and the
            // labels set the margins, which change the plot size. Three passes feed each pass's
            // measured margins into the next one so they settle.
            for (int pass = 0; pass < 3; pass++) {
                for (int i = 0; i < 4; i++) {
                    // A fixed side always wins. The other sides use the previous pass's
                    // measurement, or for the first pass the margins stored from the last layout.
                    margins[i] = fixed[i] >= 0 ? fixed[i] : m[i];
                }
                // Margins larger than the area still leave a 1×1 plot, so ranges and projection
                // never divide by zero.
                plotRect = new Rectangle(inner.x + margins[1], inner.y + margins[0],
                                         Math.max(1, inner.width - margins[1] - margins[3]),
                                         Math.max(1, inner.height - margins[0] - margins[2]));
                chart.updateDataRanges(plotRect);
                Arrays.fill(m, PAD);
                for (IlvScale s : chart.scales()) {
                    s.layout();
                    int[] e = chart.type == CARTESIAN ? s.getMargin() : null;
                    if (e != null) {
                        // Each margin starts at PAD. A cartesian scale asks for room on one side
                        // (its size plus PAD) and reports label overhang on two sides (plus 2
                        // pixels). e[0], over[0] and over[2] are side indexes in Insets order.
                        // Polar charts keep PAD on every side.
                        m[e[0]] = Math.max(m[e[0]], e[1] + PAD);
                        int[] over = s.getOverhang();
                        m[over[0]] = Math.max(m[over[0]], over[1] + 2);
                        m[over[2]] = Math.max(m[over[2]], over[3] + 2);
                    }
                }
            }
        }

        @Override
        protected void paintComponent(Graphics g)
        {
            Graphics2D g2 = (Graphics2D) g.create();
            applyHints(g2, chart.isAntiAliasing(), chart.isAntiAliasingText());
            if (isOpaque()) {
                g2.setPaint(backgroundPaint != null ? backgroundPaint : getBackground());
                g2.fillRect(0, 0, getWidth(), getHeight());
            }
            // The layout is recomputed on every paint, so the ranges and margins follow the
            // current data and size.
            computeLayout();
            Rectangle p = plotRect;
            if (filledPlottingArea && plotBackground != null) {
                g2.setPaint(plotBackground);
                g2.fill(p);
            }
            if (plotStyle != null) {
                plotStyle.fill(g2, p);
            }
            Shape clip = g2.getClip();
            // A little room around the plot so that lines on its edges show whole.
            g2.clip(new Rectangle(p.x - 2, p.y - 2, p.width + 4, p.height + 4));
            // Grids with a negative draw order go under the data, and the others go over it.
            drawGrids(g2, true);
            for (IlvChartRenderer r : chart.renderers) {
                if (r.isVisible()) {
                    r.draw(g2);
                }
            }
            drawGrids(g2, false);
            // With annotations allowed past the plot, the original clip is restored before drawing
            // them. Otherwise they stay clipped to the plot, and the top value labels of a chart
            // may be cut.
            if (plotRectIncludingAnnotations) {
                g2.setClip(clip);
            }
            for (IlvChartRenderer r : chart.renderers) {
                if (r.isVisible()) {
                    r.drawAnnotations(g2);
                }
            }
            // The clip is restored so the plot outline and the scales around the plot show.
            g2.setClip(clip);
            if (plotStyle != null) {
                plotStyle.draw(g2, p);
            }
            for (IlvScale s : chart.scales()) {
                // A cartesian chart draws both scales. A polar chart draws only the y scale, and
                // its x axis is the outline of the visible window drawn by the projector.
                if (chart.type == CARTESIAN || s == chart.yScale) {
                    s.draw(g2);
                } else if (s.isVisible() && s.isAxisVisible()) {
                    // The x axis of a polar chart is its circle.
                    g2.setPaint(s.getForeground());
                    g2.setStroke(s.getAxisStroke());
                    g2.draw(chart.projector.getShape(chart.coordinateSystem.getVisibleWindow(), p, chart.coordinateSystem));
                }
            }
            g2.dispose();
        }

        private void drawGrids(Graphics2D g, boolean under)
        {
            // No grids at all when the chart type has no scales.
            for (IlvGrid grid : chart.scales().length == 0 ? new IlvGrid[0] : new IlvGrid[] { chart.xGrid, chart.yGrid }) {
                if ((grid.getDrawOrder() < 0) == under) {
                    grid.draw(g);
                }
            }
        }
    }
}
