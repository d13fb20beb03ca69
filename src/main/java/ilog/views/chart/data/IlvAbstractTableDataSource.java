/*
 * Turns a table, read through the abstract cell accessors, into data sets that are built lazily.
 * Every setter stores its value and calls invalidate. The next read through dataSetList then calls
 * buildDataSets, which takes the mapping path or the series-type path and makes one
 * IlvDefaultDataSet per series. It hands them to setDataSets, which fires the removed and added
 * events. Each cell goes through convert, which prefers the converter set for the column index to
 * the one for the column class.
 */
package ilog.views.chart.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A data source that reads its data sets from a table. With a mapping, each mapping gives one
 * data set per y column, in order, named after that column. Without one, the series type
 * decides: {@link #COLUMN_SERIES} makes a data set of each column, {@link #ROW_SERIES} of each
 * row, except the x series and the data labels. The data sets are rebuilt on demand after the
 * table, the mapping or a setting changes. Cells become doubles through the converter of their
 * column index, or else the converter of their column class; an undefined cell (NaN) takes the
 * undefined value when one is set.
 */
public abstract class IlvAbstractTableDataSource extends IlvAbstractDataSource
{
    /** Series type: each column is a series. */
    public static final int COLUMN_SERIES = 0;
    /** Series type: each row is a series. */
    public static final int ROW_SERIES = 1;

    private Mapping[] mapping;
    private int xSeriesIndex = -1;
    private int dataLabelsIndex = -1;
    private int seriesType = COLUMN_SERIES;
    private Double undefValue;
    private Locale locale;
    /**
     * The default entries for Number, Date, String and Object share one converter. Any other class
     * reaches a converter only through a superclass key (see getDataConverter(Class)).
     */
    private final Map<Class, IlvDataConverter> classConverters = new HashMap<Class, IlvDataConverter>();
    private final Map<Integer, IlvDataConverter> columnConverters = new HashMap<Integer, IlvDataConverter>();
    /**
     * Starts false, so nothing is built until a setter or a subclass calls invalidate. It is
     * cleared only by setDataSets.
     */
    private boolean dirty;

    /**
     * Creates a source with the default converters for numbers, dates, strings and objects.
     */
    protected IlvAbstractTableDataSource()
    {
        // The anonymous converter overrides getLocale to read this source's locale at each
        // conversion, so setLocale takes effect on the next rebuild without replacing the
        // converter.
        IlvDataConverter converter = new IlvDefaultDataConverter() {
            public Locale getLocale()
            {
                return IlvAbstractTableDataSource.this.getLocale();
            }
        };
        for (Class c : new Class[] { Number.class, Date.class, String.class, Object.class })
            classConverters.put(c, converter);
    }

    /** Returns the number of rows of the table. */
    protected abstract int getRowCount();

    /** Returns the number of columns of the table. */
    protected abstract int getColumnCount();

    /** Returns the value of a cell. */
    protected abstract Object getValueAt(int row, int column);

    /** Returns the name of a column. */
    protected abstract String getColumnName(int column);

    /** Returns the class of the values of a column. */
    protected abstract Class getColumnClass(int column);

    /**
     * Returns whether the data sets built are editable.
     */
    protected boolean isDataEditable()
    {
        return true;
    }

    /**
     * Marks the data sets as out of date; they are rebuilt when next read.
     */
    protected void invalidate()
    {
        dirty = true;
    }

    /**
     * Any read of the data sets, including getDataSetCount, getDataSetIndex and addDataSet,
     * triggers the rebuild while dirty.
     */
    protected List<IlvDataSet> dataSetList()
    {
        if (dirty)
            setDataSets(buildDataSets());
        return super.dataSetList();
    }

    /**
     * Replaces the data sets until the table, the mapping or a setting changes next.
     */
    public void setDataSets(IlvDataSet[] dataSets)
    {
        // The flag is cleared before the base class fires its events: a listener that reads this
        // source during those events would otherwise find it still dirty and start a second
        // rebuild inside this one. Data sets given from outside last only until the next
        // invalidate.
        dirty = false;
        super.setDataSets(dataSets);
    }

    /**
     * Returns the mappings, or <code>null</code>.
     */
    public Mapping[] getMapping()
    {
        // Only the array is copied, not the Mapping objects. A change made to a returned Mapping
        // therefore reaches this source, but shows only at a rebuild after some invalidate.
        return mapping == null ? null : mapping.clone();
    }

    /**
     * Sets the mappings; <code>null</code> uses the series type instead.
     */
    public void setMapping(Mapping[] mapping)
    {
        this.mapping = mapping == null ? null : mapping.clone();
        invalidate();
    }

    /**
     * Returns the index of the column (or row) of the x values, -1 when the index is the x.
     */
    public int getXSeriesIndex()
    {
        return xSeriesIndex;
    }

    /**
     * Sets the index of the column (or row) of the x values, -1 for none.
     */
    public void setXSeriesIndex(int index)
    {
        xSeriesIndex = index;
        invalidate();
    }

    /**
     * Returns the index of the column (or row) of the labels, -1 for none.
     */
    public int getDataLabelsIndex()
    {
        return dataLabelsIndex;
    }

    /**
     * Sets the index of the column (or row) of the labels, -1 for none.
     */
    public void setDataLabelsIndex(int index)
    {
        dataLabelsIndex = index;
        invalidate();
    }

    /**
     * Returns {@link #COLUMN_SERIES} or {@link #ROW_SERIES}.
     */
    public int getSeriesType()
    {
        return seriesType;
    }

    /**
     * Sets {@link #COLUMN_SERIES} or {@link #ROW_SERIES}.
     * @throws IllegalArgumentException for another value.
     */
    public void setSeriesType(int type)
    {
        if (type != COLUMN_SERIES && type != ROW_SERIES)
            throw new IllegalArgumentException("unknown series type " + type);
        seriesType = type;
        invalidate();
    }

    /**
     * Returns the value given to undefined cells and to the data sets, or <code>null</code>.
     */
    public Double getUndefValue()
    {
        return undefValue;
    }

    /**
     * Sets the value given to undefined cells and to the data sets.
     */
    public void setUndefValue(Double undefValue)
    {
        this.undefValue = undefValue;
        invalidate();
    }

    /**
     * Returns the locale in which the default converter reads strings.
     */
    public Locale getLocale()
    {
        return locale != null ? locale : Locale.getDefault();
    }

    /**
     * Sets the locale in which the default converter reads strings.
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
        invalidate();
    }

    /**
     * Returns the converter for a column class: the one set for the class or its nearest
     * superclass (<code>Object</code> only for <code>Object</code> itself), or <code>null</code>.
     */
    public IlvDataConverter getDataConverter(Class columnClass)
    {
        // With the default entries, Integer finds no Integer key and then finds the Number one.
        // Boolean stops at Object with no match and returns null, so convert throws for a Boolean
        // column with no column converter. An interface has no superclass, so it matches only when
        // it is itself a key.
        if (columnClass == Object.class)
            return classConverters.get(Object.class);
        for (Class c = columnClass; c != null && c != Object.class; c = c.getSuperclass()) {
            IlvDataConverter converter = classConverters.get(c);
            if (converter != null)
                return converter;
        }
        return null;
    }

    /**
     * Sets the converter for a column class; <code>null</code> removes it.
     */
    public void setDataConverter(Class columnClass, IlvDataConverter converter)
    {
        if (converter == null)
            classConverters.remove(columnClass);
        else
            classConverters.put(columnClass, converter);
        invalidate();
    }

    /**
     * Returns the converter set for a column index, or <code>null</code>.
     */
    public IlvDataConverter getDataConverter(int column)
    {
        return columnConverters.get(column);
    }

    /**
     * Sets the converter for a column index; <code>null</code> removes it.
     */
    public void setDataConverter(int column, IlvDataConverter converter)
    {
        if (converter == null)
            columnConverters.remove(column);
        else
            columnConverters.put(column, converter);
        invalidate();
    }

    /**
     * Builds the data sets from the table.
     * @throws IllegalArgumentException if a mapping names no column or a cell cannot be
     * converted.
     */
    protected IlvDataSet[] buildDataSets()
    {
        // rows is read only by the row-series branch.
        List<IlvDataSet> result = new ArrayList<IlvDataSet>();
        int rows = getRowCount();
        int columns = getColumnCount();
        if (mapping != null) {
            for (Mapping m : mapping) {
                // An absent x or labels column comes back as -1, which means the row index is the
                // x and the points have no labels.
                int x = findColumn(m.getXColumn(), false);
                int labels = findColumn(m.getLabelsColumn(), false);
                String[] ys = m.getYColumns();
                if (ys == null || ys.length == 0)
                    throw new IllegalArgumentException("mapping without y column");
                // Each y column makes one data set sharing the mapping's x and labels columns. A
                // mapping with y columns "A" and "B" adds two sets, in that order, after those of
                // the earlier mappings.
                for (String y : ys)
                    result.add(columnDataSet(x, labels, findColumn(y, true)));
            }
        } else if (seriesType == COLUMN_SERIES) {
            // The x and labels columns are skipped. With xSeriesIndex 0 and dataLabelsIndex -1, a
            // three-column table gives two data sets, from columns 1 and 2.
            for (int c = 0; c < columns; c++)
                if (c != xSeriesIndex && c != dataLabelsIndex)
                    result.add(columnDataSet(xSeriesIndex, dataLabelsIndex, c));
        } else {
            // Each remaining row becomes a set whose points run over the columns. These sets get
            // no name and no time-series flag.
            for (int r = 0; r < rows; r++) {
                if (r == xSeriesIndex || r == dataLabelsIndex)
                    continue;
                IlvDefaultDataSet dataSet = new IlvDefaultDataSet();
                for (int c = 0; c < columns; c++) {
                    // convert takes (row, column), so the x comes from row xSeriesIndex read with
                    // column c's converter. When xSeriesIndex is negative, the column index c is
                    // the x.
                    double xValue = xSeriesIndex < 0 ? c : convert(xSeriesIndex, c);
                    dataSet.addData(xValue, yValue(convert(r, c)));
                    if (dataLabelsIndex >= 0)
                        dataSet.setDataLabel(c, label(getValueAt(dataLabelsIndex, c)));
                }
                finish(dataSet, xSeriesIndex >= 0 ? Arrays.asList(this, "row", xSeriesIndex) : null);
                result.add(dataSet);
            }
        }
        return result.toArray(new IlvDataSet[result.size()]);
    }

    private IlvDataSet columnDataSet(int x, int labels, int y)
    {
        IlvDefaultDataSet dataSet = new IlvDefaultDataSet();
        dataSet.setName(getColumnName(y));
        int rows = getRowCount();
        boolean time = x >= 0 && Date.class.isAssignableFrom(getColumnClass(x));
        for (int r = 0; r < rows; r++) {
            // An x equal to the point index lets IlvDefaultDataSet.store keep the set without x
            // values of its own.
            double xValue = x < 0 ? r : convert(r, x);
            time |= x >= 0 && getValueAt(r, x) instanceof Date;
            dataSet.addData(xValue, yValue(convert(r, y)));
            if (labels >= 0)
                dataSet.setDataLabel(r, label(getValueAt(r, labels)));
        }
        IlvDataSetProperty.setXTimeSeries(dataSet, time);
        // Arrays.asList gives a List whose equals compares elements, so every set built from the
        // same x column of this source carries an equal SHARED_X value. With the row index as x,
        // null is put, which removes the property.
        finish(dataSet, x >= 0 ? Arrays.asList(this, "column", x) : null);
        return dataSet;
    }

    private void finish(IlvDefaultDataSet dataSet, Object sharedX)
    {
        dataSet.setUndefValue(undefValue);
        // isDataEditable is read at build time, so a subclass whose answer changes needs
        // invalidate before built sets follow it.
        dataSet.setEditable(isDataEditable());
        dataSet.putProperty(IlvDataSetProperty.SHARED_X, sharedX);
    }

    private double yValue(double y)
    {
        // A blank cell converts to NaN, and with an undefined value of -1 the point stores -1.0.
        // With no undefined value it stays NaN. A NaN from any cell, such as the string "NaN", is
        // replaced the same way.
        return Double.isNaN(y) && undefValue != null ? undefValue.doubleValue() : y;
    }

    private static String label(Object value)
    {
        return value == null ? null : value.toString();
    }

    private double convert(int row, int column)
    {
        // An exception from the converter leaves buildDataSets before setDataSets runs. dirty then
        // stays true, so every later read retries the rebuild and throws again until the table or
        // the settings change.
        IlvDataConverter converter = getDataConverter(column);
        if (converter == null)
            converter = getDataConverter(getColumnClass(column));
        if (converter == null)
            throw new IllegalArgumentException("no data converter for column "
                                               + getColumnName(column));
        return converter.toValue(getValueAt(row, column));
    }

    /**
     * Returns the index of a column given by name or by index string; -1 for none.
     */
    private int findColumn(String column, boolean required)
    {
        // Names win over index strings: in a table whose columns are "Sales" and "0", the string
        // "0" finds index 1 by name, not column 0. Names must match exactly, while the index parse
        // trims, so " 1 " can reach index 1 only as an index. "-1" returns -1 only for an optional
        // column. An unknown name, an out-of-range index or a required null throws.
        int count = getColumnCount();
        if (column != null) {
            for (int c = 0; c < count; c++)
                if (column.equals(getColumnName(c)))
                    return c;
            try {
                int index = Integer.parseInt(column.trim());
                if (index >= 0 && index < count || index == -1 && !required)
                    return index;
            } catch (NumberFormatException e) {
                // not an index either
            }
        }
        if (column == null && !required)
            return -1;
        throw new IllegalArgumentException("no column \"" + column + "\" in the table");
    }

    /**
     * Says which columns of the table make data sets: an x column and a labels column (each
     * optional) and the y columns. Columns are given by name or by index string; an absent
     * column is <code>null</code> or "-1".
     */
    public static class Mapping
    {
        private String xColumn;
        private String labelsColumn;
        private String[] yColumns;

        /**
         * Creates an empty mapping.
         */
        public Mapping()
        {
        }

        /**
         * Creates a mapping.
         */
        public Mapping(String xColumn, String labelsColumn, String[] yColumns)
        {
            this.xColumn = xColumn;
            this.labelsColumn = labelsColumn;
            // Goes through setYColumns so the array is copied, and later writes to the caller's
            // array do not reach the mapping.
            setYColumns(yColumns);
        }

        /** Returns the x column, or <code>null</code>. */
        public String getXColumn()
        {
            return xColumn;
        }

        /** Sets the x column; <code>null</code> makes the row index the x. */
        public void setXColumn(String xColumn)
        {
            this.xColumn = xColumn;
        }

        /** Returns the labels column, or <code>null</code>. */
        public String getLabelsColumn()
        {
            return labelsColumn;
        }

        /** Sets the labels column, <code>null</code> for none. */
        public void setLabelsColumn(String labelsColumn)
        {
            this.labelsColumn = labelsColumn;
        }

        /** Returns the y columns. */
        public String[] getYColumns()
        {
            return yColumns == null ? null : yColumns.clone();
        }

        /** Sets the y columns. */
        public void setYColumns(String[] yColumns)
        {
            this.yColumns = yColumns == null ? null : yColumns.clone();
        }
    }
}
