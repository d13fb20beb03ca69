// Small stand-in for the maker's utility library, which is not available here.
// The library's combo box; here a plain Swing combo box of the given items.
package ilog.views.util.swing;

import javax.swing.JComboBox;

public class IlvJComboBox extends JComboBox<Object>
{
    /**
     * Creates a combo box of the given items, the first one selected.
     */
    public IlvJComboBox(Object[] items)
    {
        super(items);
    }
}
