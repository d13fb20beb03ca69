/*
 * Describes how columns of a table become chart data sets: a list of Series, each naming its x, y
 * and label columns by index. autoMapping fills such a list from the column classes alone and
 * reads no cell values. The model passed to the constructor is not kept, so the indices stay
 * meaningful only while the table keeps its column order.
 */
package ilog.views.chart.builder.data;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * Says which columns of a table make which data sets: an ordered list of {@link Series}, each
 * holding column indices into the table, -1 meaning "no column".
 */
public class IlvDataMapping
{
    private final List<Series> series = new ArrayList<Series>();

    /**
     * Creates an empty mapping of the columns of a table model, which is not read here.
     */
    public IlvDataMapping(TableModel model)
    {
    }

    /**
     * Appends a series.
     */
    public boolean addSeries(Series s)
    {
        return series.add(s);
    }

    /**
     * Removes the series at the given position.
     */
    public Series removeSeries(int index)
    {
        return series.remove(index);
    }

    public int getSeriesCount()
    {
        return series.size();
    }

    public Series getSeries(int index)
    {
        return series.get(index);
    }

    /**
     * Returns an iterator over the series, in order.
     */
    public Iterator getSeriesIterator()
    {
        return series.iterator();
    }

    /**
     * Builds the default mapping of a table: the first column holding strings gives the labels,
     * the first column is the x column when it holds dates, or numbers with another number
     * column after it, and each other number column gives a series named after it. Columns of
     * other classes are left out.
     */
    public static IlvDataMapping autoMapping(TableModel model)
    {
        IlvDataMapping mapping = new IlvDataMapping(model);
        int count = model.getColumnCount();
        // Counts the number columns and keeps the first String column as labels; a column whose
        // class is neither is ignored.
        int numbers = 0, labels = -1;
        for (int c = 0; c < count; c++) {
            if (Number.class.isAssignableFrom(model.getColumnClass(c)))
                numbers++;
            else if (labels < 0 && model.getColumnClass(c) == String.class)
                labels = c;
        }
        int x = -1;
        // Example: classes Date, Double, Double, String give x = 0 with time true and two series
        // on columns 1 and 2, labelled by column 3; Double, Double gives x = 0 and one series; a
        // lone Double column gives x = -1 and one series on column 0.
        if (count > 1 && (Date.class.isAssignableFrom(model.getColumnClass(0))
                          || numbers > 1 && Number.class.isAssignableFrom(model.getColumnClass(0))))
            x = 0;
        boolean time = x == 0 && Date.class.isAssignableFrom(model.getColumnClass(0));
        for (int c = 0; c < count; c++) {
            if (c != x && Number.class.isAssignableFrom(model.getColumnClass(c)))
                mapping.addSeries(new Series(x, c, labels, time, model.getColumnName(c)));
        }
        return mapping;
    }

    /**
     * One data set of a mapping: its x, y and labels columns (-1 for none), whether x holds
     * times, the date pattern of an x column holding time strings (null for "yyyy-MM-dd") and
     * the name of the data set.
     */
    public static class Series
    {
        public int xIdx;
        public int yIdx;
        public int labelsIdx;
        public boolean time;
        public String name;
        /**
         * Not set by the constructor, so it starts null.
         */
        public String format;

        public Series(int xIdx, int yIdx, int labelsIdx, boolean time, String name)
        {
            this.xIdx = xIdx;
            this.yIdx = yIdx;
            this.labelsIdx = labelsIdx;
            this.time = time;
            this.name = name;
        }

        /**
         * Tells whether the series makes a data set: it does when it has a y column.
         */
        public boolean isDefined()
        {
            // Only y matters here; a series with no x or labels column (-1) still counts as
            // defined.
            return yIdx >= 0;
        }
    }
}
