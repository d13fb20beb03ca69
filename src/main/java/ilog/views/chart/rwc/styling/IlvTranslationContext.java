/*
 * Holds the shared state of one translation run, which each visitor reads and fills in turn. The
 * rules and document are fixed at construction. The property map, exported definitions and series
 * styles build up as visitors run. Later steps read them back, so the order in which visitors run
 * decides what they find.
 */
package ilog.views.chart.rwc.styling;

import ilog.views.util.css.parser.Rule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * What a translation of style sheet rules into an SVG document works on: the rules, the
 * target document, the user agent of the browser that will show it, named properties that
 * visitors store for later steps (such as "Chart.background" and "Legend.background"), the
 * exported object definitions and the data styles gathered by the series and point
 * visitors.
 */
public class IlvTranslationContext
{
    private final Rule[] rules;
    private final Document document;
    /**
     * Starts empty, not null, so callers can test the user agent without a null check.
     */
    private String userAgent = "";
    /**
     * A plain HashMap: keys are unordered, and storing under a key again replaces the value, so
     * the last visitor to store it wins.
     */
    private final Map<String, Object> properties = new HashMap<String, Object>();
    /**
     * Insertion-ordered so that definitions are written out in the order they were exported;
     * exporting the same id again replaces the fragment but keeps its first position.
     */
    private final Map<String, DocumentFragment> exportedObjects =
        new LinkedHashMap<String, DocumentFragment>();
    /**
     * Insertion-ordered by selector text, so the data styles keep the order in which their series
     * rules first appeared.
     */
    private final Map<String, Element> seriesStyles = new LinkedHashMap<String, Element>();

    /**
     * Creates a context for the translation of the rules (null for none) into the document.
     */
    public IlvTranslationContext(Rule[] rules, Document document)
    {
        this.rules = rules;
        this.document = document;
    }

    /**
     * Returns the rules, or null.
     */
    public Rule[] getRules()
    {
        return rules;
    }

    /**
     * Returns the SVG document that the translation fills.
     */
    public Document getDocument()
    {
        return document;
    }

    /**
     * Returns the user agent of the browser, empty when it is not known.
     */
    public String getUserAgent()
    {
        return userAgent;
    }

    /**
     * Sets the user agent of the browser, as its requests send it; null stands for unknown.
     */
    public void setUserAgent(String userAgent)
    {
        // Null is folded to the empty string, keeping getUserAgent never null.
        this.userAgent = userAgent == null ? "" : userAgent;
    }

    /**
     * Returns the value stored under the key, or null.
     */
    public Object getProperty(String key)
    {
        return properties.get(key);
    }

    /**
     * Stores a value under the key for a later step of the translation.
     */
    public void setProperty(String key, Object value)
    {
        properties.put(key, value);
    }

    /**
     * Returns the object definitions to put in the document's <code>defs</code>, by id, in
     * the order they were exported. The map is live: visitors add to it.
     */
    public Map<String, DocumentFragment> getExportedObjects()
    {
        return exportedObjects;
    }

    /**
     * Returns the data styles by the text of their series selector: detached
     * <code>series</code> configuration elements, holding their <code>point</code> styles.
     * The map is live: the series and point visitors add to it.
     */
    public Map<String, Element> getSeriesStyles()
    {
        return seriesStyles;
    }

    /**
     * Returns the URIs of the style sheet's <code>@import</code>s, in order.
     */
    public String[] getImports()
    {
        // A new array is built on each call, from the rules that carry an import, so rules without
        // one are skipped. Null rules give an empty array.
        List<String> imports = new ArrayList<String>();
        if (rules != null) {
            for (Rule rule : rules) {
                if (rule.getImport() != null)
                    imports.add(rule.getImport());
            }
        }
        // Changing the returned array does not change the context.
        return imports.toArray(new String[imports.size()]);
    }
}
