/*
 * Draws each data set as bars through a single-bar child per data set. The width percent, the
 * overlap, and the visible count and position computed here are read by those children. Hidden
 * children are left out of the count, so the remaining bars close ranks.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;

/**
 * Draws the data sets as bars: clustered side by side, superimposed, stacked or stacked
 * diverging from zero.
 */
public class IlvBarChartRenderer extends IlvCompositeChartRenderer
{
    private double widthPercent = 80;
    private double overlap;

    public IlvBarChartRenderer(int mode)
    {
        super(mode);
    }

    /** Returns the part of the category width the bars take, in percent. */
    public double getWidthPercent()
    {
        return widthPercent;
    }

    public void setWidthPercent(double p)
    {
        widthPercent = p;
    }

    /** Returns how much clustered bars overlap their neighbours, in percent of a bar. */
    public double getOverlap()
    {
        return overlap;
    }

    public void setOverlap(double o)
    {
        overlap = o;
    }

    @Override
    protected IlvSingleChartRenderer createChild()
    {
        return new IlvSingleBarRenderer();
    }

    /**
     * Gives the number of bar slots per category, so hidden data sets take no width.
     */
    int visibleCount()
    {
        int n = 0;
        for (IlvSingleChartRenderer c : getChildren()) {
            n += c.isVisible() ? 1 : 0;
        }
        return n;
    }

    /**
     * Counts only visible children before the given one. With A visible, B hidden and C visible, C
     * gets slot 1. A child that is not found gets the total visible count.
     */
    int visibleIndex(IlvSingleChartRenderer child)
    {
        int n = 0;
        for (IlvSingleChartRenderer c : getChildren()) {
            if (c == child) {
                return n;
            }
            n += c.isVisible() ? 1 : 0;
        }
        return n;
    }

    @Override
    public int getRenderingType()
    {
        switch (getMode()) {
        case CLUSTERED:
            return IlvChart.BAR;
        case SUPERIMPOSED:
            return IlvChart.SUPERIMPOSED_BAR;
        case STACKED_DIVERGING:
            return IlvChart.STACKED_DIVERGING_BAR;
        default:
            // STACKED, SUMMED and any other mode value fall through to the stacked codes,
            // normalised or plain.
            return stackCode(IlvChart.STACKED_BAR, IlvChart.STACKED_BAR_100);
        }
    }
}
