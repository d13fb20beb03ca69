/*
 * Converts a header or footer component to text and back: getAsText reads a JLabel's text and
 * gives an empty string for anything else, while setAsText makes a new centred label, or null for
 * empty text.
 */
package ilog.views.chart.beans.editor;

import java.beans.PropertyEditorSupport;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Edits a header or footer component as its text: a text gives a centred label, an empty text
 * no component.
 */
public class IlvTextComponentEditor extends PropertyEditorSupport
{
    @Override
    public String getAsText()
    {
        return getValue() instanceof JLabel ? ((JLabel) getValue()).getText() : "";
    }

    @Override
    public void setAsText(String text)
    {
        JComponent c = null;
        if (text != null && text.length() > 0) {
            c = new JLabel(text, SwingConstants.CENTER);
        }
        setValue(c);
    }
}
