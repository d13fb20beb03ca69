/*
 * Base for the renderer-specific data set styles. It forwards the data set, renderer and styling
 * support to the styling layer's data set style and adds one plain boolean for the legend.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvDataSetStyle;
import ilog.views.chart.styling.IlvStylingSupport;

/**
 * The base of the data set styles that carry the properties of a kind of renderer. The
 * properties its subclasses add are those of the renderer that draws the data set; null
 * means the renderer's own value.
 */
public class IlvDataSetStyleRenderer extends IlvDataSetStyle
{
    /**
     * Unlike the subclasses' nullable fields, this is a primitive and is never unset; a fresh
     * style is listed in the legend.
     */
    private boolean visibleInLegend = true;

    public IlvDataSetStyleRenderer(IlvDataSet dataSet, IlvChartRenderer renderer, IlvStylingSupport support)
    {
        super(dataSet, renderer, support);
    }

    /** Returns whether the data set has an item in the legend. */
    public boolean isVisibleInLegend()
    {
        return visibleInLegend;
    }

    public void setVisibleInLegend(boolean b)
    {
        visibleInLegend = b;
    }
}
