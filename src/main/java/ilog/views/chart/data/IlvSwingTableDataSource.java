/*
 * Reads data sets from a Swing table model, which the superclass turns into data sets through the
 * row, column and value accessors here. A listener is attached to the current model only. Any
 * table change just invalidates, so the data sets are rebuilt from the model on their next read.
 */
package ilog.views.chart.data;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * A data source that reads its data sets from a Swing table model, following the rules of
 * {@link IlvAbstractTableDataSource}. Changes of the model rebuild the data sets.
 */
public class IlvSwingTableDataSource extends IlvAbstractTableDataSource
{
    private TableModel tableModel;
    private final TableModelListener listener = new TableModelListener() {
        public void tableChanged(TableModelEvent e)
        {
            invalidate();
        }
    };

    /**
     * Creates a source without table model.
     */
    public IlvSwingTableDataSource()
    {
    }

    /**
     * Returns the table model, or <code>null</code>.
     */
    public TableModel getTableModel()
    {
        return tableModel;
    }

    /**
     * Sets the table model.
     */
    public void setTableModel(TableModel model)
    {
        // The listener is moved from the old model to the new one, so a replaced model can no
        // longer invalidate this source.
        if (tableModel != null)
            tableModel.removeTableModelListener(listener);
        tableModel = model;
        if (model != null)
            model.addTableModelListener(listener);
        invalidate();
    }

    protected int getRowCount()
    {
        // With no model the table reads as 0 rows and 0 columns, so the superclass builds no data
        // sets. The per-cell accessors below assume a model is set.
        return tableModel == null ? 0 : tableModel.getRowCount();
    }

    protected int getColumnCount()
    {
        return tableModel == null ? 0 : tableModel.getColumnCount();
    }

    protected Object getValueAt(int row, int column)
    {
        return tableModel.getValueAt(row, column);
    }

    protected String getColumnName(int column)
    {
        return tableModel.getColumnName(column);
    }

    protected Class getColumnClass(int column)
    {
        return tableModel.getColumnClass(column);
    }
}
