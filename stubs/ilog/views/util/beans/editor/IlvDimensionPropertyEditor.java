// Small stand-in for the maker's bean utility library, which is not available here.
// It edits a java.awt.Dimension as the text "width,height".
package ilog.views.util.beans.editor;

import java.awt.Dimension;
import java.beans.PropertyEditorSupport;

public class IlvDimensionPropertyEditor extends PropertyEditorSupport
{
    @Override
    public String getAsText()
    {
        Dimension d = (Dimension) getValue();
        return d == null ? "" : d.width + "," + d.height;
    }

    /**
     * @throws IllegalArgumentException when the text is not two integers.
     */
    @Override
    public void setAsText(String text)
    {
        String[] p = text.split(",");
        try {
            if (p.length != 2) {
                throw new NumberFormatException();
            }
            setValue(new Dimension(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim())));
        } catch (NumberFormatException ex) {
            throw new IllegalArgumentException("Not a dimension: " + text);
        }
    }
}
