package ilog.views.chart.beans.editor;

import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the rendering type of a chart; the tags are those of the style sheets, the values the codes of IlvChart.
 */
public class IlvRendererTypeEditor extends IlvTaggedIntValueEditor
{
    public IlvRendererTypeEditor()
    {
        super(new String[] { "BAR", "STACKED_BAR", "SUPERIMPOSED_BAR", "AREA", "STACKED_AREA", "POLYLINE", "SCATTER", "STAIR",
                              "BUBBLE", "HILO", "STACKED_DIVERGING_BAR", "STACKED_POLYLINE", "CANDLE", "HLOC",
                              "STACKED_STAIR", "SUMMED_STAIR", "COMBO", "STACKED_BAR_100", "STACKED_POLYLINE_100",
                              "STACKED_AREA_100", "STACKED_STAIR_100", "HILO_ARROW", "HILO_STICK" },
              new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 });
    }
}
