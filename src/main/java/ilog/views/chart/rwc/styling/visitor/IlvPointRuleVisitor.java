/*
 * Attaches each point rule's style, as a detached point element, to a series data style that it
 * shares with the series visitor, so point styles nest inside the series they refine. Both
 * visitors reach the same map through the context, keyed by selector text, and reuse one property
 * table.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.css.parser.Selector;
import ilog.views.util.css.parser.SimpleSelector;

import org.w3c.dom.Element;

/**
 * Gathers the rules whose subject is of type <code>point</code> into the context's data
 * styles: a <code>point</code> element with the point conditions (such as
 * <code>[index='3']</code>) and the declarations as SVG style, inside the data style of
 * the series that the nearest <code>series</code> part of the selector names, or of every
 * series when no part does. Selectors with pseudo-classes are skipped.
 */
public class IlvPointRuleVisitor extends IlvRuleVisitor
{
    /**
     * A sentinel compared by identity in the loop below to tell whether a series part has been
     * found yet; when none is found, it is also the selector whose data style receives the point.
     */
    private static final SimpleSelector ANY_SERIES =
        new SimpleSelector((char) 0, "series", null, null, null, null);

    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        for (Selector s : rule.getSelectors()) {
            SimpleSelector[] parts = s.getSimpleSelectors();
            SimpleSelector subject = s.getSubject();
            if (!"point".equals(subject.getType()) || subject.getPseudoClasses().length > 0)
                continue;
            SimpleSelector series = ANY_SERIES;
            // The scan runs from the part nearest the subject outwards and stops at the first
            // series part, so for "series#A point[index='3']" it picks series#A.
            for (int i = parts.length - 2; i >= 0 && series == ANY_SERIES; i--) {
                if ("series".equals(parts[i].getType()))
                    series = parts[i];
            }
            // A pseudo-class on the chosen series part skips the whole selector rather than
            // falling back to every series.
            if (series.getPseudoClasses().length > 0)
                continue;
            Element point = IlvSeriesRuleVisitor.createStyle(context, "point", subject);
            IlvSeriesRuleVisitor.getSeriesStyle(context, series).appendChild(point);
            translate(rule.getDeclarations(), point, IlvSeriesRuleVisitor.MAPPING);
        }
    }
}
