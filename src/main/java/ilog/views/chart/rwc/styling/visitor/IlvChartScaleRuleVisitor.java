/*
 * Routes one style rule to the x scale, the y scale or both in the configuration, and copies its
 * declarations onto each target through one shared property table. The visitor holds no state of
 * its own, so each rule is handled independently of the others.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.util.css.parser.Rule;

/**
 * Translates the rules of type <code>xScale</code>, <code>yScale</code> and
 * <code>scale</code> (both) onto the configuration's <code>xscale</code> and
 * <code>yscale</code> elements: the style strokes the axis line and ticks,
 * <code>label-style</code> and <code>title-style</code> style the texts.
 */
public class IlvChartScaleRuleVisitor extends IlvRuleVisitor
{
    /**
     * Each row gives the style property, its value kind, the attribute that gathers it as style
     * (null when the value is written directly), the target property or attribute name, and a
     * fifth slot that colour rows use for their opacity property. One table serves both axes, so a
     * property added here reaches xscale and yscale alike.
     */
    private static final String[][] MAPPING = {
        { "foreground", COLOR, "style", "stroke", "stroke-opacity" },
        { "axisStroke", NUMBER, "style", "stroke-width", null },
        { "visible", VISIBLE, "style", "display", null },
        { "labelColor", COLOR, "label-style", "fill", "fill-opacity" },
        { "labelFont", FONT, "label-style", null, null },
        { "titleFont", FONT, "title-style", null, null },
        { "title", TEXT, null, "title", null },
        { "labelVisible", BOOLEAN, null, "labelVisible", null },
        { "majorTickVisible", BOOLEAN, null, "majorTickVisible", null },
        { "minorTickVisible", BOOLEAN, null, "minorTickVisible", null },
        { "majorTickSize", NUMBER, null, "majorTickSize", null },
        { "minorTickSize", NUMBER, null, "minorTickSize", null },
        { "labelRotation", NUMBER, null, "labelRotation", null },
    };

    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        // The generic scale test shares a branch with each axis test, so a rule that names both
        // scale and xScale is still translated onto xscale only once.
        boolean both = appliesTo(rule, "scale");
        if (both || appliesTo(rule, "xScale"))
            translate(rule.getDeclarations(), getConfigElement(context, "xscale"), MAPPING);
        if (both || appliesTo(rule, "yScale"))
            translate(rule.getDeclarations(), getConfigElement(context, "yscale"), MAPPING);
    }
}
