// Small stand-in for the maker's bean utility library, which is not available here.
// It edits a line style, a dash pattern held as a float array, as text.
package ilog.views.util.beans.editor;

import java.beans.PropertyEditorSupport;

/**
 * Edits a dash pattern: the lengths of the dashes and gaps separated by commas or spaces
 * ("6,3"); empty text or "SOLID" is a solid line (null).
 */
public class IlvLineStylePropertyEditor extends PropertyEditorSupport
{
    @Override
    public String getAsText()
    {
        float[] d = (float[]) getValue();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; d != null && i < d.length; i++) {
            sb.append(i == 0 ? "" : ",").append(d[i]);
        }
        return sb.toString();
    }

    /**
     * @throws IllegalArgumentException for a length that is not a number or is negative, or
     * lengths that are all zero.
     */
    @Override
    public void setAsText(String text)
    {
        String t = text == null ? "" : text.trim();
        if (t.length() == 0 || t.equalsIgnoreCase("SOLID")) {
            setValue(null);
            return;
        }
        String[] p = t.split("[,\\s]+");
        float[] d = new float[p.length];
        float sum = 0;
        try {
            for (int i = 0; i < p.length; i++) {
                d[i] = Float.parseFloat(p[i]);
                sum += d[i];
                if (d[i] < 0) {
                    throw new NumberFormatException();
                }
            }
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException("Not a dash pattern: " + text);
        }
        if (sum == 0) {
            throw new IllegalArgumentException("Not a dash pattern: " + text);
        }
        setValue(d);
    }
}
