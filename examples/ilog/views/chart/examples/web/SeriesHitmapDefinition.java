/*
 * Gives the example chart servlet its tool tips. For every point, getAttributes builds a default
 * chart tool tip whose title is the point's data set name and whose body refers to that data set
 * and the point's index.
 */
package ilog.views.chart.examples.web;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.renderer.IlvSingleChartRenderer;
import ilog.views.chart.servlet.IlvDefaultChartHitmapDefinition;
import ilog.views.chart.servlet.IlvDefaultChartToolTip;
import ilog.views.chart.servlet.IlvIMapAttributes;

/**
 * The hit map definition the example chart servlet names in its "hitmap" init parameter: the
 * tool tip of a point has the name of its data set as title, over its value.
 */
public class SeriesHitmapDefinition extends IlvDefaultChartHitmapDefinition
{
    @Override
    public IlvIMapAttributes getAttributes(IlvChart chart, IlvSingleChartRenderer renderer, IlvDataSetPoint point)
    {
        // The data set and index are passed along so the tool tip can show that point's value.
        return new IlvDefaultChartToolTip(point.getDataSet().getName(), point.getDataSet(), point.getIndex());
    }
}
