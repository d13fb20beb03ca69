/*
 * Splits a composite's children into groups of groupSize consecutive data sets through the
 * parent's group call. Every member of a complete group still extends ranges and draws annotations
 * from its own data set. Only the leader, the child whose index is a multiple of the group size,
 * draws and gives a legend item. Children of an incomplete group, or children without a composite
 * parent, do nothing.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.data.IlvDataSet;

import java.awt.Graphics2D;
import java.util.Collections;
import java.util.List;

/**
 * A child renderer of a composite renderer that draws its data sets in groups of consecutive
 * ones (a bubble's position and size, a hi-lo's low and high...). The first child of a complete
 * group draws the group and has its legend item; the other children draw nothing of their own; a
 * last, incomplete group is not drawn.
 */
abstract class IlvSingleGroupRenderer extends IlvSingleChartRenderer
{
    /** Returns the number of data sets of a group. */
    abstract int groupSize();

    /** Returns the data sets of this child's group, or null when it is incomplete. */
    IlvDataSet[] group()
    {
        return getParent() instanceof IlvCompositeChartRenderer
            ? ((IlvCompositeChartRenderer) getParent()).group(this, groupSize()) : null;
    }

    /** Returns whether this child draws its group. */
    boolean isLeader()
    {
        // Example: with group size 4, indices 0 and 4 lead, while index 5 does not.
        return getIndex() % groupSize() == 0 && group() != null;
    }

    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
        if (group() != null) {
            super.extendRanges(xRange, yRange);
        }
    }

    @Override
    public void draw(Graphics2D g)
    {
        if (isLeader()) {
            super.draw(g);
        }
    }

    @Override
    public void drawAnnotations(Graphics2D g)
    {
        if (group() != null) {
            super.drawAnnotations(g);
        }
    }

    @Override
    public List<IlvLegendItem> createLegendItems()
    {
        return isLeader() ? super.createLegendItems() : Collections.<IlvLegendItem>emptyList();
    }
}
