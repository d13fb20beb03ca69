/*
 * Edits how the columns of the chosen data source become chart series. enterPage reads the
 * descriptor from the wizard's shared context, keeps the current mapping while that descriptor
 * stays the same, and refills the preview table and the column combo. MappingModel shows and edits
 * the mapping's series through that combo, where item 0 means no column and item i+1 means table
 * column i. leavePage commits any open cell edit; going forward, it asks the descriptor for the
 * mapped data source and puts it into the chart, and stays on the page with the error text when
 * that fails.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.builder.data.PreviewTable;
import ilog.views.chart.builder.data.IlvDataMapping;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The mapping page of the chart wizard: it shows the table of the data source chosen before
 * and the mapping of its columns to data sets, which can be edited when the source allows it.
 * Next puts the mapped data source into the chart; a mapping that does not fit the table is
 * shown as an error and keeps the page. Back goes to the page of the data source.
 */
public class IlvDataMappingPage extends IlvChartWizardPage
{
    /**
     * Suffixes of the mapping table's column titles. Their positions are the column indexes
     * MappingModel switches on: 4 is the time flag and 5 the date format.
     */
    private static final String[] COLUMN_KEYS = { "Name", "X", "Labels", "Y", "Time", "Format" };

    private final PreviewTable previewTable = new PreviewTable(new IlvWizardUtil.EmptyTableModel());
    private final MappingModel mappingModel = new MappingModel();
    private final JTable mappingTable = new JTable(mappingModel);
    /**
     * Shared by the x, labels and y editors, and read back to turn a column name into an index, so
     * its items must match the current table.
     */
    private final JComboBox<String> columnCombo = new JComboBox<String>();
    private final JButton addButton = new JButton(IlvChartWizard.getMessage("ChartWizard_MappingPage_Add"));
    private final JButton removeButton = new JButton(IlvChartWizard.getMessage("ChartWizard_MappingPage_Remove"));
    /**
     * Holds a single space rather than empty text, so the label keeps its text height and the
     * layout does not shift when an error appears.
     */
    final JLabel errorLabel = new JLabel(" ");
    /**
     * The last descriptor seen. enterPage compares it by identity to decide whether to rebuild the
     * mapping.
     */
    private IlvDataSourceDescriptor descriptor;
    private IlvDataMapping mapping;
    /**
     * True only when the descriptor allows editing and a mapping exists. It controls the Add and
     * Remove buttons and isCellEditable.
     */
    private boolean editable;

    public IlvDataMappingPage()
    {
        super(IlvChartWizard.MAPPING_PAGE);
        setTitle(IlvChartWizard.getMessage("ChartWizard_MappingPage_Title"));
        setNextPageName("IlvRenderingTypePage");
        hidePreview(true);
    }

    @Override
    public void init()
    {
        super.init();
        add(IlvChartWizard.getMessage("ChartWizard_MappingPage_Description"));
        vspace();
        previewTable.setEditable(false);
        add(scroll(previewTable, 160));
        vspace();
        add(new JLabel(IlvChartWizard.getMessage("ChartWizard_MappingPage_DataSets")));
        ilog.views.applications.util.wizard.IlvWizardUtil.initTable(mappingTable);
        // Columns 1 to 3 (x, labels and y) pick a table column from the combo.
        for (int c = 1; c <= 3; c++)
            mappingTable.getColumnModel().getColumn(c).setCellEditor(new DefaultCellEditor(columnCombo));
        add(scroll(mappingTable, 110));
        Box buttons = Box.createHorizontalBox();
        buttons.add(addButton);
        buttons.add(Box.createHorizontalStrut(5));
        buttons.add(removeButton);
        add(buttons);
        addButton.addActionListener(e -> {
                // A new series starts with no columns (-1) and is named after its position. For
                // example, when two series exist, the new one gets the new-series text followed by
                // 3.
                mapping.addSeries(new IlvDataMapping.Series(-1, -1, -1, false,
                    IlvChartWizard.getMessage("ChartWizard_MappingPage_NewSeries") + " "
                    + (mapping.getSeriesCount() + 1)));
                mappingModel.fireTableDataChanged();
            });
        removeButton.addActionListener(e -> {
                int row = mappingTable.getSelectedRow();
                if (row >= 0) {
                    // An open edit is committed before removal, so it is not written to a row that
                    // has moved or gone.
                    stopEditing();
                    mapping.removeSeries(row);
                    mappingModel.fireTableDataChanged();
                }
            });
        errorLabel.setForeground(Color.red);
        add(errorLabel);
    }

    private static JComponent scroll(JTable table, int height)
    {
        JComponent c = ilog.views.applications.util.wizard.IlvWizardUtil.createScrollPane(table);
        c.setPreferredSize(new Dimension(480, height));
        return c;
    }

    /**
     * Takes the descriptor of the wizard's context; a new descriptor starts from its default
     * mapping.
     */
    @Override
    public void enterPage()
    {
        super.enterPage();
        IlvDataSourceDescriptor d = getChartWizard().getContext().descriptor;
        // This is an identity check. Coming back from a later page with the same descriptor keeps
        // the user's edits, while a new descriptor starts over from its default mapping.
        if (d != descriptor) {
            descriptor = d;
            mapping = d != null ? d.createDefaultMapping() : null;
        }
        TableModel model = d != null && d.getTableModel() != null ? d.getTableModel()
            : new IlvWizardUtil.EmptyTableModel();
        previewTable.setModel(model);
        // The combo is rebuilt on every entry because its items must follow the current table's
        // columns.
        columnCombo.removeAllItems();
        columnCombo.addItem(IlvChartWizard.getMessage("ChartWizard_MappingPage_NoColumn"));
        for (int c = 0; c < model.getColumnCount(); c++)
            columnCombo.addItem(model.getColumnName(c));
        editable = d != null && d.isMappingEditable() && mapping != null;
        addButton.setEnabled(editable);
        removeButton.setEnabled(editable);
        mappingModel.fireTableDataChanged();
        errorLabel.setText(" ");
        // Back returns to whichever connection page produced the descriptor.
        setPreviousPageName(d != null ? d.getPage() : null);
        // Without a mapping there is nothing to apply, so Next stays disabled.
        setNextEnabled(mapping != null);
    }

    /**
     * Going forward puts the mapped data source into the chart, or shows why the mapping does
     * not fit and stays.
     */
    @Override
    public boolean leavePage(int direction)
    {
        if (!super.leavePage(direction))
            return false;
        // An open edit is committed in both directions, so the mapping holds what the user typed.
        stopEditing();
        // Only direction 1 applies the mapping. Other directions leave the page without changing
        // the chart.
        if (direction == 1) {
            try {
                getChartWizard().getChart().setDataSource(descriptor.getMappedDataSource(mapping));
            } catch (Exception ex) {
                // Any failure, including an IlvDataMappingException, keeps the user on the page
                // and shows its message.
                errorLabel.setText(ex.getMessage() != null ? ex.getMessage() : ex.toString());
                return false;
            }
        }
        errorLabel.setText(" ");
        return true;
    }

    private void stopEditing()
    {
        if (mappingTable.isEditing())
            mappingTable.getCellEditor().stopCellEditing();
    }

    /**
     * One row per series: name, x, labels and y columns, time flag and date format.
     */
    private class MappingModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return mapping != null ? mapping.getSeriesCount() : 0;
        }

        public int getColumnCount()
        {
            return COLUMN_KEYS.length;
        }

        @Override
        public String getColumnName(int column)
        {
            return IlvChartWizard.getMessage("ChartWizard_MappingPage_" + COLUMN_KEYS[column]);
        }

        @Override
        public Class<?> getColumnClass(int column)
        {
            return column == 4 ? Boolean.class : String.class;
        }

        @Override
        public boolean isCellEditable(int row, int column)
        {
            // The date format cell is editable only for a series flagged as time.
            return editable && (column != 5 || mapping.getSeries(row).time);
        }

        public Object getValueAt(int row, int column)
        {
            IlvDataMapping.Series s = mapping.getSeries(row);
            switch (column) {
            case 0: return s.name;
            // Index -1 (no column) maps to combo item 0, the no-column entry.
            case 1: return columnCombo.getItemAt(s.xIdx + 1);
            case 2: return columnCombo.getItemAt(s.labelsIdx + 1);
            case 3: return columnCombo.getItemAt(s.yIdx + 1);
            case 4: return s.time;
            default: return s.format;
            }
        }

        @Override
        public void setValueAt(Object value, int row, int column)
        {
            IlvDataMapping.Series s = mapping.getSeries(row);
            int index = -1;
            // The search starts at item 1, so the no-column entry or an unknown value leaves index
            // at -1. With items [none, A, B], choosing "B" gives index 1.
            for (int i = 1; i < columnCombo.getItemCount(); i++) {
                if (columnCombo.getItemAt(i).equals(value)) {
                    index = i - 1;
                    break;
                }
            }
            switch (column) {
            case 0: s.name = (String) value; break;
            case 1: s.xIdx = index; break;
            case 2: s.labelsIdx = index; break;
            case 3: s.yIdx = index; break;
            case 4: s.time = Boolean.TRUE.equals(value); break;
            // Blank text clears the format to null.
            default: s.format = value == null || value.toString().trim().isEmpty() ? null : value.toString();
            }
            fireTableRowsUpdated(row, row);
        }
    }
}
