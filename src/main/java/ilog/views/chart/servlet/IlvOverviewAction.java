/*
 * Handles a request in which a rectangle was selected on an overview chart: the rectangle arrives
 * as pixel parameters and is turned into a data window, whose ranges become the visible ranges of
 * the main chart's x axis and first y axis. When the drawn overview's width and height are also
 * sent, a paint session of that size wraps the conversion, so the overview's layout can match the
 * image the client saw. If the servlet support has no overview chart for the request, nothing
 * changes.
 */
package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataWindow;

import java.awt.Rectangle;

import javax.servlet.ServletException;

public class IlvOverviewAction implements IlvChartServerAction {

    public void actionPerformed(IlvChartServerActionEvent e) throws ServletException {
        final IlvChart overviewChart = e.getServletSupport()
                .getOverviewChart(new IlvServletRequestParameters(e.getRequest()));
        if (overviewChart == null) {
            return;
        }
        // Parameters 0 to 3 are the selected rectangle's x, y, width and height in the overview
        // image's pixels.
        int x = e.getIntParameter(0);
        int y = e.getIntParameter(1);
        int w = e.getIntParameter(2);
        int h = e.getIntParameter(3);

        IlvChart.IlvChartPaintContext pc = null;

        // Parameters 4 and 5 are optional: a ServletException while reading them or building the
        // context only means the conversion runs without a paint session.
        try {
            final int width = e.getIntParameter(4);
            final int height = e.getIntParameter(5);
            pc = new IlvChart.IlvChartPaintContext(width, height, overviewChart);
        } catch (ServletException exc) {
            pc = null;
        }
        if (pc != null) {
            overviewChart.startSession(pc);
        }
        try {
            final Rectangle rect = new Rectangle(x, y, w, h);
            // The rectangle is in the drawn overview's coordinates, the projector's in its area's.
            rect.translate(-overviewChart.getChartArea().getX(), -overviewChart.getChartArea().getY());

            // Only coordinate system 0 is used, which is why only y axis 0 of the main chart is
            // updated below.
            final IlvDataWindow window =
                    overviewChart.getProjector().toDataWindow(rect,
                                                              overviewChart.getProjectorRect(),
                                                              overviewChart.getCoordinateSystem(0));

            final IlvChart chart = e.getChart();

            // X axis.
            chart.getXAxis().setVisibleRange(window.getXMin(), window.getXMax());

            // Y axis.
            chart.getYAxis(0).setVisibleRange(window.getYMin(), window.getYMax());
        } finally {
            // Ending the session in finally keeps startSession and endSession paired even when the
            // conversion or a range update throws.
            if (pc != null) {
                overviewChart.endSession(pc);
            }
        }
    }

    public int getExecutionThread() {
        return REQUEST_THREAD;
    }
}
