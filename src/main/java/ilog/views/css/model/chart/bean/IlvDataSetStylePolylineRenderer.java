/*
 * Carries the polyline renderer settings for one data set as nullable fields, which start null
 * after the constructor hands its arguments to the base style. Each setter stores its argument as
 * given, so null clears a setting back to unset. Nothing here checks ranges or links the fields to
 * one another.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvStylingSupport;

import java.awt.Paint;

/**
 * The style of a data set drawn by a polyline renderer, with the polyline renderer's properties
 * (null when not set).
 */
public class IlvDataSetStylePolylineRenderer extends IlvDataSetStyleRenderer
{
    public IlvDataSetStylePolylineRenderer(IlvDataSet dataSet, IlvChartRenderer renderer, IlvStylingSupport support)
    {
        super(dataSet, renderer, support);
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

    private Integer markerSize;
    public Integer getMarkerSize()
    {
        return markerSize;
    }

    public void setMarkerSize(Integer v)
    {
        markerSize = v;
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

    private IlvStyle markerStyle;
    public IlvStyle getMarkerStyle()
    {
        return markerStyle;
    }

    public void setMarkerStyle(IlvStyle v)
    {
        markerStyle = v;
    }

    /**
     * A Java field name cannot begin with a digit, so this field's name differs from the
     * 3DOutlinePaint property that the get3D and set3D pair exposes to bean introspection.
     */
    private Paint outlinePaint3D;
    public Paint get3DOutlinePaint()
    {
        return outlinePaint3D;
    }

    public void set3DOutlinePaint(Paint v)
    {
        outlinePaint3D = v;
    }
}
