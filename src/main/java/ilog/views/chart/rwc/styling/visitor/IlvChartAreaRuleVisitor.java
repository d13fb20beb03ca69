/*
 * Writes a chart-area rule's declarations onto the area configuration element through one mapping.
 * Paints and colours go into the element's style attributes, margins and flags into element
 * attributes.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.util.css.parser.Rule;

/**
 * Translates the rules of type <code>chartArea</code> onto the configuration's
 * <code>area</code> element; its <code>plot-style</code> attribute styles the plot
 * rectangle.
 */
public class IlvChartAreaRuleVisitor extends IlvRuleVisitor
{
    /**
     * background and backgroundPaint fill the same target, so the later one in the rule wins.
     * Margins can be given all at once in "top,left,bottom,right" form or one side at a time; each
     * form writes its own attributes.
     */
    private static final String[][] MAPPING = {
        { "background", PAINT, "style", "fill", "fill-opacity" },
        { "backgroundPaint", PAINT, "style", "fill", "fill-opacity" },
        { "plotBackground", PAINT, "plot-style", "fill", "fill-opacity" },
        { "foreground", COLOR, "style", "color", null },
        { "font", FONT, "style", null, null },
        { "margins", MARGINS, null, "margins", null },
        { "topMargin", NUMBER, null, "topMargin", null },
        { "leftMargin", NUMBER, null, "leftMargin", null },
        { "bottomMargin", NUMBER, null, "bottomMargin", null },
        { "rightMargin", NUMBER, null, "rightMargin", null },
        { "filledPlottingArea", BOOLEAN, null, "filledPlottingArea", null },
    };

    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        // A rule of any other type is ignored here, so each visitor can be handed every rule.
        if (appliesTo(rule, "chartArea"))
            translate(rule.getDeclarations(), getConfigElement(context, "area"), MAPPING);
    }
}
