/*
 * Pairs the tags CARTESIAN, POLAR, PIE and TREEMAP, by position in the two arrays, with the
 * IlvChart constants of the same names.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChart;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the type of a chart.
 */
public class IlvChartTypeEditor extends IlvTaggedIntValueEditor
{
    public IlvChartTypeEditor()
    {
        super(new String[] { "CARTESIAN", "POLAR", "PIE", "TREEMAP" },
              new int[] { IlvChart.CARTESIAN, IlvChart.POLAR, IlvChart.PIE, IlvChart.TREEMAP });
    }
}
