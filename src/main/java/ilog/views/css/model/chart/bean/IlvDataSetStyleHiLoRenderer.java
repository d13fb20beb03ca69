/*
 * Holds the hi-lo renderer settings that a style sheet may give one data set, each as a nullable
 * field with a plain getter and setter. The constructor only passes its arguments to the base
 * style, so all six fields start null, which means not set. The setters store the value as given,
 * with no range check.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvStylingSupport;

/**
 * The style of a data set drawn by a hi-lo renderer, with the hi-lo renderer's properties (null
 * when not set).
 */
public class IlvDataSetStyleHiLoRenderer extends IlvDataSetStyleRenderer
{
    public IlvDataSetStyleHiLoRenderer(IlvDataSet dataSet, IlvChartRenderer renderer, IlvStylingSupport support)
    {
        super(dataSet, renderer, support);
    }

    /**
     * Boxed types let null mean an unset value, which differs from any number the renderer could
     * take.
     */
    private Integer type;
    public Integer getType()
    {
        return type;
    }

    public void setType(Integer v)
    {
        type = v;
    }

    private Integer mode;
    public Integer getMode()
    {
        return mode;
    }

    public void setMode(Integer v)
    {
        mode = v;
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

    /**
     * The setter stores the passed style by reference, so later changes to that style object show
     * through the getter.
     */
    private IlvStyle riseStyle;
    public IlvStyle getRiseStyle()
    {
        return riseStyle;
    }

    public void setRiseStyle(IlvStyle v)
    {
        riseStyle = v;
    }

    private IlvStyle fallStyle;
    public IlvStyle getFallStyle()
    {
        return fallStyle;
    }

    public void setFallStyle(IlvStyle v)
    {
        fallStyle = v;
    }
}
