// Small stand-in for the maker's bean utility library, which is not available here.
// It edits a java.awt.Color as text: a colour name ("red"), "#rgb", "#rrggbb", "#rrggbbaa",
// "r,g,b[,a]", "rgb(r,g,b)" or "rgba(r,g,b,a)".
package ilog.views.util.beans.editor;

import java.awt.Color;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IlvColorPropertyEditor extends PropertyEditorSupport
{
    private static final Pattern RGB = Pattern.compile("(?i)(rgba?)\\((.*)\\)");

    /**
     * Returns the colour written in the text: a name of a Color constant, "#rgb", "#rrggbb",
     * "#rrggbbaa", "r,g,b[,a]" (0 to 255), or "rgb(r,g,b)" and "rgba(r,g,b,a)" (r, g, b from 0
     * to 255 or percentages, a from 0 to 1; clamped).
     * @throws IllegalArgumentException when the text is not a colour.
     */
    public static Color parseColor(String text)
    {
        String t = text.trim();
        Matcher m = RGB.matcher(t);
        try {
            if (t.matches("#([0-9a-fA-F]{3}){1,2}|#[0-9a-fA-F]{8}")) {
                String h = t.length() == 4 ? t.substring(1).replaceAll("(.)", "$1$1") : t.substring(1);
                long v = Long.parseLong(h, 16);
                return new Color((int) (h.length() == 8 ? v >> 8 | v << 24 : v), h.length() == 8);
            }
            String[] p = m.matches() ? m.group(2).split(",") : null;
            if (p != null && p.length == m.group(1).length()) { // 3 numbers in rgb(), 4 in rgba()
                double a = p.length > 3 ? Math.max(0, Math.min(1, Double.parseDouble(p[3]))) : 1;
                return new Color(channel(p[0]), channel(p[1]), channel(p[2]), (int) Math.round(a * 255));
            }
            if (t.indexOf(',') > 0) {
                p = t.split(",");
                int a = p.length > 3 ? Integer.parseInt(p[3].trim()) : 255;
                return new Color(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
                                 Integer.parseInt(p[2].trim()), a);
            }
            Field f = Color.class.getField(t.toUpperCase(Locale.ROOT).replace(' ', '_'));
            return (Color) f.get(null);
        } catch (Exception ex) {
            throw new IllegalArgumentException("Not a colour: " + text);
        }
    }

    private static int channel(String text)
    {
        String t = text.trim();
        double v = t.endsWith("%") ? Double.parseDouble(t.substring(0, t.length() - 1)) * 255 / 100
                                   : Double.parseDouble(t);
        return (int) Math.round(Math.max(0, Math.min(255, v)));
    }

    /**
     * Returns the colour as "#rrggbb", or "#rrggbbaa" when it is not opaque.
     */
    public static String toText(Color c)
    {
        String text = String.format("#%06x", c.getRGB() & 0xffffff);
        return c.getAlpha() == 255 ? text : text + String.format("%02x", c.getAlpha());
    }

    @Override
    public String getAsText()
    {
        return getValue() == null ? "" : toText((Color) getValue());
    }

    @Override
    public void setAsText(String text)
    {
        setValue(text == null || text.trim().length() == 0 ? null : parseColor(text));
    }
}
