/*
 * Builds a clustered composite renderer whose children draw hi-lo groups. The constructor checks
 * the rendering code once and keeps it final. getGroupSize derives from that code how many
 * consecutive data sets make a group. createChild hands out IlvSingleHiLoRenderer children, which
 * read the type, group size and width percent back from this parent each time they draw.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvChart;

/**
 * Draws the data sets in groups as ranges at each x: pairs of data sets (two values at each x)
 * as bars, sticks or arrows from the first value to the second (IlvChart.HILO, HILO_STICK,
 * HILO_ARROW), and fours (high, low, open, close) as candles or as high-low lines with an open
 * tick on the left and a close tick on the right (IlvChart.CANDLE, HLOC). A candle is hollow
 * when the close is above the open, filled otherwise. Groups are clustered side by side within
 * the category width. A last, incomplete group is not drawn.
 */
public class IlvHiLoChartRenderer extends IlvCompositeChartRenderer
{
    private final int type;
    /**
     * Default 60: with a category width of 10 x units, a cluster spans 6, shared by its groups
     * when clustered.
     */
    private double widthPercent = 60;

    /**
     * @param type IlvChart.HILO, CANDLE, HLOC, HILO_ARROW or HILO_STICK.
     * @throws IllegalArgumentException for another code.
     */
    public IlvHiLoChartRenderer(int type)
    {
        super(CLUSTERED);
        if (type != IlvChart.HILO && type != IlvChart.CANDLE && type != IlvChart.HLOC
            && type != IlvChart.HILO_ARROW && type != IlvChart.HILO_STICK) {
            throw new IllegalArgumentException("Not a hi-lo rendering type: " + type);
        }
        this.type = type;
    }

    /** Returns the part of the category width a cluster of groups takes, in percent. */
    public double getWidthPercent()
    {
        return widthPercent;
    }

    /**
     * Stored as given, with no range check. Children read it again on every draw and range
     * computation.
     */
    public void setWidthPercent(double p)
    {
        widthPercent = p;
    }

    /** Returns the number of data sets of a group: 4 for candles and HLOC, else 2. */
    public int getGroupSize()
    {
        return type == IlvChart.CANDLE || type == IlvChart.HLOC ? 4 : 2;
    }

    @Override
    protected IlvSingleChartRenderer createChild()
    {
        return new IlvSingleHiLoRenderer();
    }

    @Override
    public int getRenderingType()
    {
        return type;
    }
}
