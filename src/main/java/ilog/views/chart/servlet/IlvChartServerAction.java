package ilog.views.chart.servlet;

import javax.servlet.ServletException;

/**
 * An action the client asks the server to apply to a chart before it is drawn, registered by
 * name with {@link IlvChartServletSupport#addServerAction}.
 */
public interface IlvChartServerAction
{
    /** Runs the action on the Swing event dispatch thread, the request waiting for it. */
    int EVENT_THREAD = 0;

    /** Runs the action in the thread that handles the request. */
    int REQUEST_THREAD = 1;

    /**
     * Applies the action. Bad parameters raise the ServletException the event's parameter getters
     * build.
     */
    void actionPerformed(IlvChartServerActionEvent e) throws ServletException;

    /**
     * Returns the thread the action runs in: EVENT_THREAD or REQUEST_THREAD. Either way it runs
     * holding the chart's lock.
     */
    int getExecutionThread();
}
