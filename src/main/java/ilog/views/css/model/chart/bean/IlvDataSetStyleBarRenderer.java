/*
 * Holds the bar renderer's properties for one data set as boxed values, null until a style sheet
 * declaration sets them by name through the setters. The superclass receives the data set,
 * renderer and styling support unchanged.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvStylingSupport;

/**
 * The style of a data set drawn by a bar renderer, with the bar renderer's properties (null when
 * not set).
 */
public class IlvDataSetStyleBarRenderer extends IlvDataSetStyleRenderer
{
    public IlvDataSetStyleBarRenderer(IlvDataSet dataSet, IlvChartRenderer renderer, IlvStylingSupport support)
    {
        super(dataSet, renderer, support);
    }

    /**
     * An Integer, so a style sheet declaration gives a number to it.
     */
    private Integer mode;
    public Integer getMode()
    {
        return mode;
    }

    public void setMode(Integer v)
    {
        mode = v;
    }

    private Boolean stacked100Percent;
    public Boolean getStacked100Percent()
    {
        return stacked100Percent;
    }

    public void setStacked100Percent(Boolean v)
    {
        stacked100Percent = v;
    }

    private Double overlap;
    public Double getOverlap()
    {
        return overlap;
    }

    public void setOverlap(Double v)
    {
        overlap = v;
    }

    private Double widthPercent;
    public Double getWidthPercent()
    {
        return widthPercent;
    }

    public void setWidthPercent(Double v)
    {
        widthPercent = v;
    }

    private Boolean useCategorySpacingAtBorders;
    public Boolean getUseCategorySpacingAtBorders()
    {
        return useCategorySpacingAtBorders;
    }

    public void setUseCategorySpacingAtBorders(Boolean v)
    {
        useCategorySpacingAtBorders = v;
    }

    private Boolean autoTransparency;
    public Boolean getAutoTransparency()
    {
        return autoTransparency;
    }

    public void setAutoTransparency(Boolean v)
    {
        autoTransparency = v;
    }
}
