// Small stand-in for the maker's bean utility library, which is not available here.
// It edits a java.awt.Paint as text: a colour, or a vertical/horizontal gradient written
// "gradient(x1,y1,color1,x2,y2,color2)" with colours as "#rrggbb".
package ilog.views.util.beans.editor;

import java.awt.Color;
import java.awt.GradientPaint;
import java.beans.PropertyEditorSupport;

public class IlvPaintPropertyEditor extends PropertyEditorSupport
{
    @Override
    public String getAsText()
    {
        Object v = getValue();
        if (v instanceof GradientPaint) {
            GradientPaint p = (GradientPaint) v;
            return "gradient(" + p.getPoint1().getX() + "," + p.getPoint1().getY() + ","
                + IlvColorPropertyEditor.toText(p.getColor1()) + "," + p.getPoint2().getX() + ","
                + p.getPoint2().getY() + "," + IlvColorPropertyEditor.toText(p.getColor2()) + ")";
        }
        return v instanceof Color ? IlvColorPropertyEditor.toText((Color) v) : "";
    }

    /**
     * @throws IllegalArgumentException when the text is neither a colour nor a gradient.
     */
    @Override
    public void setAsText(String text)
    {
        String t = text == null ? "" : text.trim();
        if (t.length() == 0) {
            setValue(null);
        } else if (t.startsWith("gradient(") && t.endsWith(")")) {
            String[] p = t.substring(9, t.length() - 1).split(",");
            if (p.length != 6) {
                throw new IllegalArgumentException("Not a gradient: " + text);
            }
            try {
                setValue(new GradientPaint(Float.parseFloat(p[0]), Float.parseFloat(p[1]),
                                           IlvColorPropertyEditor.parseColor(p[2]),
                                           Float.parseFloat(p[3]), Float.parseFloat(p[4]),
                                           IlvColorPropertyEditor.parseColor(p[5])));
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException("Not a gradient: " + text);
            }
        } else {
            setValue(IlvColorPropertyEditor.parseColor(t));
        }
    }
}
