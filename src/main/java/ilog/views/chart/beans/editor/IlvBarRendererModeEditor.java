/*
 * Pairs the four mode tags with the IlvCompositeChartRenderer constants of the same names, by
 * position in the two arrays, so a new mode must be added to both arrays at the same index.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.renderer.IlvCompositeChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the mode of a bar renderer: how the bars of its data sets are placed.
 */
public class IlvBarRendererModeEditor extends IlvTaggedIntValueEditor
{
    public IlvBarRendererModeEditor()
    {
        super(new String[] { "CLUSTERED", "SUPERIMPOSED", "STACKED", "STACKED_DIVERGING" },
              new int[] { IlvCompositeChartRenderer.CLUSTERED, IlvCompositeChartRenderer.SUPERIMPOSED,
                          IlvCompositeChartRenderer.STACKED, IlvCompositeChartRenderer.STACKED_DIVERGING });
    }
}
