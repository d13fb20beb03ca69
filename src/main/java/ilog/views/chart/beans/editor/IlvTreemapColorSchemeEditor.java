/*
 * Offers the four treemap colour schemes as tags; tag i stands for the IlvTreemapChartRenderer
 * constant at index i, so both arrays must change together.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.renderer.IlvTreemapChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the colour scheme of a treemap.
 */
public class IlvTreemapColorSchemeEditor extends IlvTaggedIntValueEditor
{
    public IlvTreemapColorSchemeEditor()
    {
        super(new String[] { "CATEGORICAL", "SEQUENTIAL", "DIVERGING_RED_GREEN", "DIVERGING_BLUE_RED" },
              new int[] { IlvTreemapChartRenderer.CATEGORICAL, IlvTreemapChartRenderer.SEQUENTIAL, IlvTreemapChartRenderer.DIVERGING_RED_GREEN, IlvTreemapChartRenderer.DIVERGING_BLUE_RED });
    }
}
