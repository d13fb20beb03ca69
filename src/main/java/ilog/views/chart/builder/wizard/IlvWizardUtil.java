/*
 * Holds a fixed table model of 20 rows and 4 columns whose every cell is an empty string, serving
 * as a blank preview.
 */
package ilog.views.chart.builder.wizard;

import javax.swing.table.AbstractTableModel;

public class IlvWizardUtil
{
    public static class EmptyTableModel	extends AbstractTableModel
    {
	public int getRowCount() {
	    return 20;
	}

	public int getColumnCount() {
	    return 4;
	}

	public Object getValueAt(int rowIndex,
				 int columnIndex) {
	    return "";
	}
    }
}
