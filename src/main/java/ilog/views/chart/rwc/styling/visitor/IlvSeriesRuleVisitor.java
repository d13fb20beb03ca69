/*
 * Builds the configuration's series and point data styles from style rules. visit copies each
 * series rule's declarations onto its series style. getSeriesStyle keeps one element per selector
 * text in the context map and creates it on first use, so every rule with the same series selector
 * adds to a single element. createStyle and addCondition turn a simple selector into a detached
 * element that carries condition children and its specificity as user data. The point visitor
 * calls both package methods and reuses the property table, so the map and the table are shared
 * between the two visitors.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.chart.rwc.styling.IlvTranslationUtil;
import ilog.views.util.css.parser.AttributeCondition;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.css.parser.Selector;
import ilog.views.util.css.parser.SimpleSelector;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Gathers the rules whose subject is of type <code>series</code> into the context's data
 * styles: one <code>series</code> element per distinct series selector (such as
 * <code>series[name='A']</code>, or <code>series</code> for every series), holding the
 * selector's conditions as <code>condition</code> elements (an id <code>#A</code> is the
 * condition <code>name = A</code>, a class <code>.c</code> is <code>class ~= c</code>) and
 * the declarations as SVG style: <code>color1</code> fills, <code>color2</code> strokes.
 * Selectors with pseudo-classes are skipped: the client has no state to test them on.
 */
public class IlvSeriesRuleVisitor extends IlvRuleVisitor
{
    /** The data point style properties, as the points of a series take them too. */
    static final String[][] MAPPING = {
        { "color1", PAINT, "style", "fill", "fill-opacity" },
        { "color2", PAINT, "style", "stroke", "stroke-opacity" },
        { "lineWidth", NUMBER, "style", "stroke-width", null },
        { "stroke", NUMBER, "style", "stroke-width", null },
        { "lineStyle", DASHES, "style", "stroke-dasharray", null },
        { "endCap", KEYWORD, "style", "stroke-linecap", "butt round square" },
        { "lineJoin", KEYWORD, "style", "stroke-linejoin", "miter round bevel" },
        { "miterLimit", NUMBER, "style", "stroke-miterlimit", null },
        { "visible", VISIBLE, "style", "display", null },
        { "renderingType", TEXT, null, "renderingType", null },
    };

    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        for (Selector s : rule.getSelectors()) {
            SimpleSelector subject = s.getSubject();
            // Only the subject is turned into conditions; ancestor parts of a selector such as
            // "chart series" add none.
            if ("series".equals(subject.getType()) && subject.getPseudoClasses().length == 0)
                translate(rule.getDeclarations(), getSeriesStyle(context, subject), MAPPING);
        }
    }

    /**
     * Returns the data style of the series selector, made on first use.
     */
    static Element getSeriesStyle(IlvTranslationContext context, SimpleSelector series)
    {
        Map<String, Element> styles = context.getSeriesStyles();
        // The key is the selector's text, so two rules written alike share one element, while
        // selectors whose text differs get separate elements.
        Element style = styles.get(series.toString());
        if (style == null) {
            style = createStyle(context, "series", series);
            styles.put(series.toString(), style);
        }
        return style;
    }

    /**
     * Makes a detached configuration element of the tag with the conditions of the
     * selector, its specificity kept as the user data "specificity".
     */
    static Element createStyle(IlvTranslationContext context, String tag, SimpleSelector s)
    {
        Element style = context.getDocument().createElementNS(
            IlvTranslationUtil.getConfigNamespace(context.getDocument()), tag);
        // The specificity travels as DOM user data rather than as an attribute, so whatever orders
        // the styles can read it without it being written into the element's attributes.
        style.setUserData("specificity", Integer.valueOf(s.getSpecificity()), null);
        // Example: series#A.c[kind='x'] yields three conditions in this order: name = A, class ~=
        // c, then kind with the selector's operator and value.
        if (s.getID() != null)
            addCondition(style, "name", "=", s.getID());
        for (String c : s.getCSSClasses())
            addCondition(style, "class", "~=", c);
        for (AttributeCondition a : s.getAttributes())
            addCondition(style, a.getName(), a.getOperator(), a.getValue());
        return style;
    }

    private static void addCondition(Element style, String attribute, String operator,
                                     String value)
    {
        Element c = style.getOwnerDocument().createElementNS(
            IlvTranslationUtil.getConfigNamespace(style.getOwnerDocument()),
                                                             "condition");
        c.setAttribute("attribute", attribute);
        // An attribute condition with no operator, such as [kind], is written with the attribute
        // name alone and no operator or value.
        if (operator != null) {
            c.setAttribute("operator", operator);
            c.setAttribute("value", value);
        }
        style.appendChild(c);
    }
}
