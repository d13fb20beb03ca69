// Small stand-in for the maker's chart designer, which is not available here.
// The designer's control of a boolean style property: a check box.
package ilog.views.builder.gui;

import javax.swing.JCheckBox;

/**
 * Edits a boolean property. Its CSS text is "true" or "false".
 */
public class IlvCheckBoxCustomizer extends CustomCustomizer
{
    private final JCheckBox box;

    /**
     * Creates the control, its box labelled and checked as given.
     */
    public IlvCheckBoxCustomizer(String property, String label, String toolTip, boolean selected)
    {
        super(property);
        box = new JCheckBox(label, selected);
        box.setOpaque(isOpaque());
        box.setToolTipText(toolTip);
        box.addActionListener(e -> edited(Boolean.valueOf(box.isSelected())));
        add(box);
        setValue(Boolean.valueOf(selected));
    }

    /**
     * Checks the box or not; no style change is reported.
     */
    public void setSelected(boolean selected)
    {
        setValue(Boolean.valueOf(selected));
    }

    /**
     * Also makes the box paint its background or not.
     */
    @Override
    public void setOpaque(boolean opaque)
    {
        super.setOpaque(opaque);
        if (box != null)
            box.setOpaque(opaque);
    }

    @Override
    protected void showValue(Object value)
    {
        box.setSelected(Boolean.TRUE.equals(value));
    }

    @Override
    protected String toCSS(Object value)
    {
        return String.valueOf(value);
    }
}
