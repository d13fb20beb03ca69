/*
 * Draws a data set as stairs by reusing the polyline machinery with isStair set to true. Each
 * level lasts until the next point's x, and the last level lasts one category width. The stairs
 * are filled down to the baseline, except under a SUMMED parent, where they are drawn as lines
 * only. extendRanges widens the x range so that last step stays visible.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Draws a data set as stairs: level from each point to the next point's x, filled down to the
 * base; in a summed stair chart, as a line of steps at the running total.
 */
public class IlvSingleStairRenderer extends IlvSingleAreaRenderer
{
    @Override
    protected boolean isStair()
    {
        return true;
    }

    @Override
    protected boolean isFilled()
    {
        // This depends on the parent's mode at the moment of the call, so it changes if the
        // renderer is placed under a different parent.
        return parentMode() != IlvCompositeChartRenderer.SUMMED;
    }

    /** Stairs reach the baseline; the last step is one category wide. */
    @Override
    protected boolean isFromBaseline()
    {
        return true;
    }

    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
        super.extendRanges(xRange, yRange);
        if (getDataSet() != null && getDataSet().getDataCount() > 0) {
            int last = getDataSet().getDataCount() - 1;
            // drawData extends the last step to the last x plus
            // IlvSingleBarRenderer.categoryWidth, so the x range must reach that far as well.
            xRange[1] = Math.max(xRange[1], getDataSet().getXData(last) + IlvSingleBarRenderer.categoryWidth(getDataSet()));
        }
    }

    @Override
    protected IlvStyle createDefaultStyle(Color c)
    {
        // Under a SUMMED parent the stairs are not filled, so they get a line style with a 2-pixel
        // stroke instead of the area style.
        return isFilled() ? super.createDefaultStyle(c) : new IlvStyle(new BasicStroke(2), c);
    }
}
