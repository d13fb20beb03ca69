/*
 * Lays out a tree model as nested rectangles and draws it. draw(Graphics2D) first resets areas and
 * collects the leaves' colour values through scanColors. The recursive draw then works level by
 * level. It gets each node's weight from area, gets rectangles from pack, and fills them (leaves
 * by colour, parents grey by depth). For each parent it shrinks the rectangle by inner and
 * recurses into it. Every node is recorded in areas, parents before their children.
 * drawHitmapObjects redraws on a scratch image to rebuild that list. createLegendItems rescans the
 * colours, because color reads the state scanColors leaves.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDisplayObjectArea;
import ilog.views.chart.IlvLabelRenderer;
import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.datax.tree.list.IlvTreeListModel;
import ilog.views.chart.servlet.IlvChartHitmapAccumulator;
import ilog.views.chart.servlet.IlvChartHitmapDefinition;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;

/**
 * Draws a tree of objects (an {@link IlvTreeListModel}) as nested rectangles in the plot
 * rectangle: the rectangles of the children of an object share the rectangle of their parent,
 * less its margins, in proportion to the values of the area column (a parent's value is the sum
 * of its children's). Leaves are filled with the colour of their value in the colour column
 * through the colour scheme (the colour of their category when the values are not numbers or the
 * scheme is CATEGORICAL; {@link #getColorForNaN} for NaN), parents with a grey by depth.
 * Labels come from the label column (else the objects' text), formatted by the label format.
 * The CSS classes column and the focus parent margins are kept for styling and focusing; the
 * drawing does not read them.
 */
public class IlvTreemapChartRenderer extends IlvChartRenderer
{
    /** Packings: rows of squarish rectangles, one row turning at each level, or one row. */
    public static final int SQUARIFIED = 0, SLICE_AND_DICE = 1, BAR = 2;
    /** Directions in which rectangles follow each other (primary) and rows (secondary). */
    public static final int LEFT_TO_RIGHT = 0, RIGHT_TO_LEFT = 1, TOP_TO_BOTTOM = 2, BOTTOM_TO_TOP = 3;
    /** Colour schemes of numeric colour values. */
    public static final int CATEGORICAL = 0, SEQUENTIAL = 1, DIVERGING_RED_GREEN = 2, DIVERGING_BLUE_RED = 3;
    /** Which objects are labelled. */
    public static final int NO_ANNOTATIONS = 0, LEAF_ANNOTATIONS = 1, ALL_ANNOTATIONS = 2;
    /**
     * This is the client property key under which each legend item keeps its colour.
     * drawLegendSymbol reads it back.
     */
    private static final String COLOR = "treemapColor";

    private IlvTreeListModel model;
    private String areaColumnName, colorColumnName, labelColumnName, cssClassesColumnName;
    private int packing = SQUARIFIED, primaryDirection = LEFT_TO_RIGHT, secondaryDirection = TOP_TO_BOTTOM;
    /**
     * The defaults give a parent a 1% side and bottom margin, each capped at 4 pixels, and a 10%
     * top margin capped at 16 pixels. The top margin is the band that holds the parent's label.
     */
    private double leadingMarginProportion = 0.01, trailingMarginProportion = 0.01, bottomMarginProportion = 0.01,
        topMarginProportion = 0.1, marginReductionFactor = 0.8, maximumLeadingMargin = 4, maximumTrailingMargin = 4,
        maximumBottomMargin = 4, maximumTopMargin = 16, focusParentMarginProportion = 0.05, maximumFocusParentMargin = 20;
    /**
     * Margins on the plot rectangle itself are off by default. Label clipping is on by default.
     */
    private boolean useMarginsOnRoot, annotationClipping = true;
    private int colorScheme = SEQUENTIAL;
    private Color colorForNaN = Color.lightGray;
    /**
     * By default, rectangles narrower or shorter than 4 pixels are not outlined. A clipped label
     * must show 60% of its area to be drawn.
     */
    private double strokeThreshold = 4, clippedAnnotationVisibility = 0.6;
    private int labelAlignmentX = SwingConstants.CENTER, labelAlignmentY = SwingConstants.CENTER;
    private int annotationVisibility = LEAF_ANNOTATIONS;
    private Format labelFormat, legendLabelFormat;
    /**
     * Each draw replaces this list instead of clearing it. A view returned earlier by
     * getDisplayObjectAreas therefore keeps showing the earlier layout.
     */
    private List<IlvDisplayObjectArea> areas = new ArrayList<IlvDisplayObjectArea>();
    /**
     * Categories are kept in the order they are first met. A category's index selects its default
     * colour.
     */
    private final List<Object> categories = new ArrayList<Object>();
    /**
     * After scanColors, colorMin > colorMax means no leaf has a numeric, non-NaN colour value.
     */
    private double colorMin, colorMax;

    /** Sets the tree drawn. */
    public void setModel(IlvTreeListModel m)
    {
        model = m;
    }

    public String getAreaColumnName()
    {
        return areaColumnName;
    }

    public void setAreaColumnName(String n)
    {
        areaColumnName = n;
    }

    public String getColorColumnName()
    {
        return colorColumnName;
    }

    public void setColorColumnName(String n)
    {
        colorColumnName = n;
    }

    public String getLabelColumnName()
    {
        return labelColumnName;
    }

    public void setLabelColumnName(String n)
    {
        labelColumnName = n;
    }

    public String getCSSClassesColumnName()
    {
        return cssClassesColumnName;
    }

    public void setCSSClassesColumnName(String n)
    {
        cssClassesColumnName = n;
    }

    public int getPacking()
    {
        return packing;
    }

    public void setPacking(int p)
    {
        packing = p;
    }

    public int getPrimaryDirection()
    {
        return primaryDirection;
    }

    public void setPrimaryDirection(int d)
    {
        primaryDirection = d;
    }

    /** Returns the direction of rows; on the axis of the primary direction it is the default (no mirror). */
    public int getSecondaryDirection()
    {
        return secondaryDirection;
    }

    public void setSecondaryDirection(int d)
    {
        secondaryDirection = d;
    }

    /** Margins of a parent, each a proportion of its width or height, at most the maximum (pixels), times the reduction factor to the power of the depth. */
    public double getLeadingMarginProportion()
    {
        return leadingMarginProportion;
    }

    public void setLeadingMarginProportion(double p)
    {
        leadingMarginProportion = p;
    }

    public double getTrailingMarginProportion()
    {
        return trailingMarginProportion;
    }

    public void setTrailingMarginProportion(double p)
    {
        trailingMarginProportion = p;
    }

    public double getBottomMarginProportion()
    {
        return bottomMarginProportion;
    }

    public void setBottomMarginProportion(double p)
    {
        bottomMarginProportion = p;
    }

    /** Returns the proportion of the top margin, where a parent's label goes. */
    public double getTopMarginProportion()
    {
        return topMarginProportion;
    }

    public void setTopMarginProportion(double p)
    {
        topMarginProportion = p;
    }

    public double getMarginReductionFactor()
    {
        return marginReductionFactor;
    }

    public void setMarginReductionFactor(double f)
    {
        marginReductionFactor = f;
    }

    public double getMaximumLeadingMargin()
    {
        return maximumLeadingMargin;
    }

    public void setMaximumLeadingMargin(double m)
    {
        maximumLeadingMargin = m;
    }

    public double getMaximumTrailingMargin()
    {
        return maximumTrailingMargin;
    }

    public void setMaximumTrailingMargin(double m)
    {
        maximumTrailingMargin = m;
    }

    public double getMaximumBottomMargin()
    {
        return maximumBottomMargin;
    }

    public void setMaximumBottomMargin(double m)
    {
        maximumBottomMargin = m;
    }

    public double getMaximumTopMargin()
    {
        return maximumTopMargin;
    }

    public void setMaximumTopMargin(double m)
    {
        maximumTopMargin = m;
    }

    /** Returns whether the plot rectangle, parent of the top objects, has margins too. */
    public boolean isUseMarginsOnRoot()
    {
        return useMarginsOnRoot;
    }

    public void setUseMarginsOnRoot(boolean b)
    {
        useMarginsOnRoot = b;
    }

    public double getFocusParentMarginProportion()
    {
        return focusParentMarginProportion;
    }

    public void setFocusParentMarginProportion(double p)
    {
        focusParentMarginProportion = p;
    }

    public double getMaximumFocusParentMargin()
    {
        return maximumFocusParentMargin;
    }

    public void setMaximumFocusParentMargin(double m)
    {
        maximumFocusParentMargin = m;
    }

    public int getColorScheme()
    {
        return colorScheme;
    }

    public void setColorScheme(int s)
    {
        colorScheme = s;
    }

    /** Returns the colour of leaves whose colour value is NaN. */
    public Color getColorForNaN()
    {
        return colorForNaN;
    }

    public void setColorForNaN(Color c)
    {
        colorForNaN = c;
    }

    /** Returns the smallest width and height, in pixels, of a rectangle that is outlined. */
    public double getStrokeThreshold()
    {
        return strokeThreshold;
    }

    public void setStrokeThreshold(double t)
    {
        strokeThreshold = t;
    }

    /** Returns where labels sit in their rectangles: SwingConstants LEFT, CENTER or RIGHT. */
    public int getLabelAlignmentX()
    {
        return labelAlignmentX;
    }

    public void setLabelAlignmentX(int a)
    {
        labelAlignmentX = a;
    }

    /** Returns where leaf labels sit in their rectangles: SwingConstants TOP, CENTER or BOTTOM. */
    public int getLabelAlignmentY()
    {
        return labelAlignmentY;
    }

    public void setLabelAlignmentY(int a)
    {
        labelAlignmentY = a;
    }

    public Format getLabelFormat()
    {
        return labelFormat;
    }

    public void setLabelFormat(Format f)
    {
        labelFormat = f;
    }

    /** Returns whether labels are clipped to their rectangles (else drawn whole). */
    public boolean isAnnotationClipping()
    {
        return annotationClipping;
    }

    public void setAnnotationClipping(boolean b)
    {
        annotationClipping = b;
    }

    /** Returns the part (0 to 1) of a clipped label that must show for it to be drawn. */
    public double getClippedAnnotationVisibility()
    {
        return clippedAnnotationVisibility;
    }

    public void setClippedAnnotationVisibility(double v)
    {
        clippedAnnotationVisibility = v;
    }

    public int getAnnotationVisibility()
    {
        return annotationVisibility;
    }

    public void setAnnotationVisibility(int v)
    {
        annotationVisibility = v;
    }

    /** Returns the format of the colour values in the legend, or null. */
    public Format getLegendLabelFormat()
    {
        return legendLabelFormat;
    }

    public void setLegendLabelFormat(Format f)
    {
        legendLabelFormat = f;
    }

    /** Returns the objects drawn by the last draw, parents before their children. */
    public List<IlvDisplayObjectArea> getDisplayObjectAreas()
    {
        // The view wraps the list as it is now. The next draw builds a new list, which this view
        // will not follow.
        return Collections.unmodifiableList(areas);
    }

    @Override
    protected IlvStyle createDefaultStyle(Color color)
    {
        // This style is used only for legend symbols. Nodes are drawn with styles that draw builds
        // itself.
        return new IlvStyle(new BasicStroke(1), Color.darkGray, color);
    }

    /** A treemap is no rendering type: returns -1. */
    @Override
    public int getRenderingType()
    {
        return -1;
    }

    /** A treemap fills the plot rectangle whatever the axes. */
    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
    }

    private int column(String name)
    {
        // The first column whose name matches wins. The result is -1 when there is no model, the
        // name is null, or no column has that name.
        for (int i = 0; model != null && name != null && i < model.getColumnCount(); i++) {
            if (name.equals(model.getColumn(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    private Object value(Object node, String column)
    {
        int c = column(column);
        // A missing column gives null, which the callers treat as having no value.
        return c < 0 ? null : model.getValueAt(node, c);
    }

    /** Returns the area value of a node: its own for a leaf, else the sum of its children's. */
    private double area(Object node)
    {
        // Nothing is cached: the whole subtree is summed again on every call, and draw calls this
        // for the nodes at each level.
        List<?> children = model.getChildren(node);
        if (children.isEmpty()) {
            Object v = value(node, areaColumnName);
            // Non-numbers, negatives, zero and NaN all count as 0, so such leaves get empty
            // rectangles. For example, leaves 3, -2 and "x" give their parent 3.
            double d = v instanceof Number ? ((Number) v).doubleValue() : 0;
            return d > 0 ? d : 0;
        }
        double sum = 0;
        for (Object c : children) {
            sum += area(c);
        }
        return sum;
    }

    private String text(Object v, Format f)
    {
        // A format is used only when both it and the value are non-null. Otherwise numbers use the
        // chart's locale, or the default locale without a chart. Any other value goes through
        // String.valueOf, so null becomes "null".
        if (f != null && v != null) {
            return f.format(v);
        }
        return v instanceof Number ? NumberFormat.getNumberInstance(getChart() != null ? getChart().getLocale()
                                                                        : Locale.getDefault()).format(v) : String.valueOf(v);
    }

    /** Returns the label of a node: its label column value formatted, else its text. */
    private String label(Object node)
    {
        int c = column(labelColumnName);
        // Without a label column, the node object itself is the value that gets formatted.
        return text(c < 0 ? node : model.getValueAt(node, c), labelFormat);
    }

    /**
     * Returns the value text of the node of an area (read in this renderer's model): its label,
     * then the area and the colour values with their column names.
     */
    public String computeInfoTextValuePart(IlvDisplayObjectArea a)
    {
        StringBuilder sb = new StringBuilder(label(a.getNode()));
        if (column(areaColumnName) >= 0) {
            // For a parent, the area value is the sum of its leaves, as computed by area.
            sb.append(", ").append(areaColumnName).append(": ").append(text(area(a.getNode()), null));
        }
        // The colour value is left out when it is the same column as the area, so the value is not
        // repeated.
        if (column(colorColumnName) >= 0 && !colorColumnName.equals(areaColumnName)) {
            sb.append(", ").append(colorColumnName).append(": ").append(text(value(a.getNode(), colorColumnName), null));
        }
        return sb.toString();
    }

    /** Collects the colour values of the leaves: the range of the numbers and the categories. */
    private void scanColors()
    {
        // The range starts inverted, so the first number sets both ends. When there are no numbers
        // it stays inverted, which createLegendItems relies on.
        colorMin = Double.POSITIVE_INFINITY;
        colorMax = Double.NEGATIVE_INFINITY;
        categories.clear();
        scanColors(model.getRoots());
    }

    private void scanColors(List<?> nodes)
    {
        for (Object n : nodes) {
            // Only leaves carry colour values, so parents are searched through and never scanned
            // themselves.
            if (!model.getChildren(n).isEmpty()) {
                scanColors(model.getChildren(n));
                continue;
            }
            Object v = value(n, colorColumnName);
            // NaN is left out of the range but gets no category either. Under CATEGORICAL, numbers
            // become categories. contains compares by equals, so each distinct value is added
            // once.
            if (v instanceof Number && colorScheme != CATEGORICAL) {
                double d = ((Number) v).doubleValue();
                colorMin = Double.isNaN(d) ? colorMin : Math.min(colorMin, d);
                colorMax = Double.isNaN(d) ? colorMax : Math.max(colorMax, d);
            } else if (v != null && !categories.contains(v)) {
                categories.add(v);
            }
        }
    }

    /** Returns the colour of a colour value (a top object's index when there is no colour column). */
    private Color color(Object v, int top)
    {
        // Colours come from the chart's default colours, or from IlvChart.DEFAULT_COLORS when the
        // renderer has no chart.
        Color[] defaults = getChart() != null ? getChart().getDefaultColors() : IlvChart.DEFAULT_COLORS;
        if (v == null || !(v instanceof Number) || colorScheme == CATEGORICAL) {
            // A null value, which includes having no colour column, takes the index of the
            // top-level ancestor, so a whole top subtree shares one colour. A value missing from
            // categories gives -1, which becomes 0. With 7 colours, index 9 picks colour 2.
            int i = v == null ? top : categories.indexOf(v);
            return defaults[Math.max(0, i) % defaults.length];
        }
        double d = ((Number) v).doubleValue();
        if (Double.isNaN(d)) {
            return colorForNaN;
        }
        if (colorScheme == SEQUENTIAL) {
            // The position is (d - min) / (max - min) between the two colours. For example, a
            // range of 0 to 10 puts 5 halfway. When all values are equal the range is empty, and
            // every value takes the second colour.
            return mix(new Color(225, 235, 250), new Color(25, 70, 160), colorMax > colorMin ? (d - colorMin) / (colorMax - colorMin) : 1);
        }
        // Diverging schemes scale by the largest magnitude so that 0 always maps to the neutral
        // colour. With a range of -5 to 10, m is 10 and -5 gives t = -0.5, halfway towards lo.
        double m = Math.max(Math.abs(colorMin), Math.abs(colorMax));
        double t = m == 0 ? 0 : d / m;
        Color lo = colorScheme == DIVERGING_RED_GREEN ? new Color(200, 40, 40) : new Color(40, 80, 200);
        Color hi = colorScheme == DIVERGING_RED_GREEN ? new Color(40, 160, 60) : new Color(200, 40, 40);
        return t < 0 ? mix(new Color(240, 240, 240), lo, -t) : mix(new Color(240, 240, 240), hi, t);
    }

    private static Color mix(Color a, Color b, double t)
    {
        // t is clamped to [0, 1], so values outside the scanned range take the end colours. Each
        // channel is rounded to an int.
        t = Math.max(0, Math.min(1, t));
        return new Color((int) Math.round(a.getRed() + t * (b.getRed() - a.getRed())),
                         (int) Math.round(a.getGreen() + t * (b.getGreen() - a.getGreen())),
                         (int) Math.round(a.getBlue() + t * (b.getBlue() - a.getBlue())));
    }

    private static boolean vertical(int direction)
    {
        return direction == TOP_TO_BOTTOM || direction == BOTTOM_TO_TOP;
    }

    /** Returns a parent's rectangle less its margins at a depth. */
    private Rectangle2D inner(Rectangle2D r, int depth)
    {
        // Margins shrink geometrically with depth. At depth 2 with factor 0.8, f is 0.64, so a
        // 500-pixel-wide parent gets a leading margin of min(4, 5) × 0.64 = 2.56.
        double f = Math.pow(marginReductionFactor, depth);
        double l = Math.min(maximumLeadingMargin, leadingMarginProportion * r.getWidth()) * f;
        double t = Math.min(maximumTrailingMargin, trailingMarginProportion * r.getWidth()) * f;
        double top = Math.min(maximumTopMargin, topMarginProportion * r.getHeight()) * f;
        double b = Math.min(maximumBottomMargin, bottomMarginProportion * r.getHeight()) * f;
        // The leading margin normally goes on the left. It moves to the right whenever rectangles
        // run right to left, which is the same test pack uses to mirror x.
        if (primaryDirection == RIGHT_TO_LEFT || (secondaryDirection == RIGHT_TO_LEFT && vertical(primaryDirection))) {
            double s = l;
            l = t;
            t = s;
        }
        // The width and height are clamped at 0, so a parent smaller than its margins gives its
        // children an empty rectangle instead of a negative one.
        return new Rectangle2D.Double(r.getX() + l, r.getY() + top, Math.max(0, r.getWidth() - l - t),
                                      Math.max(0, r.getHeight() - top - b));
    }

    /**
     * Returns the rectangles of the weights in r: laid in a frame whose u axis is the primary
     * direction's (turned at odd depths in slice and dice) and v the other, then mirrored.
     */
    private Rectangle2D[] pack(final double[] w, Rectangle2D r, int depth)
    {
        // The packing frame swaps x and y when the primary direction is vertical. Slice and dice
        // toggles that at odd depths. For example, LEFT_TO_RIGHT at depth 1 lays the children out
        // top to bottom.
        boolean vert = vertical(primaryDirection) != (packing == SLICE_AND_DICE && depth % 2 == 1);
        // fw is the frame's extent along u, and fh its extent along v.
        double fw = vert ? r.getHeight() : r.getWidth(), fh = vert ? r.getWidth() : r.getHeight();
        double total = 0;
        for (double d : w) {
            total += d;
        }
        double[][] f = new double[w.length][];
        // Squarified packing needs a positive total. Otherwise everything falls through to the
        // slice branch, which gives zero widths.
        if (packing == SQUARIFIED && total > 0) {
            Integer[] order = new Integer[w.length];
            for (int i = 0; i < order.length; i++) {
                order[i] = i;
            }
            // Indices are sorted by weight, largest first, but results are stored in f by original
            // index, so the returned rectangles line up with w.
            Arrays.sort(order, new Comparator<Integer>() {
                public int compare(Integer a, Integer b)
                {
                    return Double.compare(w[b], w[a]);
                }
            });
            // scale turns a weight into a frame area. For example, a 100 by 50 frame with weights
            // summing to 10 gives 500 per unit. x, y, rw and rh track the part of the frame not
            // yet used.
            double x = 0, y = 0, rw = fw, rh = fh, scale = fw * fh / total;
            for (int start = 0; start < order.length;) {
                // The row along the shorter side takes items while its worst aspect ratio does not grow.
                double side = Math.min(rw, rh), sum = 0, worst = Double.MAX_VALUE;
                int end = start;
                while (end < order.length) {
                    double a = w[order[end]] * scale, next = worst(order, start, end + 1, sum + a, side, w, scale);
                    // The first item of a row is always accepted. After that, a row stops at the
                    // first item that would make its worst aspect ratio larger.
                    if (end > start && next > worst) {
                        break;
                    }
                    worst = next;
                    sum += a;
                    end++;
                }
                // The row's thickness is its area divided by the side it lies along. Each item
                // then gets the length its own area needs.
                double thick = side > 0 ? sum / side : 0, pos = 0;
                for (int k = start; k < end; k++) {
                    double len = thick > 0 ? w[order[k]] * scale / thick : 0;
                    // When the free part is at least as wide as it is tall, the row is a column at
                    // its left. Otherwise the row lies along its top.
                    f[order[k]] = rw >= rh ? new double[] { x, y + pos, thick, len } : new double[] { x + pos, y, len, thick };
                    pos += len;
                }
                // The row's strip is removed from the free part, and the next row works on the
                // rest.
                if (rw >= rh) {
                    x += thick;
                    rw -= thick;
                } else {
                    y += thick;
                    rh -= thick;
                }
                start = end;
            }
        } else {
            // Slice and dice and bar both use this branch: one row of slices along u, each the
            // full fh tall and sized in proportion to its weight. They differ only through vert,
            // which slice and dice turns at odd depths.
            double u = 0;
            for (int i = 0; i < w.length; i++) {
                double du = total > 0 ? fw * w[i] / total : 0;
                f[i] = new double[] { u, 0, du, fh };
                u += du;
            }
        }
        // Mirroring happens inside r after layout. The conditions match inner's margin swap, so
        // the leading margin stays on the side where the rectangles start.
        boolean flipX = primaryDirection == RIGHT_TO_LEFT || (secondaryDirection == RIGHT_TO_LEFT && vertical(primaryDirection));
        boolean flipY = primaryDirection == BOTTOM_TO_TOP || (secondaryDirection == BOTTOM_TO_TOP && !vertical(primaryDirection));
        Rectangle2D[] res = new Rectangle2D[w.length];
        for (int i = 0; i < w.length; i++) {
            double[] q = f[i];
            // The frame coordinates are swapped back to x and y when the frame was turned.
            double x = vert ? q[1] : q[0], y = vert ? q[0] : q[1], ww = vert ? q[3] : q[2], hh = vert ? q[2] : q[3];
            res[i] = new Rectangle2D.Double(flipX ? r.getMaxX() - x - ww : r.getX() + x, flipY ? r.getMaxY() - y - hh : r.getY() + y, ww, hh);
        }
        return res;
    }

    /** Returns the worst aspect ratio of the rectangles of a row of items from..to-1, of total area sum, along side. */
    private static double worst(Integer[] order, int from, int to, double sum, double side, double[] w, double scale)
    {
        double res = 0;
        for (int k = from; k < to; k++) {
            double a = w[order[k]] * scale;
            if (a > 0 && side > 0) {
                // An item of area a in a row of area sum along side has thickness sum / side and
                // length side · a / sum. The larger of their two ratios is its aspect ratio. For
                // example, side 10, sum 20 and a = 5 give thickness 2, length 2.5 and ratio 1.25.
                res = Math.max(res, Math.max(side * side * a / (sum * sum), sum * sum / (side * side * a)));
            }
        }
        return res;
    }

    /** Lays out and draws the nodes of one level, then their children. */
    private void draw(Graphics2D g, List<?> nodes, Rectangle2D r, int depth, TreePath parent, int top)
    {
        double[] w = new double[nodes.size()];
        for (int i = 0; i < w.length; i++) {
            w[i] = area(nodes.get(i));
        }
        Rectangle2D[] rects = pack(w, r, depth);
        for (int i = 0; i < w.length; i++) {
            Object node = nodes.get(i);
            Rectangle2D b = rects[i];
            TreePath path = parent == null ? new TreePath(node) : parent.pathByAddingChild(node);
            // A top-level node passes its own index down, so every node below it uses that index
            // when it has no colour value.
            int t = depth == 0 ? i : top;
            // Each node is recorded before its children, which puts parents before their children
            // in areas.
            areas.add(new IlvDisplayObjectArea(this, model, node, path, b));
            List<?> children = model.getChildren(node);
            // The parent grey is 225 at depth 0 and falls by 25 a level until it stops at 120 from
            // depth 5 on.
            int grey = Math.max(120, 225 - 25 * depth);
            Color fill = children.isEmpty() ? color(value(node, colorColumnName), t) : new Color(grey, grey, grey);
            // Rectangles below the stroke threshold in width or height get a null outline colour.
            boolean stroke = b.getWidth() >= strokeThreshold && b.getHeight() >= strokeThreshold;
            new IlvStyle(new BasicStroke(1), stroke ? Color.darkGray : null, fill).renderShape(g, b);
            if (!children.isEmpty()) {
                Rectangle2D in = inner(b, depth);
                if (annotationVisibility == ALL_ANNOTATIONS) {
                    // A parent's label goes in the band between its top edge and the top of its
                    // inner rectangle, which is the top margin.
                    drawLabel(g, label(node), new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), in.getY() - b.getY()), false);
                }
                draw(g, children, in, depth + 1, path, t);
            } else if (annotationVisibility != NO_ANNOTATIONS) {
                // Leaves are labelled under both LEAF_ANNOTATIONS and ALL_ANNOTATIONS.
                drawLabel(g, label(node), b, true);
            }
        }
    }

    /** Draws a label in a rectangle, aligned as set (vertically centred in a parent's band). */
    private void drawLabel(Graphics2D g, String text, Rectangle2D r, boolean leaf)
    {
        IlvLabelRenderer lr = getDataLabelRenderer();
        // Bounds are measured at the origin only to get the label's size. The position is computed
        // from that size with 2 pixels of padding.
        Rectangle2D b = lr.getBounds(text, 0, 0);
        double pad = 2, hw = b.getWidth() / 2, hh = b.getHeight() / 2;
        double x = labelAlignmentX == SwingConstants.LEFT ? r.getX() + pad + hw
            : labelAlignmentX == SwingConstants.RIGHT ? r.getMaxX() - pad - hw : r.getCenterX();
        int ay = leaf ? labelAlignmentY : SwingConstants.CENTER;
        double y = ay == SwingConstants.TOP ? r.getY() + pad + hh : ay == SwingConstants.BOTTOM ? r.getMaxY() - pad - hh : r.getCenterY();
        Rectangle2D at = lr.getBounds(text, x, y), shown = at.createIntersection(r);
        boolean fits = r.contains(at);
        // A label that fits is always drawn. One that does not fit is drawn only when clipping is
        // on and enough of its area shows: with 0.6, a 40 by 10 label showing 30 by 10 covers 0.75
        // and is drawn. With clipping off, a label that does not fit is never drawn.
        if (fits || (annotationClipping && !shown.isEmpty()
                     && shown.getWidth() * shown.getHeight() >= clippedAnnotationVisibility * at.getWidth() * at.getHeight())) {
            // The previous clip is saved and restored so clipping to this rectangle does not
            // affect anything drawn later.
            Shape clip = g.getClip();
            if (annotationClipping) {
                g.clip(r);
            }
            lr.paintLabel(g, text, x, y);
            g.setClip(clip);
        }
    }

    /** Lays out the tree in the plot rectangle and draws it. */
    @Override
    public void draw(Graphics2D g)
    {
        // The list is replaced before the early return, so with no model or no chart, areas is
        // empty.
        areas = new ArrayList<IlvDisplayObjectArea>();
        if (model == null || getChart() == null) {
            return;
        }
        // This scan must come before the drawing, because color reads colorMin, colorMax and
        // categories.
        scanColors();
        Rectangle2D r = getChart().getProjectorRect();
        // With root margins on, the plot rectangle is shrunk as a depth-0 parent would be. The top
        // objects are laid out at depth 0 either way.
        draw(g, model.getRoots(), useMarginsOnRoot ? inner(r, 0) : r, 0, null, 0);
    }

    /**
     * Lays the tree out at the chart's current size and draws one hit map object per node,
     * parents before their children, with the attributes the definition gives the node's path.
     */
    @Override
    protected void drawHitmapObjects(IlvChartHitmapDefinition definition, IlvChartHitmapAccumulator accumulator)
    {
        // Drawing onto a 1 by 1 image rebuilds areas for the chart's current projector rectangle
        // without touching the screen. As a side effect, areas is replaced.
        Graphics2D scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        draw(scratch);
        scratch.dispose();
        for (IlvDisplayObjectArea a : areas) {
            // Each area becomes one hit map object: its tooltip attributes come from the
            // definition for the node's path, and its rectangle is filled.
            accumulator.addToolTip(definition.getAttributes(getChart(), this, model, a.getPath()));
            accumulator.nextGraphicObject();
            accumulator.getGraphics().fill(a.getShape());
        }
    }

    /**
     * Returns the legend items of the colours: the smallest, middle and largest numeric colour
     * values (formatted by the legend label format), else one item a category.
     */
    @Override
    public List<IlvLegendItem> createLegendItems()
    {
        List<IlvLegendItem> items = new ArrayList<IlvLegendItem>();
        if (model == null) {
            return items;
        }
        scanColors();
        // When no leaf has a numeric colour, as always under CATEGORICAL, there is one item for
        // each category. Otherwise there are three items: the minimum, the middle and the maximum,
        // so a range of 0 to 10 gives 0, 5 and 10.
        List<Object> values = colorMin > colorMax ? new ArrayList<Object>(categories)
            : Arrays.<Object>asList(colorMin, (colorMin + colorMax) / 2, colorMax);
        for (Object v : values) {
            IlvLegendItem item = new IlvLegendItem(this, text(v, legendLabelFormat));
            // The colour is computed now and stored on the item, so the symbol keeps it until the
            // legend items are created again. Index 0 only matters for a null value.
            item.putClientProperty(COLOR, color(v, 0));
            items.add(item);
        }
        return items;
    }

    @Override
    public void drawLegendSymbol(IlvLegendItem item, Graphics2D g, Rectangle r)
    {
        Object c = item.getClientProperty(COLOR);
        // An item without a stored colour is drawn in gray.
        createDefaultStyle(c instanceof Color ? (Color) c : Color.gray).renderShape(g, r);
    }
}
