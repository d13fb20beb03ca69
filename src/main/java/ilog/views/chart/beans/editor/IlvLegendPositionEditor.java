/*
 * Offers the four compass sides as tags for the legend position, each paired by position with the
 * IlvChart constant of the same name.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChart;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the side of the chart area where the legend sits.
 */
public class IlvLegendPositionEditor extends IlvTaggedIntValueEditor
{
    public IlvLegendPositionEditor()
    {
        super(new String[] { "NORTH", "EAST", "SOUTH", "WEST" },
              new int[] { IlvChart.NORTH, IlvChart.EAST, IlvChart.SOUTH, IlvChart.WEST });
    }
}
