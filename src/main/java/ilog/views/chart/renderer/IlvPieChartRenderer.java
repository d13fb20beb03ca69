/*
 * Builds a superimposed composite of IlvSinglePieRenderer children and replaces the per-data-set
 * legend with a per-slice one. createLegendItems walks the first child's data set and tags each
 * item with its point index under a client property. drawLegendSymbol reads that index back and
 * paints the item in the style of the same index, so legend swatches match slice styles.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.data.IlvDataSet;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the data sets as pies, through the chart's projector (a polar one in a pie chart): each
 * data set is a ring (the only one a whole pie), the first data set inside; each point is a slice
 * whose angle is proportional to its absolute y value. Slices take the styles of their point
 * index, and the legend has one item a slice of the first data set.
 */
public class IlvPieChartRenderer extends IlvCompositeChartRenderer
{
    /**
     * Client property key that links a legend item to the index of its slice.
     */
    private static final String INDEX = "pieSliceIndex";

    public IlvPieChartRenderer()
    {
        super(SUPERIMPOSED);
    }

    @Override
    protected IlvSingleChartRenderer createChild()
    {
        return new IlvSinglePieRenderer();
    }

    /** A pie is no rendering type: returns -1. */
    @Override
    public int getRenderingType()
    {
        return -1;
    }

    /** Returns one item a point of the first data set, labelled with its data label, else its x. */
    @Override
    public List<IlvLegendItem> createLegendItems()
    {
        List<IlvLegendItem> items = new ArrayList<IlvLegendItem>();
        // With no children, or a first child without a data set, the legend is empty.
        IlvDataSet ds = getChildren().isEmpty() ? null : getChildren().get(0).getDataSet();
        for (int i = 0; ds != null && i < ds.getDataCount(); i++) {
            String label = ds.getDataLabel(i);
            double x = ds.getXData(i);
            // Whole x values print without a decimal part: x = 3.0 gives "3", while x = 2.5 gives
            // "2.5".
            IlvLegendItem item = new IlvLegendItem(this, label != null ? label : x == (long) x ? String.valueOf((long) x) : String.valueOf(x));
            item.putClientProperty(INDEX, i);
            items.add(item);
        }
        return items;
    }

    @Override
    public void drawLegendSymbol(IlvLegendItem item, Graphics2D g, Rectangle r)
    {
        Object i = item.getClientProperty(INDEX);
        // Items without an Integer index fall back to style 0.
        getStyle(i instanceof Integer ? (Integer) i : 0).renderShape(g, r);
    }
}
