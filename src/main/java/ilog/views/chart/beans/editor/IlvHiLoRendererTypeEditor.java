/*
 * Offers the five hi-lo drawing styles as tags whose names match the IlvChart constants they map
 * to, position for position, so reordering one array without the other mislabels values.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChart;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits how a hi-lo renderer draws each interval; the values are the rendering type codes of IlvChart.
 */
public class IlvHiLoRendererTypeEditor extends IlvTaggedIntValueEditor
{
    public IlvHiLoRendererTypeEditor()
    {
        super(new String[] { "HILO", "HILO_ARROW", "HILO_STICK", "CANDLE", "HLOC" },
              new int[] { IlvChart.HILO, IlvChart.HILO_ARROW, IlvChart.HILO_STICK, IlvChart.CANDLE, IlvChart.HLOC });
    }
}
