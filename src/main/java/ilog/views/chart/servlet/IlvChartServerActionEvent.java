package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.util.IlvResourceUtil;

import java.util.EventObject;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * Event generated from the client side by a chart.
 */
public class IlvChartServerActionEvent
    extends EventObject
{
    private HttpServletRequest request;
    private IlvChart chart;
    private String actionName;
    private String[] parameters;

    public IlvChartServerActionEvent(IlvChartServletSupport servletSupport,
                              HttpServletRequest request,
                              IlvChart chart,
                              String actionName,
                              String[] parameters)
    {
        // The servlet support becomes the event source, which getServletSupport casts back.
        super(servletSupport);
        this.request = request;
        this.chart = chart;
        this.actionName = actionName;
        this.parameters = parameters;
    }

    /**
     * Returns the action name.
     */
    public String getActionName() {
        return actionName;
    }

    /**
     * Returns the action parameters.
     */
    public String[] getParameters() {
        return parameters;
    }

    /**
     * Returns the number of parameters.
     */
    public int getParameterCount() {
        return parameters.length;
    }

    /**
     * Returns the HTTP request.
     */
    public HttpServletRequest getRequest() {
        return request;
    }

    /**
     * Returns the source object, i.e. the servlet support that created this event.
     * <p>
     * This is a shortcut for getSource() cast as an IlvChartServletSupport.
     */
    public IlvChartServletSupport getServletSupport() {
        return (IlvChartServletSupport) getSource();
    }

    /**
     * Returns the chart from which the event came.
     */
    public IlvChart getChart() {
        return chart;
    }

    private void checkIndex(int index) throws ServletException {
        // Valid indexes are 0 to length - 1. With three parameters, index 3 is rejected and the
        // message ends with that index.
        if (index < 0 || index >= parameters.length) {
            String message = IlvResourceUtil
                .getCurrentLocaleString(IlvChartServerActionEvent.class,
                                        "badIndex");
            throw new ServletException(message + " " + index);
        }
    }

    /**
     * Returns a parameter as a String.
     */
    public String getStringParameter(int index) throws ServletException {
        checkIndex(index);
        return parameters[index];
    }

    /**
     * Returns a parameter as an int.
     */
    public int getIntParameter(int index) throws ServletException {
        checkIndex(index);
        try {
            // Integer.parseInt rejects surrounding spaces, so " 42" fails. The
            // NumberFormatException is not attached as the cause, and the message omits the index.
            return Integer.parseInt(parameters[index]);
        } catch (NumberFormatException ex) {
            String message = IlvResourceUtil
                .getCurrentLocaleString(IlvChartServerActionEvent.class,
                                        "badIntFormat");
            throw new ServletException(message);
         }
    }

    /**
     * Returns a parameter as an float.
     */
    public float getFloatParameter(int index) throws ServletException {
        checkIndex(index);
        try {
            // Float.parseFloat trims whitespace and accepts "NaN" and "Infinity", so " 1.5" and
            // "NaN" both succeed here.
            return Float.parseFloat(parameters[index]);
        } catch (NumberFormatException ex) {
            String message = IlvResourceUtil
                .getCurrentLocaleString(IlvChartServerActionEvent.class,
                                        "badFloatFormat");
            throw new ServletException(message);
         }
    }

    /**
     * Returns a parameter as a long.
     */
    public long getLongParameter(int index) throws ServletException {
        checkIndex(index);
        try {
            // Values outside the long range, such as "9223372036854775808", fail like any other
            // bad format.
            return Long.parseLong(parameters[index]);
        } catch (NumberFormatException ex) {
            String message = IlvResourceUtil
                .getCurrentLocaleString(IlvChartServerActionEvent.class,
                                        "badLongFormat");
            throw new ServletException(message);
         }
    }
}
