/*
 * Writes legend rules onto the legend configuration element through the mapping. It also validates
 * the legend background and records it in the context, where a later step reads it. The background
 * is kept out of the mapping, so nothing writes it to the element here.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.util.css.parser.Rule;
import ilog.views.chart.rwc.styling.IlvTranslationUtil;
import ilog.views.util.css.parser.Declaration;

/**
 * Translates the rules of type <code>legend</code> onto the configuration's
 * <code>legend</code> element, whose <code>items-style</code> styles the item texts. The
 * legend background is checked and stored as the context property "Legend.background",
 * from which the translator fills the legend once every chart rule is seen.
 */
public class IlvChartLegendRuleVisitor extends IlvRuleVisitor
{
    /**
     * foreground sets both the fill and the fill-opacity of the item texts, so "rgba(0,0,0,0.5)"
     * gives fill "#000000" and fill-opacity "0.5".
     */
    private static final String[][] MAPPING = {
        { "foreground", COLOR, "items-style", "fill", "fill-opacity" },
        { "font", FONT, "items-style", null, null },
        { "antiAliasing", QUALITY, "style", "shape-rendering", null },
        { "antiAliasingText", QUALITY, "items-style", "text-rendering", null },
        { "visible", VISIBLE, "style", "display", null },
        { "title", TEXT, null, "title", null },
        { "symbolTextSpacing", NUMBER, null, "symbolTextSpacing", null },
    };

    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        if (appliesTo(rule, "legend")) {
            translate(rule.getDeclarations(), getConfigElement(context, "legend"), MAPPING);
            // Runs after the mapping, so when a mapped declaration fails, the background is not
            // recorded.
            for (Declaration d : rule.getDeclarations()) {
                if (d.getProperty().equals("background")) {
                    // Checked here, so that a bad colour fails with this rule's line.
                    IlvTranslationUtil.parseColor(d.getValue());
                    // The trimmed text is stored as written, not the parsed colour, and a later
                    // background declaration replaces an earlier one.
                    context.setProperty("Legend.background", d.getValue().trim());
                }
            }
        }
    }
}
