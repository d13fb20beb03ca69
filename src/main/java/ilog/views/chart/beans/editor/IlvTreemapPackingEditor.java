/*
 * Offers the three treemap packing algorithms as tags, paired by position with the
 * IlvTreemapChartRenderer constants of the same names.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.renderer.IlvTreemapChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits how a treemap packs the rectangles of children.
 */
public class IlvTreemapPackingEditor extends IlvTaggedIntValueEditor
{
    public IlvTreemapPackingEditor()
    {
        super(new String[] { "SQUARIFIED", "SLICE_AND_DICE", "BAR" },
              new int[] { IlvTreemapChartRenderer.SQUARIFIED, IlvTreemapChartRenderer.SLICE_AND_DICE, IlvTreemapChartRenderer.BAR });
    }
}
