/*
 * Offers the two polyline modes as tags, paired by position with the IlvCompositeChartRenderer
 * constants of the same names; the arrays must keep one order.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.renderer.IlvCompositeChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the mode of a polyline renderer: lines superimposed or stacked.
 */
public class IlvPolylineRendererModeEditor extends IlvTaggedIntValueEditor
{
    public IlvPolylineRendererModeEditor()
    {
        super(new String[] { "SUPERIMPOSED", "STACKED" },
              new int[] { IlvCompositeChartRenderer.SUPERIMPOSED, IlvCompositeChartRenderer.STACKED });
    }
}
