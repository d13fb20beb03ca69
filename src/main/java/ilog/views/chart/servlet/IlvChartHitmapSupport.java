package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvCoordinateSystem;
import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.IlvLegend;
import ilog.views.util.IlvClassLoaderUtil;
import ilog.views.util.java2d.internal.IlvHitmapImpl;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;
import javax.swing.JComponent;

/**
 * Manages the generation of the hitmap in the chart servlet.
 * This is most likely to be used by applications that want to customize
 * the hitmap generation, or setup their own servlet.
 */
public class IlvChartHitmapSupport {

    private final IlvChartServletSupport support;

    /**
     * One hitmap serves every request. It is initialized per request and disposed once the result
     * is encoded.
     */
    private transient IlvHitmapImpl hitmap;

    /**
     * Defaults to IlvDefaultChartHitmapDefinition until replaced through setHitmapDefinition or
     * setHitmapDefinitionClassName.
     */
    private IlvChartHitmapDefinition definition = new IlvDefaultChartHitmapDefinition();

    private JComponent viewComponent;

    // ---------------------------------------------------------------------
    // Constructor
    // ---------------------------------------------------------------------

    public IlvChartHitmapSupport(IlvChartServletSupport support) {
    	this.hitmap = new IlvHitmapImpl();
        this.support = support;
    }

    protected IlvChartServletSupport getChartServletSupport() {
        return support;
    }

    // ---------------------------------------------------------------------
    // Public methods
    // ---------------------------------------------------------------------

    /**
     * Returns the hitmap definition object defining what will be part of the hitmap,
     * or null.
     */
    public IlvChartHitmapDefinition getHitmapDefinition() {
        return definition;
    }

    /**
     * Set if an hitmap definition must be used, or null
     */
    public void setHitmapDefinition(IlvChartHitmapDefinition hitmapDefinition) {
        definition = hitmapDefinition;
    }

    /**
     * Set the hitmap definition class name. The class will be used
     * to create an hitmap definition object defining what will be part
     * of the hitmap.
     */
    public void setHitmapDefinitionClassName(String className) {
        // On a load or instantiation failure the stack trace is printed and the current definition
        // is kept. A class that is not an IlvChartHitmapDefinition raises ClassCastException out
        // of this method.
        IlvChartHitmapDefinition definition = null;
        try{
            definition = (IlvChartHitmapDefinition)IlvClassLoaderUtil.
                                                    forName(getClass(), className).newInstance();
        } catch(ClassNotFoundException ex){
            ex.printStackTrace();
            return;
        }catch(IllegalAccessException ex){
            ex.printStackTrace();
            return;
        } catch(InstantiationException ex){
            ex.printStackTrace();
            return;
        }
        setHitmapDefinition(definition);
    }

    /**
     * Returns the chart component.
     */
    public JComponent getViewComponent() {
        return viewComponent;
    }

    /**
     * Set the chart to use.
     */
    public void setViewComponent(JComponent viewComponent) {
        this.viewComponent = viewComponent;
    }

    /**
     * Handle the request to display the hitmap.
     */
    public void handleRequest(HttpServletResponse response, int width, int height, String chartName) throws IOException, ServletException {
        // Without a view component nothing is written to the response at all.
        if (this.viewComponent == null) {
            return; // nothing to display
        }
        Graphics2D g2d = hitmap.init(width, height);
        IlvChartHitmapAccumulator accumulator = new IlvChartHitmapAccumulator(g2d);
        // Any other component type draws nothing, but an empty hitmap with empty arrays is still
        // written.
        if (this.viewComponent instanceof IlvChart) {
            drawChart(accumulator, width, height, chartName);
        } else if (this.viewComponent instanceof IlvLegend) {
            drawLegend(accumulator, width, height);
        }
        // Encoded before dispose; the tooltips are read after drawing so that every addToolTip
        // call has been recorded.
        String hitmapEncodedAsString = hitmap.encodeHitmap();
        hitmap.dispose();
        // Now write out the result
        writeResponse(response,
                      hitmapEncodedAsString,
                      accumulator.getToolTips(definition),
                      accumulator.getExtensions());
    }

    /**
     * Write the result in the response.
     */
    private void writeResponse(HttpServletResponse response,
                               String hitmapEncodedAsString,
                               String toolTips,
                               String extensions) throws IOException
    {
        // Set MIME type.
        response.setContentType("text/javascript;charset=utf-8");
        // No-cache headers make the client fetch a fresh hitmap on each request instead of reusing
        // an earlier one.
        response.setHeader("pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache");
        PrintWriter printWriter = response.getWriter();

        // The output is one script: the encoded hitmap, then the tooltip array, then the extension
        // array.
        printWriter.print(hitmapEncodedAsString);
        printWriter.print(toolTips);
        printWriter.print(extensions);
        printWriter.close();
    }

    /**
     * Draw the content of the chart in the hitmap.
     */
    private void drawChart(IlvChartHitmapAccumulator accumulator,
                           int width, int height, String chartName)
    {
        IlvChart chart = (IlvChart) this.viewComponent;
        IlvChart.IlvChartPaintContext context;

        // For "chart" the whole chart, legend included, is drawn.
        // Otherwise only the chart area is drawn and the legend is hidden.
        if("chart".equals(chartName)){
            // The legend visibility set here stays on the chart after the request; nothing
            // restores it.
            context = new IlvChart.IlvChartPaintContext(width, height, chart);
            JComponent legend = chart.getLegend();
            if(legend != null){
                legend.setVisible(true);
            }
        } else {
            context = new IlvChart.IlvChartPaintContext(width, height, chart.getChartArea());
            JComponent legend = chart.getLegend();
            if(legend != null){
                legend.setVisible(false);
            }
        }
        paintChart(accumulator, chart, context, chartName);
    }


    private void paintChart(IlvChartHitmapAccumulator accumulator,
                            IlvChart chart,
                            IlvChart.IlvChartPaintContext context,
                            String chartName) {
        // Painting runs under the chart lock, and endSession runs in finally even if a definition
        // throws.
        synchronized (chart.getLock()) {
            chart.startSession(context);
            try {
                applyClip(accumulator.getGraphics(), chart);
                definition.drawIntoHitmap(chart, accumulator);
                if("chart".equals(chartName)){
                    IlvLegend legend = chart.getLegend();
                    // Only a legend embedded in this chart is drawn; a legend placed elsewhere is
                    // skipped.
                    if (legend != null && legend.isVisible() && legend.getParent() == chart) {
                        definition.drawIntoHitmap(legend, accumulator);
                    }
                }
            } finally {
                chart.endSession(context);
            }
        }
    }

    private void applyClip(Graphics2D g2d, IlvChart chart) {
        // Other chart types draw with no clip.
        int type = chart.getType();
        Rectangle plotRect = chart.getChartArea().getPlotRect();
        // Polar and pie charts clip to the projector's shape, cartesian and treemap charts to the
        // plot rectangle.
        if (type == IlvChart.POLAR || type == IlvChart.PIE) {
            IlvCoordinateSystem system = chart.getCoordinateSystem(0);
            IlvDataWindow window = system.getVisibleWindow();
            g2d.clip(chart.getProjector().getShape(window, plotRect, system));
        } else if (type == IlvChart.CARTESIAN || type == IlvChart.TREEMAP) {
            g2d.clipRect(plotRect.x, plotRect.y, plotRect.width, plotRect.height);
        }
    }

    /**
     * Draw the legend in the hitmap.
     */
    private void drawLegend(IlvChartHitmapAccumulator accumulator,
                            int width, int height)
    {
        IlvLegend legend = (IlvLegend) this.viewComponent;
        if (legend != null && legend.isVisible()) {
            // The legend takes the requested size only for this drawing and returns to automatic
            // sizing (null) afterwards.
            legend.setDynamicSize(new Dimension(width, height));
            definition.drawIntoHitmap(legend, accumulator);
            legend.setDynamicSize(null);
        }
    }
}
