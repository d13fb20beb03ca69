/*
 * Pairs an x axis with a y axis for projectors to map through. The axes are fixed at construction,
 * and getVisibleWindow builds a new window from their visible ranges on each call, so it reflects
 * later range changes but is not updated by them.
 */
package ilog.views.chart;

/**
 * An x axis and a y axis.
 */
public class IlvCoordinateSystem
{
    private final IlvAxis xAxis;
    private final IlvAxis yAxis;

    public IlvCoordinateSystem(IlvAxis xAxis, IlvAxis yAxis)
    {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    public IlvAxis getXAxis()
    {
        return xAxis;
    }

    public IlvAxis getYAxis()
    {
        return yAxis;
    }

    /**
     * Returns the visible ranges of both axes.
     */
    public IlvDataWindow getVisibleWindow()
    {
        return new IlvDataWindow(xAxis.getVisibleMin(), xAxis.getVisibleMax(),
                                 yAxis.getVisibleMin(), yAxis.getVisibleMax());
    }
}
