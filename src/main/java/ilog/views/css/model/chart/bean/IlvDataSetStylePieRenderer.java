/*
 * Holds a pie-drawn data set's hole size and slice-outline flag as nullable fields a style sheet
 * may fill. Both start null after construction, and the setters store the value unchanged, with no
 * check on the hole size's range.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.styling.IlvStylingSupport;

/**
 * The style of a data set drawn by a pie renderer: the hole size in percent and whether slices are
 * outlined (null when not set).
 */
public class IlvDataSetStylePieRenderer extends IlvDataSetStyleRenderer
{
    public IlvDataSetStylePieRenderer(IlvDataSet dataSet, IlvChartRenderer renderer, IlvStylingSupport support)
    {
        super(dataSet, renderer, support);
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
}
