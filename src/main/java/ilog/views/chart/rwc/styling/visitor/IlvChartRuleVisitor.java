/*
 * Writes chart rules onto the chart configuration element through the mapping. It also records the
 * last background declaration of each chart rule in the context, for the legend step to fall back
 * to. The mapping runs first, so a bad background value throws before anything is recorded.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.css.parser.Declaration;

/**
 * Translates the rules of type <code>chart</code> onto the configuration's
 * <code>chart</code> element, and stores the chart background as the context property
 * "Chart.background", which the legend falls back to.
 */
public class IlvChartRuleVisitor extends IlvRuleVisitor
{
    /**
     * background and backgroundPaint target the same fill, so the later declaration wins. A
     * url(#id) value is written as the fill and removes fill-opacity.
     */
    private static final String[][] MAPPING = {
        { "background", PAINT, "style", "fill", "fill-opacity" },
        { "backgroundPaint", PAINT, "style", "fill", "fill-opacity" },
        { "foreground", COLOR, "style", "color", null },
        { "font", FONT, "style", null, null },
        { "antiAliasing", QUALITY, "style", "shape-rendering", null },
        { "antiAliasingText", QUALITY, "style", "text-rendering", null },
        { "renderingType", TEXT, null, "renderingType", null },
        { "type", TEXT, null, "type", null },
    };

    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        if (appliesTo(rule, "chart")) {
            translate(rule.getDeclarations(), getConfigElement(context, "chart"), MAPPING);
            for (Declaration d : rule.getDeclarations()) {
                // A url() paint has no colour for the legend: after it, the legend takes none.
                String p = d.getProperty(), v = d.getValue().trim();
                // Both background properties feed the same context property, so the last one in
                // sheet order decides. A colour is stored as trimmed text, while "url(#g)" stores
                // null and clears an earlier colour.
                if (p.equals("background") || p.equals("backgroundPaint"))
                    context.setProperty("Chart.background", v.startsWith("url(") ? null : v);
            }
        }
    }
}
