/*
 * Stores a scatter-drawn data set's marker size as a nullable field. The field starts null after
 * construction and is set as given, with no check on its value.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvStylingSupport;

/**
 * The style of a data set drawn by a scatter renderer: the marker size (null when not set).
 */
public class IlvDataSetStyleScatterRenderer extends IlvDataSetStyleRenderer
{
    public IlvDataSetStyleScatterRenderer(IlvDataSet dataSet, IlvChartRenderer renderer, IlvStylingSupport support)
    {
        super(dataSet, renderer, support);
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
}
