// Small stand-in for the maker's application framework, which is not available here.
// It builds and aligns the boxes that wizard pages are made of.
package ilog.views.applications.util.wizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class IlvBoxUtils
{
    /**
     * Returns a horizontal box holding a label, a gap of the given width and the component. A
     * label width of -1 keeps the label's preferred width.
     */
    public static Box createLabeledComp(String label, JComponent comp, int gap, int labelWidth)
    {
        Box box = Box.createHorizontalBox();
        JLabel l = new JLabel(label);
        l.setLabelFor(comp);
        if (labelWidth >= 0) {
            Dimension size = new Dimension(labelWidth, l.getPreferredSize().height);
            l.setMinimumSize(size);
            l.setPreferredSize(size);
            l.setMaximumSize(size);
        }
        box.add(l);
        box.add(Box.createHorizontalStrut(gap));
        box.add(comp);
        return box;
    }

    /**
     * Centers every child of the box vertically.
     */
    public static void alignCenterY(Container box)
    {
        for (Component c : box.getComponents()) {
            if (c instanceof JComponent)
                ((JComponent) c).setAlignmentY(Component.CENTER_ALIGNMENT);
        }
    }
}
