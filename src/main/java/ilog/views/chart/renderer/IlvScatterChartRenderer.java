/*
 * Superimposed composite that hands data sets to IlvSingleScatterRenderer children, keeps a marker
 * size setting and always reports the SCATTER rendering type.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;

/**
 * Draws the data sets as markers at their points.
 */
public class IlvScatterChartRenderer extends IlvCompositeChartRenderer
{
    private int markerSize = 4;

    public IlvScatterChartRenderer()
    {
        super(SUPERIMPOSED);
    }

    /** Returns the half size of the markers, in pixels. */
    public int getMarkerSize()
    {
        return markerSize;
    }

    /**
     * Stored as given, with no check; 4 by default.
     */
    public void setMarkerSize(int s)
    {
        markerSize = s;
    }

    @Override
    protected IlvSingleChartRenderer createChild()
    {
        return new IlvSingleScatterRenderer();
    }

    @Override
    public int getRenderingType()
    {
        return IlvChart.SCATTER;
    }
}
