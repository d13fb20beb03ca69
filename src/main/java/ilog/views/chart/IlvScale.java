/*
 * Lays out and paints one axis scale in display space through the chart's projector. layout() must
 * run before draw, getMargin and getOverhang. It fixes the crossing value, the unit vector along
 * the axis and the unit normal toward the label side. It also gets major and minor steps from the
 * steps definition, drops overlapping labels, places labels and title, and stores all of it in the
 * layout fields. Those three readers use only the stored state, so a new property, axis range or
 * projector rectangle shows after the next layout().
 */
package ilog.views.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * The scale of an axis: the axis line, major and minor ticks at the steps its steps definition
 * chooses, step labels, a title and annotations. It is drawn along the line where the other axis
 * has the crossing value, through the chart's projector.
 */
public class IlvScale
{
    /** Tick layout: ticks inside the plot, outside it, or across the axis. */
    public static final int TICK_INSIDE = 0, TICK_OUTSIDE = 1, TICK_CROSS = 2;
    /** Sides: labels toward the lower or the upper values of the other axis. */
    public static final int LOWER_SIDE = 1, UPPER_SIDE = 2;
    /** Circle sides of circular scales. */
    public static final int INSIDE = 1, OUTSIDE = 2;
    /** Skip modes: leave out each label that overlaps the last one shown, or every n-th one. */
    public static final int ADAPTIVE_SKIP = 0, CONSTANT_SKIP = 1;
    /** Fonts of the labels and of the title when neither the scale nor the chart area sets one. */
    private static final Font LABEL_FONT = new Font("Dialog", Font.PLAIN, 11), TITLE_FONT = new Font("Dialog", Font.BOLD, 12);

    private IlvChart chart;
    private IlvAxis axis;
    private Stroke axisStroke = new BasicStroke(1);
    // Not set (null): the chart area's font and foreground where set on the area, else the defaults.
    private Color foreground, labelColor;
    private Font labelFont, titleFont;
    private int drawOrder = 2;
    private int majorTickSize = 5, minorTickSize = 3;
    private int tickLayout = TICK_OUTSIDE;
    private int labelOffset = 3, titleOffset = 5;
    private int labelAlignment = SwingConstants.CENTER;
    private double titleRotation;
    private String title;
    private int titlePlacement = 50;
    private boolean skippingLabel = true;
    private int skipLabelMode = ADAPTIVE_SKIP;
    private boolean visible = true, axisVisible = true, majorTickVisible = true,
        minorTickVisible = true, labelVisible = true;
    private boolean autoCrossing = true;
    /**
     * Always MIN_VALUE while autoCrossing is on; null when the scale crosses at crossingValue
     * instead.
     */
    private IlvAxis.Crossing crossing = IlvAxis.MIN_VALUE;
    /**
     * Used only while crossing is null.
     */
    private double crossingValue;
    private boolean autoSide = true;
    private int side = LOWER_SIDE, radialSide = LOWER_SIDE, circleSide = OUTSIDE;
    private IlvStepsDefinition stepsDefinition;
    private IlvScaleAnnotation[] annotations = new IlvScaleAnnotation[0];
    private Format labelFormat;
    private final IlvLabelRenderer labelRenderer = new IlvLabelRenderer();
    private final IlvLabelRenderer titleRenderer = new IlvLabelRenderer();

    // Layout: the geometry of the last layout() call.
    private double c, nx, ny, ux, uy;
    private double[] steps = new double[0], subSteps = new double[0];
    /**
     * Each entry is {text, renderer, centre, bounds}, as built by label().
     */
    private final List<Object[]> labels = new ArrayList<Object[]>();
    /**
     * Depth of the deepest label across the axis, counted from the tick ends with the label offset
     * included.
     */
    private double labelExtent;
    /**
     * Null when there is no title to draw.
     */
    private Point2D titleCenter;

    public IlvScale()
    {
        setStepsDefinition(new IlvDefaultStepsDefinition());
    }

    void attach(IlvChart chart, IlvAxis axis)
    {
        this.chart = chart;
        this.axis = axis;
    }

    /** Returns the chart of this scale, or null. */
    public IlvChart getChart()
    {
        return chart;
    }

    /** Returns the axis this scale shows. */
    public IlvAxis getAxis()
    {
        return axis;
    }

    public Stroke getAxisStroke()
    {
        return axisStroke;
    }

    public void setAxisStroke(Stroke s)
    {
        axisStroke = s;
    }

    public Font getLabelFont()
    {
        return labelFont != null ? labelFont : areaFont(LABEL_FONT);
    }

    public void setLabelFont(Font f)
    {
        labelFont = f;
    }

    public Color getLabelColor()
    {
        return labelColor != null ? labelColor : areaForeground();
    }

    public void setLabelColor(Color c)
    {
        labelColor = c;
    }

    /** Returns the colour of the axis line and ticks. */
    public Color getForeground()
    {
        return foreground != null ? foreground : areaForeground();
    }

    public void setForeground(Color c)
    {
        foreground = c;
    }

    public int getDrawOrder()
    {
        return drawOrder;
    }

    public void setDrawOrder(int order)
    {
        drawOrder = order;
    }

    public int getMajorTickSize()
    {
        return majorTickSize;
    }

    public void setMajorTickSize(int s)
    {
        majorTickSize = s;
    }

    public int getMinorTickSize()
    {
        return minorTickSize;
    }

    public void setMinorTickSize(int s)
    {
        minorTickSize = s;
    }

    public int getTickLayout()
    {
        return tickLayout;
    }

    public void setTickLayout(int layout)
    {
        tickLayout = layout;
    }

    public int getLabelOffset()
    {
        return labelOffset;
    }

    public void setLabelOffset(int o)
    {
        labelOffset = o;
    }

    public int getTitleOffset()
    {
        return titleOffset;
    }

    public void setTitleOffset(int o)
    {
        titleOffset = o;
    }

    public boolean isAutoWrapping()
    {
        return labelRenderer.isAutoWrapping();
    }

    /** Sets whether labels wrap at the space between two steps. */
    public void setAutoWrapping(boolean b)
    {
        labelRenderer.setAutoWrapping(b);
    }

    /** Returns where labels sit along the axis from their step: SwingConstants CENTER, LEFT or RIGHT. */
    public int getLabelAlignment()
    {
        return labelAlignment;
    }

    public void setLabelAlignment(int a)
    {
        labelAlignment = a;
    }

    public double getTitleRotation()
    {
        return titleRotation;
    }

    public void setTitleRotation(double r)
    {
        titleRotation = r;
    }

    public Font getTitleFont()
    {
        return titleFont != null ? titleFont : areaFont(TITLE_FONT);
    }

    public void setTitleFont(Font f)
    {
        titleFont = f;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String t)
    {
        title = t;
    }

    /** Returns where the title sits along the axis, in percent from its start. */
    public int getTitlePlacement()
    {
        return titlePlacement;
    }

    public void setTitlePlacement(int p)
    {
        titlePlacement = p;
    }

    public double getLabelRotation()
    {
        return labelRenderer.getRotation();
    }

    public void setLabelRotation(double r)
    {
        labelRenderer.setRotation(r);
    }

    public boolean isSkippingLabel()
    {
        return skippingLabel;
    }

    public void setSkippingLabel(boolean b)
    {
        skippingLabel = b;
    }

    public int getSkipLabelMode()
    {
        return skipLabelMode;
    }

    public void setSkipLabelMode(int mode)
    {
        skipLabelMode = mode;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean b)
    {
        visible = b;
    }

    public boolean isAxisVisible()
    {
        return axisVisible;
    }

    public void setAxisVisible(boolean b)
    {
        axisVisible = b;
    }

    public boolean isMajorTickVisible()
    {
        return majorTickVisible;
    }

    public void setMajorTickVisible(boolean b)
    {
        majorTickVisible = b;
    }

    public boolean isMinorTickVisible()
    {
        return minorTickVisible;
    }

    public void setMinorTickVisible(boolean b)
    {
        minorTickVisible = b;
    }

    public boolean isLabelVisible()
    {
        return labelVisible;
    }

    public void setLabelVisible(boolean b)
    {
        labelVisible = b;
    }

    /** Returns whether the scale crosses the other axis at its visible minimum. */
    public boolean isAutoCrossing()
    {
        return autoCrossing;
    }

    public void setAutoCrossing(boolean b)
    {
        autoCrossing = b;
        if (b) {
            // Turning auto crossing back on drops any crossing value or maximum crossing.
            crossing = IlvAxis.MIN_VALUE;
        }
    }

    public IlvAxis.Crossing getCrossing()
    {
        return crossing;
    }

    /** Crosses the other axis at its minimum or maximum (turning auto crossing off). */
    public void setCrossing(IlvAxis.Crossing c)
    {
        crossing = c;
        autoCrossing = false;
    }

    /** Returns the value of the other axis where the scale is drawn. */
    public double getCrossingValue()
    {
        // The crossing is evaluated on the other axis at call time, so it follows that axis's
        // range; the stored value serves when crossing is null or the scale is not attached.
        return crossing != null && chart != null ? crossing.getValue(other()) : crossingValue;
    }

    /** Crosses the other axis at a value (turning auto crossing off). */
    public void setCrossingValue(double v)
    {
        crossingValue = v;
        crossing = null;
        autoCrossing = false;
    }

    public boolean isAutoSide()
    {
        return autoSide;
    }

    public void setAutoSide(boolean b)
    {
        autoSide = b;
    }

    public int getSide()
    {
        return side;
    }

    /** Sets the side of the labels (turning auto side off). */
    public void setSide(int s)
    {
        side = s;
        autoSide = false;
    }

    public int getRadialSide()
    {
        return radialSide;
    }

    public void setRadialSide(int s)
    {
        radialSide = s;
    }

    public int getCircleSide()
    {
        return circleSide;
    }

    public void setCircleSide(int s)
    {
        circleSide = s;
    }

    public IlvStepsDefinition getStepsDefinition()
    {
        return stepsDefinition;
    }

    public void setStepsDefinition(IlvStepsDefinition d)
    {
        stepsDefinition = d;
        d.setScale(this);
    }
    /** Returns whether the steps are categories. */
    public boolean isCategory()
    {
        return stepsDefinition instanceof IlvCategoryStepsDefinition;
    }

    /** Sets category steps, or numeric ones. */
    public void setCategory(boolean b)
    {
        if (b != isCategory()) {
            // Switching installs a fresh definition, so settings made on the old one are lost;
            // asking for the current kind keeps it.
            setStepsDefinition(b ? new IlvCategoryStepsDefinition() : new IlvDefaultStepsDefinition());
        }
    }
    public IlvScaleAnnotation[] getAnnotations()
    {
        return annotations.clone();
    }

    public void setAnnotations(IlvScaleAnnotation[] a)
    {
        // Null stores an empty array; both accessors copy, so callers cannot change the array
        // layout() reads.
        annotations = a == null ? new IlvScaleAnnotation[0] : a.clone();
    }

    /** Returns the format of the labels, or null when the steps definition labels the steps. */
    public Format getLabelFormat()
    {
        return labelFormat;
    }

    public void setLabelFormat(Format f)
    {
        labelFormat = f;
    }

    /** Returns the major steps of the last layout. */
    public double[] getSteps()
    {
        return steps;
    }

    /** Returns the minor steps of the last layout. */
    public double[] getSubSteps()
    {
        return subSteps;
    }

    /** Returns the chart area's font where it was set on the area, else f. */
    private Font areaFont(Font f)
    {
        // Only a font set explicitly on the area counts; otherwise f is used.
        return chart != null && chart.getChartArea().isFontSet() ? chart.getChartArea().getFont() : f;
    }

    /** Returns the chart area's foreground where it was set on the area, else black. */
    private Color areaForeground()
    {
        return chart != null && chart.getChartArea().isForegroundSet() ? chart.getChartArea().getForeground() : Color.black;
    }

    private IlvAxis other()
    {
        // Always coordinate system 0, and needs an attached chart.
        IlvCoordinateSystem cs = chart.getCoordinateSystem(0);
        return axis.isYAxis() ? cs.getXAxis() : cs.getYAxis();
    }

    /** Returns the display point of value v on this axis where the other axis is at o. */
    Point2D point(double v, double o)
    {
        // A y scale puts its value on the projector's y and the other axis's value on x.
        return axis.isYAxis()
            ? chart.getProjector().toDisplay(o, v, chart.getProjectorRect(), chart.getCoordinateSystem(0))
            : chart.getProjector().toDisplay(v, o, chart.getProjectorRect(), chart.getCoordinateSystem(0));
    }

    private double tickOut()
    {
        // Only outward major ticks push labels away from the axis.
        return majorTickVisible && tickLayout != TICK_INSIDE ? majorTickSize : 0;
    }

    /** Returns the centre of a label box whose edge touches the point p + n * d. */
    private Point2D place(Rectangle2D b, double px, double py, double d, boolean aligned)
    {
        // half is the box's extent along the normal over two, and along its extent along the axis
        // over two. For a bottom axis with n = (0, 1), a 30×12 box and d = 8 give half = 6 and a
        // centre 14 below p, so the box spans 8 to 20 below it.
        double half = Math.abs(nx) * b.getWidth() / 2 + Math.abs(ny) * b.getHeight() / 2;
        double along = Math.abs(ux) * b.getWidth() / 2 + Math.abs(uy) * b.getHeight() / 2;
        // LEFT moves the box back along the axis so it ends at its point, and RIGHT so it starts
        // there; the title passes aligned false and stays centred.
        double a = !aligned || labelAlignment == SwingConstants.CENTER ? 0
            : labelAlignment == SwingConstants.LEFT ? -along : along;
        return new Point2D.Double(px + nx * (d + half) + ux * a, py + ny * (d + half) + uy * a);
    }

    /**
     * Computes the steps, the labels and their places for the chart's current projector
     * rectangle.
     */
    void layout()
    {
        labelRenderer.setFont(getLabelFont());
        labelRenderer.setColor(getLabelColor());
        titleRenderer.setFont(getTitleFont());
        titleRenderer.setColor(areaForeground());
        IlvAxis o = other();
        double min = axis.getVisibleMin(), max = axis.getVisibleMax();
        c = getCrossingValue();
        Point2D p0 = point(min, c), p1 = point(max, c);
        // At least 1, so a zero-length axis still gives a finite direction.
        double len = Math.max(1, p0.distance(p1));
        // (ux, uy) points on screen from the visible minimum toward the maximum.
        ux = (p1.getX() - p0.getX()) / len;
        uy = (p1.getY() - p0.getY()) / len;
        // Stepping 1% of the other axis's range toward its lower values and seeing where that
        // lands on screen gives the normal for any projector.
        Point2D q = point((min + max) / 2, c - (o.getVisibleMax() - o.getVisibleMin()) / 100);
        Point2D qc = point((min + max) / 2, c);
        // 1e-9 keeps the division finite when the step lands on the same point.
        double d = Math.max(1e-9, q.distance(qc));
        nx = (q.getX() - qc.getX()) / d;
        ny = (q.getY() - qc.getY()) / d;
        // Auto side puts labels on the upper side when the scale sits at the other axis's maximum,
        // by MAX_VALUE or by a crossing value at or past it.
        boolean upper = autoSide ? crossing == IlvAxis.MAX_VALUE || (crossing == null && c >= o.getVisibleMax())
            : side == UPPER_SIDE;
        if (upper) {
            nx = -nx;
            ny = -ny;
        }
        // One step per 80 px on mostly horizontal axes and per 40 px on vertical ones, at least 2:
        // a 400 px x axis allows 5 steps, a 400 px y axis 10.
        int maxCount = (int) Math.max(2, len / (Math.abs(ux) > Math.abs(uy) ? 80 : 40));
        steps = stepsDefinition.computeSteps(min, max, maxCount);
        subSteps = stepsDefinition.computeSubSteps(min, max, maxCount);
        labels.clear();
        labelExtent = 0;
        if (labelVisible) {
            if (labelRenderer.isAutoWrapping()) {
                // Each label may be as wide as one step interval: 400 px and 5 steps wrap at 80
                // px.
                labelRenderer.setWrappingWidth((int) (len / Math.max(1, steps.length)));
            }
            double shift = stepsDefinition.getLabelShift();
            List<Object[]> all = new ArrayList<Object[]>();
            for (double s : steps) {
                double v = s + shift;
                // Shifted steps outside the visible range are dropped whichever of min and max is
                // larger; the 1e-9 tolerance keeps end labels despite rounding.
                if (v >= Math.min(min, max) - 1e-9 && v <= Math.max(min, max) + 1e-9) {
                    String text = labelFormat != null ? labelFormat.format(v) : stepsDefinition.computeLabel(v);
                    all.add(label(text, v, labelRenderer));
                }
            }
            int every = 1;
            // Constant skip widens the stride until no two shown neighbours overlap: overlaps at
            // strides 1 and 2 but not 3 show labels 0, 3, 6 and so on.
            while (skippingLabel && skipLabelMode == CONSTANT_SKIP && every < all.size() && overlap(all, every, false)) {
                every++;
            }
            Rectangle2D last = null;
            for (int i = 0; i < all.size(); i += every) {
                Rectangle2D b = (Rectangle2D) all.get(i)[3];
                // Adaptive skip compares only with the last label shown, grown by 2 px on each
                // side, so shown labels keep a 2 px gap.
                if (skippingLabel && skipLabelMode == ADAPTIVE_SKIP && last != null && last.intersects(b)) {
                    continue;
                }
                labels.add(all.get(i));
                last = grow(b);
            }
            // Annotations are added after skipping, so overlap never drops them, and each uses its
            // own renderer.
            for (IlvScaleAnnotation a : annotations) {
                if (a.getValue() >= min && a.getValue() <= max) {
                    labels.add(label(a.getLabel(), a.getValue(), a.getLabelRenderer()));
                }
            }
            for (Object[] l : labels) {
                Rectangle2D b = (Rectangle2D) l[3];
                // The depth is the height for a horizontal axis and the width for a vertical one:
                // offset 3 and 12 px tall labels give 15.
                labelExtent = Math.max(labelExtent, labelOffset + Math.abs(nx) * b.getWidth() + Math.abs(ny) * b.getHeight());
            }
        }
        titleCenter = null;
        if (title != null && title.length() > 0) {
            titleRenderer.setRotation(getEffectiveTitleRotation());
            Point2D t = point(min + (max - min) * titlePlacement / 100.0, c);
            // The title sits titlePlacement percent along the axis, past the tick ends, the
            // deepest label and the title offset.
            titleCenter = place(titleRenderer.getBounds(title, 0, 0), t.getX(), t.getY(),
                                tickOut() + labelExtent + titleOffset, false);
        }
    }

    /**
     * Grows a box by 2 px on each side, the gap kept between shown labels.
     */
    private static Rectangle2D grow(Rectangle2D b)
    {
        return new Rectangle2D.Double(b.getX() - 2, b.getY() - 2, b.getWidth() + 4, b.getHeight() + 4);
    }

    private boolean overlap(List<Object[]> all, int every, boolean res)
    {
        // res ends the loop at the first overlap between labels every apart; callers pass false.
        for (int i = every; i < all.size() && !res; i += every) {
            res = grow((Rectangle2D) all.get(i - every)[3]).intersects((Rectangle2D) all.get(i)[3]);
        }
        return res;
    }

    /** Returns {text, renderer, centre, bounds} of a label at value v. */
    private Object[] label(String text, double v, IlvLabelRenderer r)
    {
        Point2D p = point(v, c);
        Point2D ctr = place(r.getBounds(text, 0, 0), p.getX(), p.getY(), tickOut() + labelOffset, true);
        // Bounds are measured once at the origin to size the box, then again at its centre to get
        // its final place.
        return new Object[] { text, r, ctr, r.getBounds(text, ctr.getX(), ctr.getY()) };
    }

    /** Returns the title rotation; y titles turn a quarter when the chart rotates them itself. */
    double getEffectiveTitleRotation()
    {
        if (chart != null && chart.isAutoScaleTitleRotation() && Math.abs(uy) > Math.abs(ux)) {
            // nx < 0 means labels on the left, so the title reads bottom to top at 270; on the
            // right it turns 90.
            return nx < 0 ? 270 : 90;
        }
        return titleRotation;
    }

    /**
     * Returns the margin the scale needs outside the plot and the side it needs it on: 0 top,
     * 1 left, 2 bottom, 3 right; or null when it is not drawn on an edge of the plot.
     */
    int[] getMargin()
    {
        IlvAxis o = other();
        double span = Math.abs(o.getVisibleMax() - o.getVisibleMin()) * 1e-6;
        // A scale more than a millionth of the other axis's range from both of its ends lies
        // inside the plot and needs no margin.
        if (!visible || (Math.abs(c - o.getVisibleMin()) > span && Math.abs(c - o.getVisibleMax()) > span)) {
            return null;
        }
        double extent = tickOut() + labelExtent;
        if (titleCenter != null) {
            Rectangle2D b = titleRenderer.getBounds(title, 0, 0);
            extent += titleOffset + Math.abs(nx) * b.getWidth() + Math.abs(ny) * b.getHeight();
        }
        // Mostly vertical normals give top (ny < 0 points up on screen) or bottom, the others left
        // or right: a bottom x axis with n = (0, 1) gives edge 2.
        int edge = Math.abs(ny) > Math.abs(nx) ? (ny < 0 ? 0 : 2) : (nx < 0 ? 1 : 3);
        return new int[] { edge, (int) Math.ceil(extent) };
    }

    /**
     * Returns how far labels stick out past the ends of the axis, and at which plot edges (as
     * in getMargin): {start edge, pixels, end edge, pixels}.
     */
    int[] getOverhang()
    {
        double[] res = new double[2];
        Point2D p0 = point(axis.getVisibleMin(), c), p1 = point(axis.getVisibleMax(), c);
        double len = p0.distance(p1);
        for (Object[] l : labels) {
            Rectangle2D b = (Rectangle2D) l[3];
            for (double[] corner : new double[][] { { b.getMinX(), b.getMinY() }, { b.getMaxX(), b.getMaxY() },
                                                    { b.getMinX(), b.getMaxY() }, { b.getMaxX(), b.getMinY() } }) {
                // t is the corner's distance along the axis from its start; below 0 sticks out
                // before it, above len past its end. A 30 px label centred on the first step of a
                // left-to-right axis gives t = -15, so 15 px at edge 1.
                double t = (corner[0] - p0.getX()) * ux + (corner[1] - p0.getY()) * uy;
                res[0] = Math.max(res[0], -t);
                res[1] = Math.max(res[1], t - len);
            }
        }
        // The start edge is where the minimum end lies: left for an axis running right, bottom for
        // one running up; the end edge is the opposite one.
        int start = Math.abs(ux) > Math.abs(uy) ? (ux > 0 ? 1 : 3) : (uy < 0 ? 2 : 0);
        return new int[] { start, (int) Math.ceil(res[0]), (start + 2) % 4, (int) Math.ceil(res[1]) };
    }

    /**
     * Draws the scale as computed by the last layout.
     */
    public void draw(Graphics2D g)
    {
        if (!visible || chart == null) {
            return;
        }
        // Axis line and ticks use the scale foreground; labels and title use the colours their
        // renderers were given.
        g.setPaint(getForeground());
        g.setStroke(axisStroke);
        if (axisVisible) {
            g.draw(new Line2D.Double(point(axis.getVisibleMin(), c), point(axis.getVisibleMax(), c)));
        }
        if (minorTickVisible) {
            // Minor ticks go first so major ticks and labels paint over them.
            ticks(g, subSteps, minorTickSize);
        }
        if (majorTickVisible) {
            ticks(g, steps, majorTickSize);
        }
        for (Object[] l : labels) {
            Point2D p = (Point2D) l[2];
            ((IlvLabelRenderer) l[1]).paintLabel(g, (String) l[0], p.getX(), p.getY());
        }
        if (titleCenter != null) {
            titleRenderer.paintLabel(g, title, titleCenter.getX(), titleCenter.getY());
        }
    }

    private void ticks(Graphics2D g, double[] values, int size)
    {
        // The outward part runs along the normal toward the labels and the inward part against it;
        // TICK_CROSS draws both.
        double out = tickLayout == TICK_INSIDE ? 0 : size, in = tickLayout == TICK_OUTSIDE ? 0 : size;
        for (double v : values) {
            Point2D p = point(v, c);
            g.draw(new Line2D.Double(p.getX() - nx * in, p.getY() - ny * in, p.getX() + nx * out, p.getY() + ny * out));
        }
    }
}
