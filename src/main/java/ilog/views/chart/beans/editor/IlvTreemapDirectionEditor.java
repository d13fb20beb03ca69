/*
 * Offers the four treemap layout directions as tags, each mapped by position to the
 * IlvTreemapChartRenderer constant of the same name; keep both arrays in one order.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.renderer.IlvTreemapChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits a direction in which a treemap lays rectangles (primary) or rows (secondary).
 */
public class IlvTreemapDirectionEditor extends IlvTaggedIntValueEditor
{
    public IlvTreemapDirectionEditor()
    {
        super(new String[] { "LEFT_TO_RIGHT", "RIGHT_TO_LEFT", "TOP_TO_BOTTOM", "BOTTOM_TO_TOP" },
              new int[] { IlvTreemapChartRenderer.LEFT_TO_RIGHT, IlvTreemapChartRenderer.RIGHT_TO_LEFT, IlvTreemapChartRenderer.TOP_TO_BOTTOM, IlvTreemapChartRenderer.BOTTOM_TO_TOP });
    }
}
