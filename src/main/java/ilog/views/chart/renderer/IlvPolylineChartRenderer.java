/*
 * Composite of IlvSinglePolylineRenderer children whose mode comes from the caller.
 * getRenderingType reports POLYLINE unless the mode is stacked; then stackCode picks between
 * STACKED_POLYLINE and STACKED_POLYLINE_100.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;

/**
 * Draws the data sets as lines, superimposed or stacked.
 */
public class IlvPolylineChartRenderer extends IlvCompositeChartRenderer
{
    public IlvPolylineChartRenderer(int mode)
    {
        super(mode);
    }

    @Override
    protected IlvSingleChartRenderer createChild()
    {
        return new IlvSinglePolylineRenderer();
    }

    @Override
    public int getRenderingType()
    {
        return isStacked() ? stackCode(IlvChart.STACKED_POLYLINE, IlvChart.STACKED_POLYLINE_100) : IlvChart.POLYLINE;
    }
}
