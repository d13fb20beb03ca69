/*
 * Backs a table in which the user picks a rendering type for each data set of a chart. Rows are
 * read live from the chart's data source, and column 1 shows localized texts. Once a row has been
 * edited, its text is remembered in a map keyed by data set name. The tag and text arrays come
 * from one editor and are read side by side, so index i of texts displays tag i. Subclasses supply
 * the chart and apply each edit.
 */
package ilog.views.chart.builder.data;

import ilog.views.chart.IlvChart;
import ilog.views.chart.beans.editor.IlvComboRendererTypeEditor;
import ilog.views.chart.builder.wizard.IlvChartWizard;
import ilog.views.chart.data.IlvDataSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * The rendering type of each data set of a chart, as a table: one row per data set, its name
 * in column 0 and its type in column 1, as one of the editor's localized texts. An edit of a
 * type calls {@link #setDataSetType} with the style sheet value of the new type; a data set not
 * edited yet shows the chart's rendering type.
 */
public abstract class IlvComboRendererTypeTable extends AbstractTableModel
{
    private final String[] tags;
    private final String[] texts;
    private final IlvComboRendererTypeEditor editor;
    /**
     * Keyed by data set name, so two data sets that share a name also share one remembered type.
     */
    private final Map<String, String> types = new HashMap<String, String>();

    /**
     * Creates a table whose types are those of the editor.
     */
    public IlvComboRendererTypeTable(IlvComboRendererTypeEditor editor)
    {
        // A null editor is replaced by a default one, so tags and texts are never null.
        this.editor = editor != null ? editor : new IlvComboRendererTypeEditor();
        tags = this.editor.getTags();
        texts = this.editor.getValuesAsLocalizedText();
    }

    /**
     * Returns the chart whose data sets are the rows.
     */
    protected abstract IlvChart getChart();

    /**
     * Called when the type of a row is edited, with the style sheet value of the new type.
     */
    protected abstract void setDataSetType(int row, String type);

    public int getRowCount()
    {
        // A missing chart or data source gives an empty table.
        IlvDataSource source = getChart() != null ? getChart().getDataSource() : null;
        return source != null ? source.getDataSetCount() : 0;
    }

    public int getColumnCount()
    {
        return 2;
    }

    @Override
    public String getColumnName(int column)
    {
        return IlvChartWizard.getMessage(column == 0 ? "ChartWizard_ComboTable_Series"
                                         : "ChartWizard_ComboTable_Type");
    }

    @Override
    public Class<?> getColumnClass(int column)
    {
        return column == 0 ? String.class : Integer.class;
    }

    @Override
    public boolean isCellEditable(int row, int column)
    {
        return column == 1;
    }

    public Object getValueAt(int row, int column)
    {
        String name = getChart().getDataSource().getDataSet(row).getName();
        if (column == 0)
            return name;
        String text = types.get(name);
        if (text == null) {
            // The shared editor converts the chart's rendering code to its tag; a tag not found
            // among the tags gives index -1, which max turns into the first text.
            editor.setValue(Integer.valueOf(getChart().getRenderingType()));
            text = texts[Math.max(0, Arrays.asList(tags).indexOf(editor.getAsText()))];
        }
        return text;
    }

    /**
     * Calls {@link #setDataSetType} with the tag of the new type, the other rows keeping the
     * types they show.
     */
    @Override
    public void setValueAt(Object value, int row, int column)
    {
        // Converted before anything is stored, so a value that is not one of the texts throws
        // while the map and the chart are still untouched.
        String tag = column1ValueToTag(value);
        // Snapshots every row's shown type first, so that setDataSetType changing the chart's
        // rendering type cannot change what the unedited rows display.
        for (int i = 0; i < getRowCount(); i++)
            types.put((String) getValueAt(i, 0), (String) getValueAt(i, 1));
        setDataSetType(row, tag);
        types.put((String) getValueAt(row, 0), texts[indexOf(value)]);
        fireTableDataChanged();
    }

    /**
     * Returns the style sheet value of a type given as one of the editor's localized texts: its
     * tag, quoted.
     * @throws IllegalArgumentException for another value.
     */
    protected String column1ValueToTag(Object value)
    {
        // For the text at index 2, this returns tags[2] wrapped in double quotes.
        return "\"" + tags[indexOf(value)] + "\"";
    }

    private int indexOf(Object text)
    {
        int i = Arrays.asList(texts).indexOf(text);
        if (i < 0)
            throw new IllegalArgumentException("not a rendering type: " + text);
        return i;
    }
}
