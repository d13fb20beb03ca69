// Small stand-in for the maker's chart designer, which is not available here.
// A table that previews data: it can be made read-only, and a click on a header selects a column.
package ilog.views.builder.data;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class PreviewTable extends JTable
{
    private boolean editable = true;
    private boolean headerSelectable = true;

    /**
     * Creates a table showing the model.
     */
    public PreviewTable(TableModel model)
    {
        super(model);
        getTableHeader().addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    int column = columnAtPoint(e.getPoint());
                    if (headerSelectable && column >= 0 && getRowCount() > 0) {
                        setColumnSelectionInterval(column, column);
                        setRowSelectionInterval(0, getRowCount() - 1);
                    }
                }
            });
    }

    /**
     * Lets the cells be edited, as far as the model allows, or not.
     */
    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    /**
     * Lets a click on a column header select the column or not.
     */
    public void setTableHeaderSelectable(boolean selectable)
    {
        headerSelectable = selectable;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        return editable && super.isCellEditable(row, column);
    }
}
