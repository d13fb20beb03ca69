/*
 * Keeps one child renderer per data set of the data source. getChildren rebuilds that list on
 * every call and then recomputes the stacked tops and bases the children draw. The mode decides
 * how stack computes each child's tops and bases. Ranges, drawing, hit maps, annotations and
 * legend items are each delegated to the children, with drawOrder reversing the order in summed
 * mode. Subclasses supply the child kind through createChild and the chart type code, and
 * stackCode picks between plain and 100% codes.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.servlet.IlvChartHitmapAccumulator;
import ilog.views.chart.servlet.IlvChartHitmapDefinition;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A renderer with one child renderer per data set of its data source, drawn in a mode:
 * superimposed, stacked (each data set on top of the ones before), stacked so that positive and
 * negative values diverge from zero, clustered (side by side) or summed (each data set at the
 * running total, drawn from the baseline). Stacks can be normalised so that each total is 100.
 */
public abstract class IlvCompositeChartRenderer extends IlvChartRenderer
{
    /**
     * These are mode values for setMode. isStacked treats STACKED, STACKED_DIVERGING and SUMMED as
     * stacking.
     */
    public static final int SUPERIMPOSED = 1, STACKED = 2, CLUSTERED = 3, STACKED_DIVERGING = 4, SUMMED = 5;

    private int mode;
    private boolean stacked100Percent;
    /**
     * Matched to the data source by index on each getChildren call. Surplus children are dropped
     * from the end and missing ones created.
     */
    private final List<IlvSingleChartRenderer> children = new ArrayList<IlvSingleChartRenderer>();

    protected IlvCompositeChartRenderer(int mode)
    {
        this.mode = mode;
    }

    public int getMode()
    {
        return mode;
    }

    public void setMode(int mode)
    {
        // The new mode takes effect in tops and bases at the next getChildren call, which re-runs
        // stack.
        this.mode = mode;
    }

    /** Returns whether stacks are normalised to 100 (only in the stacked modes). */
    public boolean isStacked100Percent()
    {
        return stacked100Percent;
    }

    public void setStacked100Percent(boolean b)
    {
        stacked100Percent = b;
    }

    /** Returns whether the mode stacks the data sets. */
    public boolean isStacked()
    {
        return mode == STACKED || mode == STACKED_DIVERGING || mode == SUMMED;
    }

    /** Returns a new child renderer for one data set. */
    protected abstract IlvSingleChartRenderer createChild();

    /** Returns the child renderers, one per data set, after matching them to the data source. */
    public List<IlvSingleChartRenderer> getChildren()
    {
        // Without a data source all children are removed, so the renderer draws nothing.
        int n = getDataSource() == null ? 0 : getDataSource().getDataSetCount();
        while (children.size() > n) {
            children.remove(children.size() - 1);
        }
        for (int i = 0; i < n; i++) {
            if (i == children.size()) {
                IlvSingleChartRenderer c = createChild();
                // The new child is attached before it is stored, so it can reach the parent's
                // settings when its data set is bound.
                c.attachTo(this);
                children.add(c);
            }
            // Every child is rebound on every call, so a data set replaced in the source is picked
            // up at the same index.
            children.get(i).setDataSet(getDataSource().getDataSet(i), i);
        }
        // Stacking runs on every call, so every range, draw or legend pass sees tops and bases for
        // the current values.
        stack();
        // The result is a read-only view of the live list, which later getChildren calls can
        // change.
        return Collections.unmodifiableList(children);
    }

    /**
     * Computes the stacked tops and bases of the children by point index. An undefined value
     * adds nothing to the stack. In 100 % stacks each value is divided by the sum of the absolute
     * values at its index.
     */
    private void stack()
    {
        int count = 0;
        for (IlvSingleChartRenderer c : children) {
            count = Math.max(count, c.getDataSet().getDataCount());
            // Cleared first so that in non-stacked modes tops and bases stay null, which children
            // can take as not stacked.
            c.tops = c.bases = null;
        }
        if (!isStacked()) {
            return;
        }
        // The per-index sum of absolute defined values. It is used only as the divisor for 100%
        // stacks.
        double[] total = new double[count];
        for (IlvSingleChartRenderer c : children) {
            for (int i = 0; i < c.getDataSet().getDataCount(); i++) {
                total[i] += IlvSingleChartRenderer.isDefined(c.getDataSet(), i) ? Math.abs(c.getDataSet().getYData(i)) : 0;
            }
        }
        // Running totals per point index. pos takes every value except negatives in diverging
        // mode, which go to neg.
        double[] pos = new double[count], neg = new double[count];
        for (IlvSingleChartRenderer c : children) {
            IlvDataSet ds = c.getDataSet();
            c.tops = new double[ds.getDataCount()];
            // Summed children get no bases, since each is drawn from the baseline up to its
            // running total.
            c.bases = mode == SUMMED ? null : new double[ds.getDataCount()];
            for (int i = 0; i < ds.getDataCount(); i++) {
                boolean defined = IlvSingleChartRenderer.isDefined(ds, i);
                double y = defined ? ds.getYData(i) : 0;
                if (stacked100Percent) {
                    // With values 30 and 10 at one index the total is 40, so they become 75 and
                    // 25. With -10 and 30 they become -25 and 75. An all-zero index stays 0.
                    y = total[i] == 0 ? 0 : y * 100 / total[i];
                }
                // In diverging mode A = 2 and B = -3 both start at base 0, giving tops 2 and -3.
                // In plain stacking B takes base 2 and top -1.
                double[] sum = mode == STACKED_DIVERGING && y < 0 ? neg : pos;
                if (c.bases != null) {
                    // The base is the running total before this value is added. With A = 2 and B =
                    // 3 stacked, B gets base 2 and top 5.
                    c.bases[i] = sum[i];
                }
                sum[i] += y;
                // An undefined point adds 0 to the total and gets a NaN top, but its base is still
                // recorded.
                c.tops[i] = defined ? sum[i] : Double.NaN;
            }
        }
    }

    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
        // Hidden children do not widen the ranges, although their values still count in the stack
        // computed by getChildren.
        for (IlvSingleChartRenderer c : getChildren()) {
            if (c.isVisible()) {
                c.extendRanges(xRange, yRange);
            }
        }
    }

    /** Returns the children in drawing order (summed ones from the last, largest, one). */
    private List<IlvSingleChartRenderer> drawOrder()
    {
        // A copy is taken so that reversing it leaves the children list untouched.
        List<IlvSingleChartRenderer> list = new ArrayList<IlvSingleChartRenderer>(getChildren());
        if (mode == SUMMED) {
            // Later summed children reach higher running totals when values are non-negative.
            // Drawing them first keeps the shorter ones in front and visible.
            Collections.reverse(list);
        }
        return list;
    }

    /** Draws the children in order (summed ones from the last, largest, one). */
    @Override
    public void draw(Graphics2D g)
    {
        for (IlvSingleChartRenderer c : drawOrder()) {
            c.draw(g);
        }
    }

    /** Draws the hit map objects of the children, in drawing order. */
    @Override
    protected void drawHitmapObjects(IlvChartHitmapDefinition definition, IlvChartHitmapAccumulator accumulator)
    {
        // Uses the same order as draw, so hit map objects are produced in painting order.
        for (IlvSingleChartRenderer c : drawOrder()) {
            c.drawHitmapObjects(definition, accumulator);
        }
    }

    @Override
    public void drawAnnotations(Graphics2D g)
    {
        // Every child is asked in data set order, with no visibility check here.
        for (IlvSingleChartRenderer c : getChildren()) {
            c.drawAnnotations(g);
        }
    }

    @Override
    public List<IlvLegendItem> createLegendItems()
    {
        List<IlvLegendItem> items = new ArrayList<IlvLegendItem>();
        for (IlvSingleChartRenderer c : getChildren()) {
            // Only children shown in the legend contribute, and each may add several items.
            if (c.isVisibleInLegend()) {
                items.addAll(c.createLegendItems());
            }
        }
        return items;
    }

    /** Returns the default style of the children's kind for a colour. */
    @Override
    protected IlvStyle createDefaultStyle(Color color)
    {
        // A temporary child is created and attached only to obtain its default style. It is never
        // added to the children list.
        IlvSingleChartRenderer c = createChild();
        c.attachTo(this);
        return c.defaultStyle(color);
    }

    /**
     * Returns the data sets of the group of n consecutive data sets (the groups start at data set
     * 0, n, 2n...) that holds a child's data set, or null when that group is incomplete.
     */
    IlvDataSet[] group(IlvSingleChartRenderer child, int n)
    {
        List<IlvSingleChartRenderer> list = getChildren();
        // Rounds the child's index down to the start of its group. With n = 2 and index 5, the
        // group starts at 4 and needs at least 6 children.
        int first = child.getIndex() - child.getIndex() % n;
        // A group cut short by the end of the list gives null rather than a partial array.
        if (first + n > list.size()) {
            return null;
        }
        IlvDataSet[] res = new IlvDataSet[n];
        for (int k = 0; k < n; k++) {
            res[k] = list.get(first + k).getDataSet();
        }
        return res;
    }

    /** Returns the code of a stacked renderer: plain, or normalised to 100 %. */
    int stackCode(int plain, int normalised)
    {
        // Only the normalisation flag decides the choice. Callers check isStacked or the mode
        // first.
        return stacked100Percent ? normalised : plain;
    }
}
