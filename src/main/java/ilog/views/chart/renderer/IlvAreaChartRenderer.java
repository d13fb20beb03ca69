/*
 * Draws each data set as a filled area through a single-area child renderer. The composite parent
 * handles stacking, and the chart type code follows the mode.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;

/**
 * Draws the data sets as filled areas, superimposed or stacked.
 */
public class IlvAreaChartRenderer extends IlvCompositeChartRenderer
{
    public IlvAreaChartRenderer(int mode)
    {
        super(mode);
    }

    @Override
    protected IlvSingleChartRenderer createChild()
    {
        return new IlvSingleAreaRenderer();
    }

    @Override
    public int getRenderingType()
    {
        // SUMMED and STACKED_DIVERGING also count as stacked. For example, STACKED with 100%
        // normalisation gives STACKED_AREA_100.
        return isStacked() ? stackCode(IlvChart.STACKED_AREA, IlvChart.STACKED_AREA_100) : IlvChart.AREA;
    }
}
