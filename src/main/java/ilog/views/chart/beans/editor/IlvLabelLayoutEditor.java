/*
 * Offers the two data label layouts as tags, each mapped to the IlvChartRenderer constant at the
 * same position in the second array.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits where data labels go.
 */
public class IlvLabelLayoutEditor extends IlvTaggedIntValueEditor
{
    public IlvLabelLayoutEditor()
    {
        super(new String[] { "CENTERED", "OUTSIDE" },
              new int[] { IlvChartRenderer.CENTERED_LABEL_LAYOUT, IlvChartRenderer.OUTSIDE_LABEL_LAYOUT });
    }
}
