/*
 * Tests a date partitioner that splits rows into nested levels by the Date in one column, either
 * by a list of Calendar fields or by one level per letter of a date pattern. Each classifier is
 * made from the previous level's classifier, and asking for a level past the last one returns
 * null. The model holds rows as Object[] {name, date}. The labels helper classifies rows and
 * collects the distinct cluster ids in their own sort order, so the expected lists are in calendar
 * order rather than alphabetical. The last test checks the failures: a cell that is not a Date,
 * and comparing ids of different columns.
 */
package ilog.views.chart.datax.adapter.partition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.IlvObjectModelWithColumns;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import org.junit.Test;

public class IlvDatePartitionerTest
{
    private final IlvDataColumnInfo other = new Column("name");
    private final IlvDataColumnInfo date = new Column("date");

    /** Rows are Object[] {name, date}. */
    private final IlvObjectModelWithColumns model = new IlvObjectModelWithColumns() {
        public int getColumnIndex(IlvDataColumnInfo column)
        {
            // Matches the two column infos by identity; any other column gets -1.
            return column == date ? 1 : column == other ? 0 : -1;
        }

        public Object getValueAt(Object row, int columnIndex)
        {
            return ((Object[]) row)[columnIndex];
        }
    };

    private static Object[] row(int year, int month, int day)
    {
        // The month is zero-based as in Calendar, so 2 is March. The hour is always 5, so an hour
        // level gives every such row the same value.
        return new Object[] {"r", new GregorianCalendar(year, month, day, 5, 0).getTime()};
    }

    private List<String> labels(IlvClassifier classifier, Object[]... rows)
    {
        // The TreeSet drops ids that compare equal and sorts the rest, so each distinct cluster is
        // listed once, in order.
        TreeSet<IlvDateClusterId> ids = new TreeSet<IlvDateClusterId>();
        for (Object[] r : rows)
            ids.add((IlvDateClusterId) classifier.classify(r));
        List<String> res = new ArrayList<String>();
        for (IlvDateClusterId id : ids)
            res.add(id.toString());
        return res;
    }

    @Test
    public void defaultFactoryNestsYearMonthDay()
    {
        IlvPartitioner p = new IlvDatePartitionerFactory(date, new int[] {Calendar.YEAR,
                                                                           Calendar.MONTH,
                                                                           Calendar.DATE},
                                                         Locale.ENGLISH).createPartitioner(model);
        Object[][] rows = {row(2021, 2, 9), row(2019, 11, 1), row(2021, 0, 30), row(2019, 2, 9)};
        // A null second argument gives the top level; passing a classifier as the second argument
        // gives the level under it.
        IlvClassifier years = p.createClassifier(null, null, null);
        assertEquals(java.util.Arrays.asList("2019", "2021"), labels(years, rows));
        IlvClassifier months = p.createClassifier(null, years, null);
        // The rows' months are 2, 11, 0 and 2, that is Mar, Dec, Jan and Mar. The distinct ids in
        // order are Jan, Mar, Dec.
        assertEquals(java.util.Arrays.asList("Jan", "Mar", "Dec"), labels(months, rows));
        IlvClassifier days = p.createClassifier(null, months, null);
        // The days 9, 1, 30 and 9 give three distinct ids, sorted as numbers: 1, 9, 30.
        assertEquals(java.util.Arrays.asList("1", "9", "30"), labels(days, rows));
        assertNull(p.createClassifier(null, days, null));
        // the factory's default is the same three levels
        assertEquals(new IlvDatePartitionerFactory(date, new int[] {Calendar.YEAR, Calendar.MONTH,
                                                                    Calendar.DATE}),
                     new IlvDatePartitionerFactory(date));
    }

    @Test
    public void patternGivesOneLevelPerLetterAndPaddedHours()
    {
        // The four letters E, E, H, H give four levels, and c ends on the third, an hour level.
        IlvPartitioner p = new IlvDatePartitionerFactory(date, "EE HH").createPartitioner(model);
        IlvClassifier c = p.createClassifier(null, null, null);
        c = p.createClassifier(null, c, null);
        c = p.createClassifier(null, c, null);
        // Both rows are at hour 5, so they fall into one cluster, labelled with two digits.
        assertEquals(Collections.singletonList("05"), labels(c, row(2021, 2, 9), row(2020, 1, 1)));
        // The fourth letter still gives a level, and only the step after it returns null.
        assertNull(p.createClassifier(null, p.createClassifier(null, c, null), null));
        // k, the hour in day from 1 to 24, tells a morning hour from an afternoon one.
        c = new IlvDatePartitionerFactory(date, "k").createPartitioner(model).createClassifier(null, null, null);
        Object[] evening = {"r", new GregorianCalendar(2021, 2, 9, 17, 0).getTime()};
        // Hours 5 and 17 give two distinct clusters under k.
        assertEquals(2, labels(c, row(2021, 2, 9), evening).size());
    }

    @Test
    public void nonDateCellAndForeignIdsThrow()
    {
        IlvClassifier c = new IlvDatePartitionerFactory(date).createPartitioner(model)
            .createClassifier(null, null, null);
        try {
            // A String in the date column is rejected, and the message names the column.
            c.classify(new Object[] {"r", "2021-01-01"});
            fail();
        } catch (RuntimeException e) {
            assertEquals("value of column \"date\" is not a Date", e.getMessage());
        }
        IlvDateClusterId a = new IlvDateClusterId(model, date, Calendar.YEAR, 2020);
        try {
            // Ids built on different columns cannot be compared, even when the field and value
            // match.
            a.compareTo(new IlvDateClusterId(model, other, Calendar.YEAR, 2020));
            fail();
        } catch (RuntimeException expected) {
        }
    }

    private static class Column implements IlvDataColumnInfo
    {
        private final String name;

        Column(String name)
        {
            this.name = name;
        }

        public String getName()
        {
            return name;
        }
    }
}
