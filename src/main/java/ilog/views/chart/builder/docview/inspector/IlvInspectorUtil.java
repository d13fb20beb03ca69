/*
 * Static helpers that lay out inspector controls in Swing boxes. One builds a group header: a bold
 * title, then a line that fills the rest of the width. The other caps a container's maximum size
 * at its preferred size on the chosen axes, so that a box layout does not stretch it.
 */
package ilog.views.chart.builder.docview.inspector;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSeparator;

/**
 * Layout helpers of the inspectors.
 */
public final class IlvInspectorUtil
{
    /**
     * The constructor is private because the class holds only static helpers and is never
     * instantiated.
     */
    private IlvInspectorUtil()
    {
    }

    /**
     * Returns the header of a group of controls: the title in bold followed by a horizontal
     * line that takes the rest of the width.
     */
    public static Box createHorizontalGroupedBox(String title)
    {
        Box box = Box.createHorizontalBox();
        JLabel label = new JLabel(title);
        label.setFont(label.getFont().deriveFont(Font.BOLD));
        box.add(label);
        // A 4-pixel gap separates the title from the line.
        box.add(Box.createHorizontalStrut(4));
        JSeparator line = new JSeparator();
        // Kept at its own height so that it is centred on the title rather than stretched.
        line.setMaximumSize(new Dimension(Short.MAX_VALUE, line.getPreferredSize().height));
        box.add(line);
        return box;
    }

    /**
     * Sets the maximum width and/or height of a container to its preferred ones.
     * @param c The container.
     * @param width Whether the maximum width is clipped.
     * @param height Whether the maximum height is clipped.
     */
    public static void clipMaximumSize(Container c, boolean width, boolean height)
    {
        Dimension max = c.getMaximumSize();
        Dimension pref = c.getPreferredSize();
        // Each axis is chosen on its own. For example, with width true and height false, a
        // container that prefers 200x30 and has a maximum of 32767x32767 gets a maximum of
        // 200x32767, so it can still grow taller but not wider.
        c.setMaximumSize(new Dimension(width ? pref.width : max.width,
                                       height ? pref.height : max.height));
    }
}
