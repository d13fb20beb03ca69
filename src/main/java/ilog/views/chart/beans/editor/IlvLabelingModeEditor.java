/*
 * Offers the five labelling modes as tags whose names match the IlvChartRenderer constants they
 * map to; tag i pairs with value i, so the arrays must stay aligned.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits how data points are labelled.
 */
public class IlvLabelingModeEditor extends IlvTaggedIntValueEditor
{
    public IlvLabelingModeEditor()
    {
        super(new String[] { "DATA_LABEL", "Y_VALUE_LABEL", "NO_LABEL", "X_VALUE_LABEL", "XY_VALUES_LABEL" },
              new int[] { IlvChartRenderer.DATA_LABEL, IlvChartRenderer.Y_VALUE_LABEL, IlvChartRenderer.NO_LABEL,
                            IlvChartRenderer.X_VALUE_LABEL, IlvChartRenderer.XY_VALUES_LABEL });
    }
}
