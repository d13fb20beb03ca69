/*
 * Offers the two hi-lo modes as tags for a property sheet; tag i of the first array stands for
 * constant i of the second, so the arrays must keep the same length and order.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.renderer.IlvCompositeChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the mode of a hi-lo renderer: the intervals of its data set pairs side by side or superimposed.
 */
public class IlvHiLoRendererModeEditor extends IlvTaggedIntValueEditor
{
    public IlvHiLoRendererModeEditor()
    {
        super(new String[] { "CLUSTERED", "SUPERIMPOSED" },
              new int[] { IlvCompositeChartRenderer.CLUSTERED, IlvCompositeChartRenderer.SUPERIMPOSED });
    }
}
