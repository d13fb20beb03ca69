/*
 * Pairs each style sheet rendering type tag with its IlvChart code and a readable name, so that
 * one data set of a combo chart can be set by tag. The class holds no state of its own beyond the
 * shared ENUM_INT_VALUES array.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChart;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the rendering type of one data set of a COMBO chart. The tags are those of the style
 * sheets (<code>series[name='A'] {renderingType: "BAR";}</code>), the values the rendering type
 * codes of {@link IlvChart}. Data sets of a same type are drawn together: "BAR" ones side by
 * side, "SUPERIMPOSED_BAR" ones over each other, stacked ones on each other.
 */
public class IlvComboRendererTypeEditor extends IlvTaggedIntValueEditor
{
    /**
     * The values, in the order of the wizard's combo icons: bar, clustered bar, stacked bar,
     * 100 % stacked bar, stacked diverging bar, area, stacked area, 100 % stacked area,
     * polyline, stacked polyline, 100 % stacked polyline, scatter, stair, stacked stair and
     * 100 % stacked stair.
     */
    public static final int[] ENUM_INT_VALUES = { IlvChart.SUPERIMPOSED_BAR, IlvChart.BAR,
        IlvChart.STACKED_BAR, IlvChart.STACKED_BAR_100, IlvChart.STACKED_DIVERGING_BAR,
        IlvChart.AREA, IlvChart.STACKED_AREA, IlvChart.STACKED_AREA_100, IlvChart.POLYLINE,
        IlvChart.STACKED_POLYLINE, IlvChart.STACKED_POLYLINE_100, IlvChart.SCATTER,
        IlvChart.STAIR, IlvChart.STACKED_STAIR, IlvChart.STACKED_STAIR_100 };

    public IlvComboRendererTypeEditor()
    {
        // Tag, value and display name share an index: "SUPERIMPOSED_BAR" is
        // IlvChart.SUPERIMPOSED_BAR shown as "Bar", and "BAR" is IlvChart.BAR shown as "Clustered
        // bar". The tags and the names must stay in the order of ENUM_INT_VALUES, or a tag will
        // map to the wrong code.
        super(new String[] { "SUPERIMPOSED_BAR", "BAR", "STACKED_BAR", "STACKED_BAR_100",
                             "STACKED_DIVERGING_BAR", "AREA", "STACKED_AREA", "STACKED_AREA_100",
                             "POLYLINE", "STACKED_POLYLINE", "STACKED_POLYLINE_100", "SCATTER",
                             "STAIR", "STACKED_STAIR", "STACKED_STAIR_100" },
              ENUM_INT_VALUES,
              new String[] { "Bar", "Clustered bar", "Stacked bar", "Stacked bar 100 %",
                             "Stacked diverging bar", "Area", "Stacked area", "Stacked area 100 %",
                             "Polyline", "Stacked polyline", "Stacked polyline 100 %", "Scatter",
                             "Stair", "Stacked stair", "Stacked stair 100 %" });
    }
}
