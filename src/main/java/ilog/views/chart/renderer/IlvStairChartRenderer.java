/*
 * Composite renderer whose children each draw one data set as stairs. The mode given to the
 * constructor selects superimposed, stacked or summed drawing, and also the rendering type
 * reported to the chart.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;

/**
 * Draws the data sets as stairs: superimposed, stacked, or summed (each at the running total
 * of the data sets up to it).
 */
public class IlvStairChartRenderer extends IlvCompositeChartRenderer
{
    public IlvStairChartRenderer(int mode)
    {
        super(mode);
    }

    @Override
    protected IlvSingleChartRenderer createChild()
    {
        return new IlvSingleStairRenderer();
    }

    @Override
    public int getRenderingType()
    {
        // The SUMMED mode is tested first. For stacked modes, stackCode chooses between the
        // stacked and 100% stacked codes.
        return getMode() == SUMMED ? IlvChart.SUMMED_STAIR
            : isStacked() ? stackCode(IlvChart.STACKED_STAIR, IlvChart.STACKED_STAIR_100) : IlvChart.STAIR;
    }
}
