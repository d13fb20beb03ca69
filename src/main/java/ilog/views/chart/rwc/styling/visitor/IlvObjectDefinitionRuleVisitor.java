/*
 * Turns gradient-defining style rules into detached SVG gradient elements built in the context's
 * document, and files each one in the context's exported objects under its id. visit keeps only
 * the selectors whose subject is a gradient type carrying an id. export builds the element: plain
 * declarations become attributes, while the stops declaration expands into stop children. A rule
 * with several matching selectors builds one fragment per selector, all from the same
 * declarations.
 */
package ilog.views.chart.rwc.styling.visitor;

import ilog.views.chart.rwc.styling.IlvRuleVisitor;
import ilog.views.chart.rwc.styling.IlvTranslationContext;
import ilog.views.chart.rwc.styling.IlvTranslationException;
import ilog.views.chart.rwc.styling.IlvTranslationUtil;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.css.parser.Selector;
import ilog.views.util.css.parser.SimpleSelector;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * Exports the rules that define reusable SVG objects: a selector
 * <code>linearGradient#id</code> or <code>radialGradient#id</code> defines a gradient of
 * that id, which paints then name as <code>url(#id)</code>. The declaration
 * <code>stops</code> lists the stops as "offset colour" pairs separated by commas
 * (<code>stops: "0 red, 100% rgba(0, 0, 255, 0.5)"</code>); every other declaration
 * (x1, y1, x2, y2, cx, cy, r, fx, fy, gradientUnits, spreadMethod, gradientTransform)
 * becomes an attribute of the gradient. Each definition is exported as a document
 * fragment under its id; a later definition of the same id replaces an earlier one.
 */
public class IlvObjectDefinitionRuleVisitor extends IlvRuleVisitor
{
    @Override
    public void visit(Rule rule, IlvTranslationContext context) throws IlvTranslationException
    {
        for (Selector s : rule.getSelectors()) {
            SimpleSelector subject = s.getSubject();
            String type = subject.getType();
            // A selector without an id is ignored because the exported map is keyed by the id and
            // the element needs it as its own id attribute.
            if (subject.getID() != null
                && ("linearGradient".equals(type) || "radialGradient".equals(type)))
                export(rule, type, subject.getID(), context);
        }
    }

    private static void export(Rule rule, String type, String id,
                               IlvTranslationContext context)
        throws IlvTranslationException
    {
        Document document = context.getDocument();
        Element gradient = document.createElementNS(IlvTranslationUtil.SVG_NS, type);
        gradient.setAttributeNS(null, "id", id);
        for (Declaration d : rule.getDeclarations()) {
            // Any property other than stops is copied as an attribute with its value trimmed; a
            // property name that is not a valid XML name makes the DOM throw, and that is reported
            // as a translation error naming the property.
            if (!d.getProperty().equals("stops")) {
                try {
                    gradient.setAttributeNS(null, d.getProperty(), d.getValue().trim());
                } catch (DOMException ex) {
                    throw new IlvTranslationException("Not an attribute: " + d.getProperty());
                }
                continue;
            }
            // Each item is split at its first space, so "100% rgba(0, 0, 255, 0.5)" gives the
            // offset "100%" and the colour "rgba(0, 0, 255, 0.5)". An item with no space has no
            // colour and fails the whole rule.
            for (String item : IlvTranslationUtil.splitList(d.getValue())) {
                int space = item.indexOf(' ');
                if (space < 0)
                    throw new IlvTranslationException("Not a gradient stop: " + item);
                String offset = item.substring(0, space);
                // The percent sign is stripped before parsing and put back after formatting, so
                // "50%" stays a percentage while "0.5" stays a fraction.
                boolean percent = offset.endsWith("%");
                double value = IlvTranslationUtil.parseNumber(
                    percent ? offset.substring(0, offset.length() - 1) : offset);
                Element stop = document.createElementNS(IlvTranslationUtil.SVG_NS, "stop");
                stop.setAttributeNS(null, "offset",
                                    IlvTranslationUtil.formatNumber(value) + (percent ? "%" : ""));
                // The text after the first space is passed whole as the colour, so a colour
                // containing spaces reaches the helper intact.
                IlvTranslationUtil.setColor(stop, "style", "stop-color", "stop-opacity",
                                            item.substring(space + 1));
                gradient.appendChild(stop);
            }
        }
        // The gradient is never attached to the document's tree; only the fragment held in the
        // exported map keeps it.
        DocumentFragment fragment = document.createDocumentFragment();
        fragment.appendChild(gradient);
        context.getExportedObjects().put(id, fragment);
    }
}
