/*
 * Runs each rule's declarations through one mapping onto the configuration scale elements, once
 * for the x scale and once for the y scale as the rule's selectors ask. Every entry is written
 * straight onto an element attribute, with no style attribute involved.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.util.css.parser.Rule;

/**
 * Translates the rules of type <code>xAxis</code>, <code>yAxis</code> and
 * <code>axis</code> (both), the data ranges and direction of the axes, into attributes of
 * the configuration's <code>xscale</code> and <code>yscale</code> elements, which show
 * those axes.
 */
public class IlvAxisRuleVisitor extends IlvRuleVisitor
{
    /**
     * Each row copies a checked boolean or a normalised number to the attribute of the same name;
     * "reversed: TRUE" is written as "true".
     */
    private static final String[][] MAPPING = {
        { "reversed", BOOLEAN, null, "reversed", null },
        { "autoVisibleRange", BOOLEAN, null, "autoVisibleRange", null },
        { "visibleMin", NUMBER, null, "visibleMin", null },
        { "visibleMax", NUMBER, null, "visibleMax", null },
        { "dataMin", NUMBER, null, "dataMin", null },
        { "dataMax", NUMBER, null, "dataMax", null },
    };

    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        // An "axis" rule styles both scales. A rule whose selector list names both xAxis and yAxis
        // also reaches both, so the same declarations are written twice, once per element.
        boolean both = appliesTo(rule, "axis");
        if (both || appliesTo(rule, "xAxis"))
            translate(rule.getDeclarations(), getConfigElement(context, "xscale"), MAPPING);
        if (both || appliesTo(rule, "yAxis"))
            translate(rule.getDeclarations(), getConfigElement(context, "yscale"), MAPPING);
    }
}
