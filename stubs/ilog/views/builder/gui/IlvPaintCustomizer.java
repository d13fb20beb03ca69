// Small stand-in for the maker's chart designer, which is not available here.
// The designer's control of a paint property: it shows any paint and edits it as a colour.
package ilog.views.builder.gui;

import javax.swing.JFrame;

/**
 * Edits a paint property. Its CSS text is "#rrggbb", or "#rrggbbaa" when not opaque.
 */
public class IlvPaintCustomizer extends CustomCustomizer.Color
{
    /**
     * Creates the control; the title names the chooser dialog (null: the property name).
     */
    public IlvPaintCustomizer(String property, JFrame topFrame, String title, String toolTip)
    {
        super(property, topFrame, title, toolTip);
    }
}
