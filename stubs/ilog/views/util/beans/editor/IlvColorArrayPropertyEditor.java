// Small stand-in for the maker's bean utility library, which is not available here.
// It edits a java.awt.Color[] as the colours' texts separated by semicolons.
package ilog.views.util.beans.editor;

import java.awt.Color;
import java.beans.PropertyEditorSupport;

public class IlvColorArrayPropertyEditor extends PropertyEditorSupport
{
    @Override
    public String getAsText()
    {
        Color[] colors = (Color[]) getValue();
        if (colors == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Color c : colors) {
            sb.append(sb.length() == 0 ? "" : ";").append(IlvColorPropertyEditor.toText(c));
        }
        return sb.toString();
    }

    @Override
    public void setAsText(String text)
    {
        if (text == null || text.trim().length() == 0) {
            setValue(null);
            return;
        }
        String[] parts = text.split(";");
        Color[] colors = new Color[parts.length];
        for (int i = 0; i < parts.length; i++) {
            colors[i] = IlvColorPropertyEditor.parseColor(parts[i]);
        }
        setValue(colors);
    }
}
