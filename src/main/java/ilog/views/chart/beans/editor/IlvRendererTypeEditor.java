/*
 * Offers every chart rendering type as a tag, spelled as in the style sheets and paired with the
 * IlvChart constant at the same position of the second array.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChart;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the rendering type of a chart; the tags are those of the style sheets, the values the codes of IlvChart.
 */
public class IlvRendererTypeEditor extends IlvTaggedIntValueEditor
{
    public IlvRendererTypeEditor()
    {
        // The two arrays hold 23 entries each and are read side by side; a type added to one must
        // go at the same index of the other, or every later tag names the wrong code.
        super(new String[] { "BAR", "STACKED_BAR", "SUPERIMPOSED_BAR", "AREA", "STACKED_AREA", "POLYLINE", "SCATTER", "STAIR",
                              "BUBBLE", "HILO", "STACKED_DIVERGING_BAR", "STACKED_POLYLINE", "CANDLE", "HLOC",
                              "STACKED_STAIR", "SUMMED_STAIR", "COMBO", "STACKED_BAR_100", "STACKED_POLYLINE_100",
                              "STACKED_AREA_100", "STACKED_STAIR_100", "HILO_ARROW", "HILO_STICK" },
              new int[] { IlvChart.BAR, IlvChart.STACKED_BAR, IlvChart.SUPERIMPOSED_BAR, IlvChart.AREA,
                          IlvChart.STACKED_AREA, IlvChart.POLYLINE, IlvChart.SCATTER, IlvChart.STAIR,
                          IlvChart.BUBBLE, IlvChart.HILO, IlvChart.STACKED_DIVERGING_BAR, IlvChart.STACKED_POLYLINE,
                          IlvChart.CANDLE, IlvChart.HLOC, IlvChart.STACKED_STAIR, IlvChart.SUMMED_STAIR,
                          IlvChart.COMBO, IlvChart.STACKED_BAR_100, IlvChart.STACKED_POLYLINE_100,
                          IlvChart.STACKED_AREA_100, IlvChart.STACKED_STAIR_100, IlvChart.HILO_ARROW,
                          IlvChart.HILO_STICK });
    }
}
