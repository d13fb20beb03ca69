package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvLegend;
import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.datax.tree.list.IlvTreeListModel;
import ilog.views.chart.renderer.IlvSingleChartRenderer;
import ilog.views.chart.renderer.IlvTreemapChartRenderer;

import javax.swing.tree.TreePath;

/**
 * A class that draws the hitmap in the chart servlet.
 * <p>
 * Client code can get a reference to the <code>IlvChartHitmapDefinition</code> object by using the
 * {@link IlvChartHitmapSupport#getHitmapDefinition()} method on the {@link IlvChartHitmapSupport} instance that
 * manages the chart of interest.
 * A hitmap definition can be set using
 * {@link ilog.views.chart.servlet.IlvChartHitmapSupport#setHitmapDefinition(ilog.views.chart.servlet.IlvChartHitmapDefinition)}.
 * @see IlvDefaultChartHitmapDefinition
 */
public abstract class IlvChartHitmapDefinition {


    /**
     * Draw the elements of the specified chart into the accumulator.
     */
    public abstract void drawIntoHitmap(IlvChart chart,
                               IlvChartHitmapAccumulator accumulator);

    /**
     * Draw the elements of the specified renderer into the accumulator.
     */
    public abstract void drawIntoHitmap(IlvChart chart,
                               IlvChartRenderer renderer,
                               IlvChartHitmapAccumulator accumulator);


    /**
     * Return the attributes for the specified point.
     * @param chart The chart.
     * @param renderer The renderer.
     * @param point The point.
     * @return The attributes.
     */
    public abstract IlvIMapAttributes getAttributes(IlvChart chart,
                                           IlvSingleChartRenderer renderer,
                                           IlvDataSetPoint point);

    /**
     * Return the attributes for the specified node.
     * @param chart The chart.
     * @param renderer The renderer.
     * @param model The model.
     * @param path The path.
     * @return The attributes.
     */
    public abstract IlvIMapAttributes getAttributes(IlvChart chart,
                                           IlvTreemapChartRenderer renderer,
                                           IlvTreeListModel model,
                                           TreePath path);


    /**
     * Specifies how the items in the legend are drawn into the hitmap.
     * @param legend The legend.
     * @param accumulator The IlvChartHitmapAccumulator object use to store tooltips and extension to tooltips.
     */
    public abstract void drawIntoHitmap(IlvLegend legend, IlvChartHitmapAccumulator accumulator);

    /**
     * Returns the <code>IlvIMapAttributes</code> object associated with an IlvLegendItem instance
     * @param item The legend item.
     * @return The attributes.
     */
    public abstract IlvIMapAttributes getAttributes(IlvLegendItem item);

    /**
     * Construct a tool tip string for a corresponding IlvIMapAttributes instance
     * @param attributeValues The attributes.
     * @return The tool tip as HTML.
     */
    public abstract String getToolTipAsHTML(IlvIMapAttributes attributeValues);

}
