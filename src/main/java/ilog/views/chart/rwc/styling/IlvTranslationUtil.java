/*
 * The static helpers the rule visitors call to turn CSS values into SVG presentation styles.
 * Colours are normalised through a keyword table and IlvColorPropertyEditor into a hex colour and
 * a separate opacity. Fonts are split into the four font properties. Numbers are parsed and
 * re-formatted in short form. Everything ends in setStyle, which rewrites one entry of a
 * "name:value;..." attribute and keeps the rest. Parse failures surface as IlvTranslationException
 * so the caller can tag them with a rule's line.
 */
package ilog.views.chart.rwc.styling;

import ilog.views.util.beans.editor.IlvColorPropertyEditor;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helpers that write CSS values into SVG elements as presentation styles.
 */
public class IlvTranslationUtil
{
    /** The SVG namespace. */
    public static final String SVG_NS = "http://www.w3.org/2000/svg";
    /**
     * Returns the namespace of the configuration elements that the rich web client reads: the one
     * of the configuration chart element that the translator builds.
     */
    public static String getConfigNamespace(Document document)
    {
        // Matches "chart" in any namespace and takes the first, so the configuration chart element
        // must already be in the document and must come before any other element named chart.
        return document.getElementsByTagNameNS("*", "chart").item(0).getNamespaceURI();
    }

    /** The CSS colour keywords with their values. */
    private static final String NAMED_COLORS =
        "aliceblue f0f8ff antiquewhite faebd7 aqua 00ffff aquamarine 7fffd4 "
        + "azure f0ffff beige f5f5dc bisque ffe4c4 black 000000 blanchedalmond ffebcd "
        + "blue 0000ff blueviolet 8a2be2 brown a52a2a burlywood deb887 cadetblue 5f9ea0 "
        + "chartreuse 7fff00 chocolate d2691e coral ff7f50 cornflowerblue 6495ed "
        + "cornsilk fff8dc crimson dc143c cyan 00ffff darkblue 00008b darkcyan 008b8b "
        + "darkgoldenrod b8860b darkgray a9a9a9 darkgreen 006400 darkgrey a9a9a9 "
        + "darkkhaki bdb76b darkmagenta 8b008b darkolivegreen 556b2f darkorange ff8c00 "
        + "darkorchid 9932cc darkred 8b0000 darksalmon e9967a darkseagreen 8fbc8f "
        + "darkslateblue 483d8b darkslategray 2f4f4f darkslategrey 2f4f4f "
        + "darkturquoise 00ced1 darkviolet 9400d3 deeppink ff1493 deepskyblue 00bfff "
        + "dimgray 696969 dimgrey 696969 dodgerblue 1e90ff firebrick b22222 "
        + "floralwhite fffaf0 forestgreen 228b22 fuchsia ff00ff gainsboro dcdcdc "
        + "ghostwhite f8f8ff gold ffd700 goldenrod daa520 gray 808080 grey 808080 "
        + "green 008000 greenyellow adff2f honeydew f0fff0 hotpink ff69b4 "
        + "indianred cd5c5c indigo 4b0082 ivory fffff0 khaki f0e68c lavender e6e6fa "
        + "lavenderblush fff0f5 lawngreen 7cfc00 lemonchiffon fffacd lightblue add8e6 "
        + "lightcoral f08080 lightcyan e0ffff lightgoldenrodyellow fafad2 "
        + "lightgray d3d3d3 lightgreen 90ee90 lightgrey d3d3d3 lightpink ffb6c1 "
        + "lightsalmon ffa07a lightseagreen 20b2aa lightskyblue 87cefa "
        + "lightslategray 778899 lightslategrey 778899 lightsteelblue b0c4de "
        + "lightyellow ffffe0 lime 00ff00 limegreen 32cd32 linen faf0e6 magenta ff00ff "
        + "maroon 800000 mediumaquamarine 66cdaa mediumblue 0000cd mediumorchid ba55d3 "
        + "mediumpurple 9370db mediumseagreen 3cb371 mediumslateblue 7b68ee "
        + "mediumspringgreen 00fa9a mediumturquoise 48d1cc mediumvioletred c71585 "
        + "midnightblue 191970 mintcream f5fffa mistyrose ffe4e1 moccasin ffe4b5 "
        + "navajowhite ffdead navy 000080 oldlace fdf5e6 olive 808000 olivedrab 6b8e23 "
        + "orange ffa500 orangered ff4500 orchid da70d6 palegoldenrod eee8aa "
        + "palegreen 98fb98 paleturquoise afeeee palevioletred db7093 papayawhip ffefd5 "
        + "peachpuff ffdab9 peru cd853f pink ffc0cb plum dda0dd powderblue b0e0e6 "
        + "purple 800080 red ff0000 rosybrown bc8f8f royalblue 4169e1 saddlebrown 8b4513 "
        + "salmon fa8072 sandybrown f4a460 seagreen 2e8b57 seashell fff5ee sienna a0522d "
        + "silver c0c0c0 skyblue 87ceeb slateblue 6a5acd slategray 708090 "
        + "slategrey 708090 snow fffafa springgreen 00ff7f steelblue 4682b4 tan d2b48c "
        + "teal 008080 thistle d8bfd8 tomato ff6347 turquoise 40e0d0 violet ee82ee "
        + "wheat f5deb3 white ffffff whitesmoke f5f5f5 yellow ffff00 yellowgreen 9acd32 ";
    private static final Map<String, String> colors = new HashMap<String, String>();

    static {
        // The table is read as name/value pairs. The trailing space yields no empty last token
        // because split drops trailing empty strings, so the tokens always pair up.
        String[] t = NAMED_COLORS.split(" ");
        // Each value gets its "#" here, so lookups return text in the form parseColor hands on to
        // IlvColorPropertyEditor.
        for (int i = 0; i < t.length; i += 2)
            colors.put(t[i], "#" + t[i + 1]);
    }

    /**
     * Sets a colour in the element: the property (such as "fill") of the style held by the
     * attribute (such as "style") becomes the colour as #rrggbb, and the opacity property
     * (such as "fill-opacity"; null for none) becomes its opacity. The other entries of
     * the style stay.
     * @param cssColor a colour keyword, "transparent", #rgb, #rrggbb, #rrggbbaa, rgb(r, g, b) or
     * rgba(r, g, b, a), where r, g, b are 0..255 or percentages and a is 0..1.
     * @throws IlvTranslationException when cssColor is not a colour.
     */
    public static void setColor(Element element, String attribute, String property,
                                String opacityProperty, String cssColor)
        throws IlvTranslationException
    {
        String[] color = parseColor(cssColor);
        setStyle(element, attribute, property, color[0]);
        if (opacityProperty != null)
            setStyle(element, attribute, opacityProperty, color[1]);
    }

    /**
     * Returns a CSS colour as { "#rrggbb", opacity }, the opacity as a number from 0 to 1 (to two
     * decimals). The # and rgb() forms are read by IlvColorPropertyEditor.parseColor.
     * @throws IlvTranslationException when the text is not a colour.
     */
    public static String[] parseColor(String cssColor) throws IlvTranslationException
    {
        // Null is treated like empty text, which matches nothing below and so throws. Lowercasing
        // lets "Red" and "RED" hit the keyword table.
        String t = cssColor == null ? "" : cssColor.trim().toLowerCase(Locale.ROOT);
        // Handled before the table because it is not a colour with its own value. It gives black
        // at opacity 0.
        if (t.equals("transparent"))
            return new String[] { "#000000", "0" };
        // Keywords become "#rrggbb", so "red" continues as "#ff0000"; other text passes through
        // unchanged.
        t = colors.containsKey(t) ? colors.get(t) : t;
        try {
            // Only # and rgb/rgba text is handed to the parser. Anything else, including url(...)
            // and unknown words, falls through to the exception.
            if (t.startsWith("#") || t.startsWith("rgb")) {
                Color c = IlvColorPropertyEditor.parseColor(t);
                // The mask drops alpha from the packed RGB, so 0x80ff0000 gives "#ff0000". Alpha
                // 128 becomes 128/2.55 = 50.2, which rounds to 50 and gives 0.5, written "0.5".
                // Alpha 255 gives "1".
                return new String[] { String.format("#%06x", c.getRGB() & 0xffffff),
                                      formatNumber(Math.round(c.getAlpha() / 2.55) / 100.0) };
            }
        } catch (IllegalArgumentException ex) {
            // falls through to the error below
        }
        throw new IlvTranslationException("Not a colour: " + cssColor);
    }

    /**
     * Sets one property of the style ("name:value;name:value") held by an attribute of the
     * element, keeping the other properties; a null value removes the property.
     */
    public static void setStyle(Element element, String attribute, String property,
                                String value)
    {
        // A LinkedHashMap keeps the entries in their written order, and replacing an existing
        // property keeps its place. "fill:red;stroke:blue" with fill set to "#000000" becomes
        // "fill:#000000;stroke:blue".
        Map<String, String> style = new LinkedHashMap<String, String>();
        // DOM getAttribute returns empty text for a missing attribute, so a new style starts from
        // an empty map.
        for (String entry : element.getAttribute(attribute).split(";")) {
            int colon = entry.indexOf(':');
            // Entries without a colon, or with nothing before it, are dropped; this includes the
            // empty piece left by a trailing ";".
            if (colon > 0)
                style.put(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
        }
        if (value == null)
            style.remove(property);
        else
            style.put(property, value);
        // Written back with no trailing semicolon and no spaces around ":".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : style.entrySet())
            sb.append(sb.length() == 0 ? "" : ";").append(e.getKey()).append(':')
                .append(e.getValue());
        // Removing the last property removes the attribute rather than leaving it empty.
        if (sb.length() == 0)
            element.removeAttribute(attribute);
        else
            element.setAttribute(attribute, sb.toString());
    }

    /**
     * Sets the font-family, font-size, font-weight and font-style properties of the style
     * held by an attribute of the element.
     * @param font a CSS font, "[style] [weight] size[/line-height] [family, ...]" such as
     * "bold 12px Arial", or a font as java.awt.Font.decode reads it, such as "Arial-BOLD-12".
     * @throws IlvTranslationException when the text gives no font size.
     */
    public static void setFont(Element element, String attribute, String font)
        throws IlvTranslationException
    {
        String t = font.trim();
        // Style and weight default to normal, so CSS text without them resets both. Size stays
        // null until a size is found, and that is the check for success.
        String style = "normal", weight = "normal", size = null, family = null;
        // The family may hold spaces, but no word before the last starts a CSS size.
        if (t.matches("(?!(.*\\s)?[\\d.]\\S*\\s)[^\\s,\"]+( [^\\s,\"]+)*"
                      + "-(((?i)plain|bold|italic|bolditalic)(-\\d+)?|\\d+)")) {
            // The java.awt.Font.decode form, such as "Times New Roman-bold-12", gives family
            // "Times New Roman", size "12" and bold weight.
            Font f = Font.decode(t);
            family = f.getName();
            size = String.valueOf(f.getSize());
            style = f.isItalic() ? "italic" : style;
            weight = f.isBold() ? "bold" : weight;
        } else {
            // CSS form: leading style and weight words are read until the first word that starts
            // with a digit or "."; that word is the size and the rest of the text is the family.
            String[] words = t.split("\\s+");
            // The loop stops at the size, and an unknown word before it breaks out. "foo 12px"
            // therefore leaves size null and throws.
            for (int i = 0; i < words.length && size == null; i++) {
                String w = words[i].toLowerCase(Locale.ROOT);
                if (w.equals("italic") || w.equals("oblique"))
                    style = w;
                else if (w.matches("bold|bolder|lighter|[1-9]00"))
                    weight = w;
                else if (w.matches("[\\d.].*")) {
                    // A line height after "/" is dropped, so "12px/14px" gives size "12px".
                    size = words[i].replaceFirst("/.*", "");
                    // The family is the original text after the size word, case and commas kept.
                    // "bold 12px Arial, serif" gives "Arial, serif".
                    int at = t.indexOf(words[i]) + words[i].length();
                    // No text after the size leaves family null, and font-family is then left as
                    // it was.
                    family = at < t.length() ? t.substring(at).trim() : null;
                } else if (!w.equals("normal"))
                    break;
            }
        }
        if (size == null)
            throw new IlvTranslationException("Not a font: " + font);
        // Only a non-empty family is written, so a font without one keeps any family set earlier.
        if (family != null && family.length() > 0)
            setStyle(element, attribute, "font-family", family);
        // A bare number is a size in pixels; CSS wants the unit written.
        setStyle(element, attribute, "font-size", size.matches("[0-9.]+") ? size + "px" : size);
        // Weight and style are always written, so "12px Arial" resets an earlier bold to normal.
        setStyle(element, attribute, "font-weight", weight);
        setStyle(element, attribute, "font-style", style);
    }

    /**
     * Returns a number written as CSS, with an optional "px" unit.
     * @throws IlvTranslationException when the text is not a finite number.
     */
    public static double parseNumber(String text) throws IlvTranslationException
    {
        try {
            // Only a trailing "px" is removed, so "12px" gives 12 while "12em" fails to parse and
            // throws.
            double d = Double.parseDouble(text.trim().replaceFirst("px$", ""));
            // Double.parseDouble accepts "NaN" and "Infinity", so they are rejected here.
            if (!Double.isNaN(d) && !Double.isInfinite(d))
                return d;
        } catch (NumberFormatException ex) {
            // falls through to the error below
        }
        throw new IlvTranslationException("Not a number: " + text);
    }

    /**
     * Returns a number as short text: 1 as "1", 0.5 as "0.5".
     */
    public static String formatNumber(double d)
    {
        // toPlainString avoids exponent form after trailing zeros are stripped, so 100.0 is
        // written as "100" and not "1E+2".
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /**
     * Splits a list on the commas that are not inside parentheses, so that
     * "0 red, 1 rgba(0, 0, 255, 0.5)" gives two items; the items are trimmed.
     */
    public static List<String> splitList(String text)
    {
        List<String> items = new ArrayList<String>();
        int depth = 0, start = 0;
        // The loop runs one step past the end, where a ',' is assumed, so the last item is added
        // like the others.
        for (int i = 0; i <= text.length(); i++) {
            // Empty text therefore gives one empty item, not an empty list.
            char c = i < text.length() ? text.charAt(i) : ',';
            if (c == '(')
                depth++;
            else if (c == ')')
                depth--;
            else if (c == ',' && depth <= 0) {
                // Commas split only at depth zero or below. "a, (b, c)" gives "a" and "(b, c)".
                items.add(text.substring(start, i).trim());
                start = i + 1;
            }
        }
        return items;
    }
}
