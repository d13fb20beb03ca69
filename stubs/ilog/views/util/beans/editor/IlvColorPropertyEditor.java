// Small stand-in for the maker's bean utility library, which is not available here.
// It edits a java.awt.Color as text: a colour name ("red"), "#rrggbb", "#aarrggbb" or
// "r,g,b[,a]".
package ilog.views.util.beans.editor;

import java.awt.Color;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.Field;
import java.util.Locale;

public class IlvColorPropertyEditor extends PropertyEditorSupport
{
    /**
     * Returns the colour written in the text.
     * @throws IllegalArgumentException when the text is not a colour.
     */
    public static Color parseColor(String text)
    {
        String t = text.trim();
        try {
            if (t.startsWith("#")) {
                long v = Long.parseLong(t.substring(1), 16);
                return new Color((int) v, t.length() == 9);
            }
            if (t.indexOf(',') > 0) {
                String[] p = t.split(",");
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

    /**
     * Returns the colour as "#rrggbb", or "#aarrggbb" when it is not opaque.
     */
    public static String toText(Color c)
    {
        return c.getAlpha() == 255 ? String.format("#%06x", c.getRGB() & 0xffffff)
                                   : String.format("#%08x", c.getRGB());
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
