// Small stand-in for the maker's chart designer, which is not available here.
// The designer's control of a border property: a choice among a few kinds of border.
package ilog.views.builder.gui;

import ilog.views.util.beans.editor.IlvColorPropertyEditor;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * Edits a border as none, line, etched, raised or lowered. Its CSS text is "none",
 * "&lt;n&gt;px solid #rrggbb", "groove", "outset" or "inset". A line keeps the colour and
 * thickness of the last line border shown (black, 1 pixel at first). A border of another kind
 * is shown with no choice selected.
 */
public class IlvBorderCustomizer extends CustomCustomizer
{
    private static final String[] KINDS = { "None", "Line", "Etched", "Raised", "Lowered" };
    private final JComboBox<String> combo = new JComboBox<String>(KINDS);
    private boolean showing;
    // The inherited nested class Color hides java.awt.Color here.
    private java.awt.Color lineColor = java.awt.Color.black;
    private int lineThickness = 1;

    /**
     * Creates the control. The frame is the owner of dialogs; this control opens none.
     */
    public IlvBorderCustomizer(JFrame topFrame, String property)
    {
        super(property);
        combo.addActionListener(e -> {
                if (!showing && combo.getSelectedIndex() >= 0)
                    edited(createBorder(combo.getSelectedIndex()));
            });
        add(combo);
    }

    /**
     * Shows a border; no style change is reported.
     */
    public void setObject(Object border)
    {
        setValue(border);
    }

    @Override
    protected void showValue(Object value)
    {
        if (value instanceof LineBorder) {
            lineColor = ((LineBorder) value).getLineColor();
            lineThickness = ((LineBorder) value).getThickness();
        }
        showing = true;
        try {
            combo.setSelectedIndex(kindOf(value));
        } finally {
            showing = false;
        }
    }

    @Override
    protected String toCSS(Object value)
    {
        switch (kindOf(value)) {
        case 1:
            LineBorder line = (LineBorder) value;
            return line.getThickness() + "px solid " + IlvColorPropertyEditor.toText(line.getLineColor());
        case 2:
            return "groove";
        case 3:
            return "outset";
        case 4:
            return "inset";
        default:
            return "none";
        }
    }

    private static int kindOf(Object border)
    {
        if (border == null || border.getClass() == EmptyBorder.class)
            return 0;
        if (border instanceof LineBorder)
            return 1;
        if (border instanceof EtchedBorder)
            return 2;
        if (border instanceof BevelBorder)
            return ((BevelBorder) border).getBevelType() == BevelBorder.RAISED ? 3 : 4;
        return -1;
    }

    private Border createBorder(int kind)
    {
        switch (kind) {
        case 1:
            return new LineBorder(lineColor, lineThickness);
        case 2:
            return BorderFactory.createEtchedBorder();
        case 3:
            return BorderFactory.createRaisedBevelBorder();
        case 4:
            return BorderFactory.createLoweredBevelBorder();
        default:
            return null;
        }
    }
}
