/*
 * Gives the concrete visitors two lookups and a table-driven writer. appliesTo picks the rules a
 * visitor handles, and getConfigElement finds the element those rules write to. translate then
 * walks the rule's declarations against the visitor's mapping rows and dispatches each matched
 * value on its kind. The helpers in IlvTranslationUtil do the colour, font, number and
 * style-attribute work. A value that fails its kind throws IlvTranslationException and stops the
 * rule at that declaration. Declarations written before the failure stay on the element.
 */
package ilog.views.chart.rwc.styling;

import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.css.parser.Selector;

import java.util.Locale;

import org.w3c.dom.Element;

/**
 * A step of the translation that sees each rule of the style sheet in turn. Most visitors
 * handle the rules that style one object of the chart and write their declarations onto the
 * configuration element of that object, through a mapping table: each row is
 * <code>{ CSS property, kind, attribute, SVG name, extra }</code>. The CSS property is the
 * name the chart's own bean uses; the kind says how the value is read and written (the
 * constants below); the attribute is the element attribute that holds a style
 * ("name:value;..."), in which the SVG name is set, or null to set the element attribute
 * named by the SVG name itself. Declarations that no row names are left to the chart's
 * own styling and skipped.
 */
public abstract class IlvRuleVisitor
{
    /** A colour; extra names the opacity property, or is null. */
    protected static final String COLOR = "color";
    /** A colour or a url(#id) reference to a definition; extra names the opacity property. */
    protected static final String PAINT = "paint";
    /** A font, written as font-family, font-size, font-weight and font-style. */
    protected static final String FONT = "font";
    /** A number, with an optional px unit. */
    protected static final String NUMBER = "number";
    /** true or false. */
    protected static final String BOOLEAN = "boolean";
    /** true or false, written as the display value inline or none. */
    protected static final String VISIBLE = "visible";
    /** Anti-aliasing on or off, written as the rendering hint geometricPrecision or
     *  optimizeSpeed. */
    protected static final String QUALITY = "quality";
    /** Any text, copied. */
    protected static final String TEXT = "text";
    /** Margins "top,left,bottom,right" in integers, or empty for automatic margins. */
    protected static final String MARGINS = "margins";
    /** A dash pattern: numbers separated by commas or spaces; empty or none for solid. */
    protected static final String DASHES = "dashes";
    /** One of the words listed in extra, in any case, with an optional prefix such as CAP_. */
    protected static final String KEYWORD = "keyword";

    /**
     * Handles one rule.
     * @throws IlvTranslationException when a declaration cannot be translated.
     */
    public abstract void visit(Rule rule, IlvTranslationContext context)
        throws IlvTranslationException;

    /**
     * Returns true when a selector of the rule styles objects of the type: when the type is
     * the one of its subject (its last part).
     */
    protected static boolean appliesTo(Rule rule, String type)
    {
        // Only the subject of each selector is compared, so a rule whose selector is "chart
        // legend" applies to "legend" and not to "chart"; one matching selector in a list is
        // enough.
        for (Selector s : rule.getSelectors()) {
            if (type.equals(s.getSubject().getType()))
                return true;
        }
        return false;
    }

    /**
     * Returns the first configuration element of the tag in the document.
     */
    protected static Element getConfigElement(IlvTranslationContext context, String tag)
    {
        // Looks the tag up in the namespace of the document's configuration chart element, so that
        // element must exist before any visitor runs; with no element of the tag, item(0) gives
        // null.
        return (Element) context.getDocument().getElementsByTagNameNS(
            IlvTranslationUtil.getConfigNamespace(context.getDocument()), tag).item(0);
    }

    /**
     * Writes the declarations that the mapping names onto the element, in order.
     * @throws IlvTranslationException when a value does not suit its kind.
     */
    protected static void translate(Declaration[] declarations, Element element,
                                    String[][] mapping)
        throws IlvTranslationException
    {
        // Declarations drive the outer loop, so they are written in sheet order and a later
        // declaration of the same target overwrites an earlier one. For example, background then
        // backgroundPaint leaves the backgroundPaint fill. Every matching row is applied, not just
        // the first.
        for (Declaration d : declarations) {
            for (String[] m : mapping) {
                if (m[0].equals(d.getProperty()))
                    translate(d.getValue().trim(), element, m[1], m[2], m[3], m[4]);
            }
        }
    }

    private static void translate(String v, Element e, String kind, String attribute,
                                  String name, String extra)
        throws IlvTranslationException
    {
        // Kinds are compared by identity, so a mapping row must hold these very constants. A PAINT
        // value that is not url(...) is read as a colour, with its opacity going to extra.
        if (kind == COLOR || (kind == PAINT && !v.startsWith("url("))) {
            IlvTranslationUtil.setColor(e, attribute, name, extra, v);
        } else if (kind == PAINT) {
            // A url(#id) paint is written as given, and the opacity property is removed because an
            // earlier colour may have set it. For example, "url(#g)" gives fill:url(#g) and drops
            // fill-opacity.
            put(e, attribute, name, v);
            put(e, attribute, extra, null);
        } else if (kind == FONT) {
            IlvTranslationUtil.setFont(e, attribute, v);
        } else if (kind == NUMBER) {
            // Parsing then formatting normalises the value, so "2.50px" is written as "2.5".
            put(e, attribute, name,
                IlvTranslationUtil.formatNumber(IlvTranslationUtil.parseNumber(v)));
        } else if (kind == BOOLEAN) {
            put(e, attribute, name, String.valueOf(parseBoolean(v)));
        } else if (kind == VISIBLE) {
            put(e, attribute, name, parseBoolean(v) ? "inline" : "none");
        } else if (kind == QUALITY) {
            put(e, attribute, name, parseBoolean(v) ? "geometricPrecision" : "optimizeSpeed");
        } else if (kind == MARGINS) {
            // The pattern accepts an empty value (automatic margins) or exactly four integers,
            // with spaces allowed around each. Whitespace is then stripped, so " 10, 5 ,10,5" is
            // written as "10,5,10,5".
            if (!v.matches("|\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*){3}"))
                throw new IlvTranslationException("Not margins: " + v);
            put(e, attribute, name, v.replaceAll("\\s", ""));
        } else if (kind == DASHES) {
            StringBuilder sb = new StringBuilder();
            // The value was trimmed by the caller, so the split yields no empty leading item.
            // "4px, 2" is written as "4,2", while an empty value or "none" gives "none".
            if (!v.equals("") && !v.equalsIgnoreCase("none")) {
                for (String n : v.split("[,\\s]+"))
                    sb.append(sb.length() == 0 ? "" : ",")
                        .append(IlvTranslationUtil.formatNumber(IlvTranslationUtil.parseNumber(n)));
            }
            put(e, attribute, name, sb.length() == 0 ? "none" : sb.toString());
        } else if (kind == KEYWORD) {
            // Everything up to the first underscore is dropped, and with no underscore indexOf
            // gives -1, so the whole value is kept. "CAP_ROUND" becomes "round". The word is
            // lowercased, so the words in extra must be lowercase to match.
            String w = v.substring(v.indexOf('_') + 1).toLowerCase(Locale.ROOT);
            // Padding both sides with spaces makes the test match whole words only, so "rou" does
            // not match "round"; an empty word, as from "CAP_", is rejected.
            if (w.length() == 0 || !(" " + extra + " ").contains(" " + w + " "))
                throw new IlvTranslationException("Not one of " + extra + ": " + v);
            put(e, attribute, name, w);
        } else {
            // TEXT and any kind not handled above are copied unchanged.
            put(e, attribute, name, v);
        }
    }

    private static boolean parseBoolean(String v) throws IlvTranslationException
    {
        // Accepts exactly true or false in any case; anything else, such as "1" or "yes", throws.
        if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false"))
            return v.equalsIgnoreCase("true");
        throw new IlvTranslationException("Not true or false: " + v);
    }

    private static void put(Element e, String attribute, String name, String value)
    {
        // A row with no SVG name writes nothing; the PAINT branch relies on this when extra is
        // null.
        if (name == null)
            return;
        // With a style attribute only that one entry changes. Otherwise the element attribute
        // itself is set, or removed when the value is null.
        if (attribute != null)
            IlvTranslationUtil.setStyle(e, attribute, name, value);
        else if (value == null)
            e.removeAttribute(name);
        else
            e.setAttribute(name, value);
    }
}
