/*
 * A plain mutable holder of an x range and a y range in data units. Nothing keeps min below max
 * and each setter changes one bound, so callers such as the projector's toDataWindow keep the
 * ordering themselves by widening with Math.min and Math.max.
 */
package ilog.views.chart;

/**
 * A rectangle in data coordinates: an x range and a y range.
 */
public class IlvDataWindow
{
    private double xMin, xMax, yMin, yMax;

    /**
     * Creates the window [0,1] x [0,1].
     */
    public IlvDataWindow()
    {
        this(0, 1, 0, 1);
    }

    /**
     * Creates a window from its ranges.
     */
    public IlvDataWindow(double xMin, double xMax, double yMin, double yMax)
    {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }

    public double getXMin()
    {
        return xMin;
    }

    public void setXMin(double v)
    {
        xMin = v;
    }

    public double getXMax()
    {
        return xMax;
    }

    public void setXMax(double v)
    {
        xMax = v;
    }

    public double getYMin()
    {
        return yMin;
    }

    public void setYMin(double v)
    {
        yMin = v;
    }

    public double getYMax()
    {
        return yMax;
    }

    public void setYMax(double v)
    {
        yMax = v;
    }
}
