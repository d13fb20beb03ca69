/*
 * Holds, for one data set, the union of the data set properties of the bar, bubble and other
 * renderers, so one bean type can take any declaration a series rule holds. IlvStylingSupport
 * builds one for every data set and sets its properties by name through their setters. Every field
 * is boxed so that null can mean the sheet did not set it.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvStylingSupport;

import java.awt.Paint;

/**
 * The style of a data set with the properties of every kind of renderer (null when not set); the
 * style sheets of charts build these. In a COMBO chart, the properties set on the first data set
 * of each rendering type go to the renderer that draws the data sets of that type.
 */
public class IlvDataSetStyleAllRenderers extends IlvDataSetStyleRenderer
{
    /**
     * The data set, renderer and support are handed unchanged to the superclass.
     */
    public IlvDataSetStyleAllRenderers(IlvDataSet dataSet, IlvChartRenderer renderer, IlvStylingSupport support)
    {
        super(dataSet, renderer, support);
    }

    /**
     * Same name and type as in IlvDataSetStyleBarRenderer, so a declaration set on either bean is
     * spelled the same way.
     */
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

    private Boolean stacked100Percent;
    public Boolean getStacked100Percent()
    {
        return stacked100Percent;
    }

    public void setStacked100Percent(Boolean v)
    {
        stacked100Percent = v;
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

    private Integer markerSize;
    public Integer getMarkerSize()
    {
        return markerSize;
    }

    public void setMarkerSize(Integer v)
    {
        markerSize = v;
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

    /**
     * An Integer, so a declaration gives a number to it.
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

    /**
     * An IlvStyle property converts only through a property editor, since toValue has no reading
     * of its own for this type.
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

    private Integer holeSize;
    public Integer getHoleSize()
    {
        return holeSize;
    }

    public void setHoleSize(Integer v)
    {
        holeSize = v;
    }

    private Boolean strokeOn;
    public Boolean getStrokeOn()
    {
        return strokeOn;
    }

    public void setStrokeOn(Boolean v)
    {
        strokeOn = v;
    }

    private IlvStyle markerStyle;
    public IlvStyle getMarkerStyle()
    {
        return markerStyle;
    }

    public void setMarkerStyle(IlvStyle v)
    {
        markerStyle = v;
    }

    private Paint outlinePaint3D;
    /**
     * As a bean property this pair is named "3DOutlinePaint"; being a Paint, its text is read as a
     * CSS colour, and an empty value sets null.
     */
    public Paint get3DOutlinePaint()
    {
        return outlinePaint3D;
    }

    public void set3DOutlinePaint(Paint v)
    {
        outlinePaint3D = v;
    }

    /**
     * Same names as in IlvDataSetStyleBubbleRenderer.
     */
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
