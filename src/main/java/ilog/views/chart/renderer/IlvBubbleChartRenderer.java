/*
 * Draws bubble charts with one bubble child per data set, always superimposed. Children pair up by
 * index: the even one gives the position and the odd one the sizes. getLargestSize scans the size
 * sets so that all bubbles share one scale.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDataSet;

/**
 * Draws bubbles: the data sets go in pairs, the first of a pair giving the x and y of the
 * bubbles and the second their sizes (its y values, at the same indices). Bubble areas are
 * proportional to the sizes; the largest size of all gets the maximum diameter.
 */
public class IlvBubbleChartRenderer extends IlvCompositeChartRenderer
{
    private double maxSize = 40;

    public IlvBubbleChartRenderer()
    {
        super(SUPERIMPOSED);
    }

    /** Returns the diameter of the largest bubble, in pixels. */
    public double getMaxSize()
    {
        return maxSize;
    }

    public void setMaxSize(double s)
    {
        maxSize = s;
    }

    @Override
    protected IlvSingleChartRenderer createChild()
    {
        return new IlvSingleBubbleRenderer();
    }

    @Override
    public int getRenderingType()
    {
        return IlvChart.BUBBLE;
    }

    /** Returns the largest absolute size of the size data sets (those of complete pairs). */
    double getLargestSize()
    {
        double m = 0;
        // Only odd-indexed children are size sets, and each has a partner at k - 1. With three
        // data sets only child 1 is scanned, and the unpaired third set is ignored.
        for (int k = 1; k < getChildren().size(); k += 2) {
            IlvDataSet s = getChildren().get(k).getDataSet();
            for (int i = 0; i < s.getDataCount(); i++) {
                // Undefined sizes are skipped and negative sizes count by magnitude. The result
                // stays 0 when no size is defined.
                m = Double.isNaN(s.getYData(i)) ? m : Math.max(m, Math.abs(s.getYData(i)));
            }
        }
        return m;
    }
}
