/*
 * Holds for one data set the smallest and largest bubble sizes, null until a style sheet sets them
 * by name through the setters.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvStylingSupport;

/**
 * The style of a data set drawn by a bubble renderer: the smallest and largest bubble sizes (null
 * when not set).
 */
public class IlvDataSetStyleBubbleRenderer extends IlvDataSetStyleRenderer
{
    public IlvDataSetStyleBubbleRenderer(IlvDataSet dataSet, IlvChartRenderer renderer, IlvStylingSupport support)
    {
        super(dataSet, renderer, support);
    }

    private Integer minSize;
    public Integer getMinSize()
    {
        return minSize;
    }

    public void setMinSize(Integer v)
    {
        minSize = v;
    }

    private Integer maxSize;
    public Integer getMaxSize()
    {
        return maxSize;
    }

    public void setMaxSize(Integer v)
    {
        maxSize = v;
    }
}
