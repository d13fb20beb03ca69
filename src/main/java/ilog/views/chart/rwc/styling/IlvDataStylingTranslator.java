/*
 * Moves the series style elements gathered in the translation context into a new styling element,
 * appended as the last child of the first chart element. It orders the series, and the point
 * elements within each series, by specificity. The sort is stable, so elements with equal
 * specificity keep the order they arrive in.
 */
package ilog.views.chart.rwc.styling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Puts the data styles that the series and point visitors gathered into the configuration:
 * a <code>styling</code> element, last child of the configuration's <code>chart</code>,
 * holds one <code>series</code> element per styled series with its <code>point</code>
 * elements. They are in cascade order, so that the client applies them one after the other
 * and a later one wins: by increasing specificity of their selector (a style for every
 * series before the style of series A), and in the order of the style sheet at equal
 * specificity. With no data style, nothing is added.
 */
public class IlvDataStylingTranslator
{
    /**
     * Every series and point element must carry an Integer under the user data key specificity;
     * compare fails on an element without one.
     */
    private static final Comparator<Element> BY_SPECIFICITY = new Comparator<Element>() {
        public int compare(Element a, Element b)
        {
            return ((Integer) a.getUserData("specificity"))
                .compareTo((Integer) b.getUserData("specificity"));
        }
    };

    /**
     * Translates the rules for the data styling.
     */
    public static void translate(IlvTranslationContext context) throws IlvTranslationException
    {
        if (context.getSeriesStyles().isEmpty())
            return;
        Document document = context.getDocument();
        Element styling = document.createElementNS(
            IlvTranslationUtil.getConfigNamespace(document), "styling");
        List<Element> series = new ArrayList<Element>(context.getSeriesStyles().values());
        Collections.sort(series, BY_SPECIFICITY); // stable: sheet order at equal specificity
        for (Element s : series) {
            List<Element> points = new ArrayList<Element>();
            // All points are collected before any is moved, because appending a child during the
            // sibling walk would change the walk.
            for (Node n = s.getFirstChild(); n != null; n = n.getNextSibling()) {
                if ("point".equals(n.getLocalName()))
                    points.add((Element) n);
            }
            Collections.sort(points, BY_SPECIFICITY);
            for (Element p : points)
                s.appendChild(p); // moves it after the conditions, in the sorted order
            styling.appendChild(s);
        }
        // Takes the first chart element in the configuration namespace.
        document.getElementsByTagNameNS(IlvTranslationUtil.getConfigNamespace(document), "chart")
            .item(0).appendChild(styling);
    }
}
