// Small stand-in for the maker's utility library, which is not available here.
// It makes the boxes and gives the layout constants that the library's panels use.
package ilog.views.util.swing;

import java.awt.GridBagConstraints;

import javax.swing.Box;

public class SwingFactories
{
    /**
     * Returns a new box that lays its children out from top to bottom.
     */
    public static Box createVerticalBox()
    {
        return Box.createVerticalBox();
    }

    /**
     * Returns the grid bag anchor at the start of a line, which follows the component orientation.
     */
    public static int getGridBagLayoutLineStart()
    {
        return GridBagConstraints.LINE_START;
    }
}
