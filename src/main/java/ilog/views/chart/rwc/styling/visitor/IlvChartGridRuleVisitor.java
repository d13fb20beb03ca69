/*
 * Writes grid rules onto the xgrid and ygrid configuration elements through one shared mapping,
 * choosing the elements from the rule's selector types. Major and minor lines take their paint and
 * width from separate style attributes.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.util.css.parser.Rule;

/**
 * Translates the rules of type <code>xGrid</code>, <code>yGrid</code> and
 * <code>grid</code> (both) onto the configuration's <code>xgrid</code> and
 * <code>ygrid</code> elements: the style strokes the major lines, <code>minor-style</code>
 * the minor ones.
 */
public class IlvChartGridRuleVisitor extends IlvRuleVisitor
{
    /**
     * visible becomes display inline or none in the style, which is separate from the
     * majorLineVisible and minorLineVisible attributes; a grid with visible false and
     * majorLineVisible true is still hidden by display.
     */
    private static final String[][] MAPPING = {
        { "majorPaint", PAINT, "style", "stroke", "stroke-opacity" },
        { "majorStroke", NUMBER, "style", "stroke-width", null },
        { "minorPaint", PAINT, "minor-style", "stroke", "stroke-opacity" },
        { "minorStroke", NUMBER, "minor-style", "stroke-width", null },
        { "visible", VISIBLE, "style", "display", null },
        { "majorLineVisible", BOOLEAN, null, "majorLineVisible", null },
        { "minorLineVisible", BOOLEAN, null, "minorLineVisible", null },
    };

    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        // A "grid" rule writes the same declarations to both elements.
        boolean both = appliesTo(rule, "grid");
        if (both || appliesTo(rule, "xGrid"))
            translate(rule.getDeclarations(), getConfigElement(context, "xgrid"), MAPPING);
        if (both || appliesTo(rule, "yGrid"))
            translate(rule.getDeclarations(), getConfigElement(context, "ygrid"), MAPPING);
    }
}
