// Small stand-in for the maker's application framework, which is not available here.
// It sets up the tables that wizard pages show.
package ilog.views.applications.util.wizard;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class IlvWizardUtil
{
    /**
     * Returns a scroll pane around the table, its empty part painted like the table.
     */
    public static JScrollPane createScrollPane(JTable table)
    {
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(table.getBackground());
        return scrollPane;
    }

    /**
     * Fixes the column order, fills the viewport and commits a cell edit when the table loses the
     * focus, so that an edit is kept when the user presses a wizard button.
     */
    public static void initTable(JTable table)
    {
        table.getTableHeader().setReorderingAllowed(false);
        table.setFillsViewportHeight(true);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }
}
