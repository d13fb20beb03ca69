/*
 * Supplies the default hitmap behaviour for chart servlets: drawing a chart or legend into a
 * hitmap is handed to each renderer or to the legend, which call back into this definition's
 * getAttributes overloads for every hit area they record. Hits on single-series data points become
 * a tooltip holding the formatted y value, treemap hits get the value part of the renderer's info
 * text for the node, and legend items get their label under the title "Legend". getToolTipAsHTML
 * then renders any such attributes as a coloured title bar over a body, escaping both texts.
 */
package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDisplayObjectArea;
import ilog.views.chart.IlvLegend;
import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.datax.tree.list.IlvTreeListModel;
import ilog.views.chart.renderer.IlvSingleChartRenderer;
import ilog.views.chart.renderer.IlvTreemapChartRenderer;

import java.util.Iterator;

import javax.swing.tree.TreePath;

/**
 * A tooltip definition class for charts and their components.
 */
public class IlvDefaultChartHitmapDefinition extends IlvChartHitmapDefinition {

    /**
     * Visits renderers in the order the chart's iterator yields them and routes each through the
     * three-argument overload, so a subclass that overrides that overload alone still sees every
     * renderer of the chart.
     */
    @Override
    public void drawIntoHitmap(IlvChart chart,
                               IlvChartHitmapAccumulator accumulator) {
        final Iterator<IlvChartRenderer> renderers = chart.getRendererIterator();
        while (renderers.hasNext()) {
            drawIntoHitmap(chart, renderers.next(), accumulator);
        }
    }

    @Override
    public void drawIntoHitmap(IlvChart chart,
                               IlvChartRenderer renderer,
                               IlvChartHitmapAccumulator accumulator) {
        // The renderer receives this definition rather than a fixed tooltip, so it can call back
        // the matching getAttributes overload for each area it adds to the accumulator.
        renderer.drawIntoHitmap(this, accumulator);
    }

    @Override
    public IlvIMapAttributes getAttributes(IlvChart chart,
                                           IlvSingleChartRenderer renderer,
                                           IlvDataSetPoint hitData) {
        // The title stays empty; the tooltip constructor reads the y value at the hit point's
        // index in its data set and formats it for the current locale.
        return new IlvDefaultChartToolTip("", hitData.getDataSet(), hitData.getIndex());
    }

    @Override
    public IlvIMapAttributes getAttributes(IlvChart chart,
                                           IlvTreemapChartRenderer renderer,
                                           IlvTreeListModel model,
                                           TreePath path) {
        // The tree path's last component is wrapped with the path in a display object area so the
        // renderer can compute its info text; only the value part of that text becomes the tooltip
        // body.
        return new IlvDefaultChartToolTip("", renderer.computeInfoTextValuePart(new IlvDisplayObjectArea(renderer, model, path.getLastPathComponent(), path)));
    }

    @Override
    public void drawIntoHitmap(IlvLegend legend,
                               IlvChartHitmapAccumulator accumulator) {
        legend.drawIntoHitmap(this, accumulator);
    }

    @Override
    public IlvIMapAttributes getAttributes(IlvLegendItem item) {
        // Unlike the data point hits, legend tooltips carry a fixed title, with the item's label
        // as body.
        return new IlvDefaultChartToolTip("Legend", item.getLabel());
    }

    @Override
    public String getToolTipAsHTML(IlvIMapAttributes attributes) {
        final StringBuffer sb = new StringBuffer();
        sb.append("<div style='background:#CCCCFF;border-color:#333399;border-width:1px;border-style:solid;font-size: 70%'>");
        sb.append("<div style='background:#333399;font-size:100%;font-weight:bold;color:white;'>");
        // Both texts go through appendEscaped, so a title or label such as "a<b" cannot open a tag
        // inside the generated div; a null text appears as the word null.
        appendEscaped(sb, attributes.getTitle());
        sb.append("</div>");
        sb.append("<div>");
        appendEscaped(sb, attributes.getALT());
        sb.append("</div>");
        sb.append("</div>");
        return sb.toString();
    }

    /**
     * Replaces the five characters that are special in HTML text and in quoted attributes, so
     * "a<b" becomes "a&lt;b". The cast selects append(String), which writes the text "null" when
     * the text is null.
     */
    private static void appendEscaped(StringBuffer sb, String text) {
        if (text == null) {
            sb.append((String) null);
            return;
        }
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            switch (c) {
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '&': sb.append("&amp;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c); break;
            }
        }
    }

}
