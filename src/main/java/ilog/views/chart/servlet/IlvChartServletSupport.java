/*
 * Answers image and hit map requests for a chart. It parses the request parameters, picks the main
 * or overview chart, works out the drawing size and optionally runs a named server action on that
 * chart. It then either paints the chart into a PNG or hands it to the single hit map support. The
 * action map is guarded by this object's monitor and the hit map support by its own, while server
 * actions and image painting both hold the chart's lock. Until setConfigParameters is called,
 * drawings that give no size default to 400 by 300.
 */
package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.util.IlvResourceUtil;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Serves a chart, and an overview chart, for an {@link IlvChartServlet}: PNG images
 * ({@code request=image}) and hit map scripts ({@code request=hitmap}) of the whole chart or of
 * its area alone at a size, after applying the server action the request names. The parameters
 * are described in {@link IlvServletRequestParameters}.
 * <p>
 * An application creates it in {@link IlvChartServlet#createServletSupport()} with the chart to
 * serve, or overrides {@link #getChart} and {@link #getOverviewChart} to choose charts by request.
 */
public class IlvChartServletSupport
{
    private final IlvChart chart;
    private IlvChart overviewChart;
    /**
     * Created together with this support, so a single instance is shared by every request;
     * handleRequest serializes hit map requests on it.
     */
    private final IlvChartHitmapSupport hitmapSupport = new IlvChartHitmapSupport(this);
    /**
     * Read and changed only inside blocks synchronized on this support, since requests look
     * actions up on many threads while actions may still be registered.
     */
    private final Map<String, IlvChartServerAction> actions = new HashMap<String, IlvChartServerAction>();
    private IlvChartServlet servlet;
    private IlvServletConfigParameters configParameters;

    /**
     * Creates the support that serves a chart, with the server action "overview" (an
     * {@link IlvOverviewAction}) registered.
     */
    public IlvChartServletSupport(IlvChart chart)
    {
        this.chart = chart;
        addServerAction("overview", new IlvOverviewAction());
    }

    public void setServlet(IlvChartServlet servlet)
    {
        this.servlet = servlet;
    }

    /** Sets the configuration; its size is the one of drawings whose request gives none. */
    public void setConfigParameters(IlvServletConfigParameters parameters)
    {
        configParameters = parameters;
    }

    public IlvChartHitmapSupport getHitmapSupport()
    {
        return hitmapSupport;
    }

    public void setOverviewChart(IlvChart overview)
    {
        overviewChart = overview;
    }

    /** Returns the chart a request draws when it does not ask for the overview. */
    protected IlvChart getChart(IlvServletRequestParameters parameters)
    {
        return chart;
    }

    /** Returns the overview chart of a request, or null when there is none. */
    public IlvChart getOverviewChart(IlvServletRequestParameters parameters)
    {
        return overviewChart;
    }

    /** Registers a server action under a name, replacing the one of that name; null removes it. */
    public synchronized void addServerAction(String name, IlvChartServerAction action)
    {
        if (action == null) {
            actions.remove(name);
        } else {
            actions.put(name, action);
        }
    }

    /**
     * Handles an image or hit map request and returns true, or returns false when the
     * {@code request} parameter is missing or names another request.
     */
    public boolean handleRequest(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        String name = request.getParameter("request");
        if (!"image".equals(name) && !"hitmap".equals(name)) {
            return false;
        }
        IlvServletRequestParameters parameters = new IlvServletRequestParameters(request);
        IlvChart target = parameters.isOverview() ? getOverviewChart(parameters) : getChart(parameters);
        if (target == null) {
            throw new ServletException(IlvResourceUtil.getCurrentLocaleString(IlvChartServletSupport.class, "noChart"));
        }
        // The size falls back from the request to the configuration to a fixed 400 by 300: a
        // request with width=600 and no height, on a servlet configured for 500 by 200, draws 600
        // by 200.
        int width = parameters.getWidth() > 0 ? parameters.getWidth() : configParameters != null ? configParameters.getWidth() : 400;
        int height = parameters.getHeight() > 0 ? parameters.getHeight() : configParameters != null ? configParameters.getHeight() : 300;
        // The action runs before drawing so that the image or hit map shows its effect; an unknown
        // action name fails the request before anything is written.
        if (parameters.getAction() != null) {
            performAction(request, target, parameters);
        }
        if (name.equals("image")) {
            writeImage(response, target, width, height, parameters.isAreaOnly());
        } else {
            // One hit map support serves every request, so they take turns.
            synchronized (hitmapSupport) {
                hitmapSupport.setViewComponent(target);
                hitmapSupport.handleRequest(response, width, height, parameters.isAreaOnly() ? "area" : "chart");
            }
        }
        return true;
    }

    /**
     * Runs the server action a request names on the chart it draws, in the action's thread and
     * holding the chart's lock.
     */
    private void performAction(HttpServletRequest request, IlvChart target, IlvServletRequestParameters parameters)
        throws ServletException
    {
        final IlvChartServerAction action;
        // Only the lookup holds this support's lock, so a slow action never blocks registration or
        // the lookups of other requests.
        synchronized (this) {
            action = actions.get(parameters.getAction());
        }
        if (action == null) {
            throw new ServletException(IlvResourceUtil.getCurrentLocaleString(IlvChartServlet.class, "unrecognized")
                                       + " action \"" + parameters.getAction() + "\"");
        }
        final IlvChartServerActionEvent event = new IlvChartServerActionEvent(this, request, target,
            parameters.getAction(), parameters.getActionParameters());
        // The action runs inside a Runnable, which cannot throw a checked exception, so its
        // ServletException is carried out through this one-element array and rethrown in the
        // caller's thread.
        final ServletException[] failure = new ServletException[1];
        Runnable run = new Runnable() {
            public void run()
            {
                synchronized (event.getChart().getLock()) {
                    try {
                        action.actionPerformed(event);
                    } catch (ServletException e) {
                        failure[0] = e;
                    }
                }
            }
        };
        // invokeAndWait throws an Error when called on the event dispatch thread, so in that case
        // the action runs directly; REQUEST_THREAD actions always run directly.
        if (action.getExecutionThread() == IlvChartServerAction.EVENT_THREAD && !SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(run);
            } catch (InterruptedException e) {
                throw new ServletException(e);
            } catch (InvocationTargetException e) {
                // A ServletException is already caught inside the Runnable, so only an unchecked
                // exception from the action arrives wrapped here, and its cause is what gets
                // reported.
                throw new ServletException(e.getCause());
            }
        } else {
            run.run();
        }
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /**
     * Writes a PNG image of the chart, or of its area alone, drawn at a size in a paint session.
     */
    private void writeImage(HttpServletResponse response, IlvChart target, int width, int height, boolean areaOnly)
        throws IOException
    {
        // TYPE_INT_RGB has no alpha, so the image is first filled with the chart's background
        // colour, and whatever the chart leaves unpainted shows that colour.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(target.getBackground());
        g.fillRect(0, 0, width, height);
        JComponent drawn = areaOnly ? target.getChartArea() : target;
        IlvChart.IlvChartPaintContext context = new IlvChart.IlvChartPaintContext(width, height, drawn);
        // Holding the chart's lock keeps server actions, which take the same lock, from changing
        // the chart in the middle of a paint.
        synchronized (target.getLock()) {
            // As in the hit map, the whole chart shows its legend.
            if (!areaOnly && target.getLegend() != null) {
                target.getLegend().setVisible(true);
            }
            target.startSession(context);
            try {
                drawn.paint(g);
            } finally {
                // The session is ended in a finally block, so a failing paint does not leave the
                // chart inside the session.
                target.endSession(context);
            }
        }
        g.dispose();
        response.setContentType("image/png");
        // Both headers ask clients not to cache the image, since each request redraws the chart in
        // its current state.
        response.setHeader("pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache");
        ImageIO.write(image, "png", response.getOutputStream());
    }
}
