/*
 * Checks the rules behind the wizard's data mapping: automatic mapping by column class, strict
 * string-to-date parsing, the data-sets table model, and validation that names the refused column.
 * table builds a small DefaultTableModel whose column classes come from an array. series reduces
 * an automatic mapping to one string that can be compared.
 */
package ilog.views.chart.builder.wizard;

import static org.junit.Assert.*;

import ilog.views.chart.builder.data.IlvDataMapping;
import ilog.views.chart.builder.data.IlvStringToDateConverter;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetProperty;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvSwingTableDataSource;

import java.util.Date;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class DataMappingRulesTest
{
    static DefaultTableModel table(final Class<?>[] classes, Object[][] rows)
    {
        // Column identifiers are nulls, one per class; only getColumnClass matters to the mapping.
        return new DefaultTableModel(rows, new Object[classes.length]) {
            @Override
            public Class<?> getColumnClass(int c) { return classes[c]; }
        };
    }

    static String series(Class<?>... classes)
    {
        // The table has no rows, so the mapping is chosen from the column classes alone.
        IlvDataMapping m = IlvDataMapping.autoMapping(table(classes, new Object[0][]));
        IlvDataMapping.Series s = m.getSeries(m.getSeriesCount() - 1);
        // Reports the series count and the last series as x, y, labels and time, for example "2: 0
        // 4 1 true".
        return m.getSeriesCount() + ": " + s.xIdx + " " + s.yIdx + " " + s.labelsIdx + " " + s.time;
    }

    @Test
    public void dataSetsModelKeepsTheXValueOfAClearedCell()
    {
        IlvDefaultDataSet a = new IlvDefaultDataSet("A", new double[] { 1, 2 });
        a.putProperty(IlvDataSetProperty.SHARED_X, "x");
        IlvDataSetsModel model = new IlvDataSetsModel(new IlvDataSet[] { a });
        model.setValueAt(null, 1, 0);
        // Clearing the x cell of row 1 leaves 1.0, the point's x value, in place.
        assertEquals(1.0, model.getValueAt(1, 0));
    }

    @Test
    public void autoMappingTakesDateOrNumberXFirstStringLabelsAndNumberSeries()
    {
        // The Date column 0 becomes a time x, the String column 1 becomes labels, and Double and
        // Integer each become a series while Object is skipped, so the last series has y 4.
        assertEquals("2: 0 4 1 true", series(Date.class, String.class, Double.class, Object.class, Integer.class));
        // A lone number column becomes a series with no x and no labels.
        assertEquals("1: -1 0 -1 false", series(Double.class));
        // With two number columns, the first becomes x.
        assertEquals("1: 0 1 -1 false", series(Integer.class, Double.class));
    }

    @Test
    public void stringDatesAreParsedStrictlyByPattern()
    {
        IlvStringToDateConverter c = new IlvStringToDateConverter(null);
        // The deprecated Date constructor counts years from 1900 and months from zero, so these
        // arguments name the same day as the string, at local midnight.
        assertEquals(new Date(124, 1, 3).getTime(), c.toValue("2024-02-03"), 0);
        // A day past the month's end and trailing text are both refused, not rolled over or
        // ignored.
        for (String bad : new String[] { "2024-02-30", "2024-02-03x" }) {
            try {
                c.toValue(bad);
                fail(bad + " taken");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void validationNamesTheColumnAndLeavesTheSourceUnchanged() throws Exception
    {
        DefaultTableModel t = table(new Class<?>[] { String.class, Double.class, Integer.class },
                                    new Object[][] { { "2024-01-01", 1.0, 1 }, { "soon", 2.0, 2 } });
        IlvSwingTableDataSource source = new IlvSwingTableDataSource();
        IlvDataSourceDescriptor d = new IlvTableDataSourceDescriptor(t, source);
        IlvDataMapping m = new IlvDataMapping(t);
        IlvDataMapping.Series s = new IlvDataMapping.Series(0, 1, -1, true, "A");
        m.addSeries(s);
        // Column 0 holds text that is not a date, so the x column fails.
        expect(d, m, "x");
        // A refused mapping installs no converter on the source.
        assertNull(source.getDataConverter(0));
        s.time = false;
        // Read as plain numbers, the same text still fails for x.
        expect(d, m, "x");
        s.labelsIdx = 2;
        // With x still bad, the message names labels, so the labels column, here integers, is
        // checked before x.
        expect(d, m, "labels");
        s.xIdx = -1;
        s.labelsIdx = 0;
        s.yIdx = 0;
        // With no x and text labels, the text y column is the one refused.
        expect(d, m, "y");
    }

    private static void expect(IlvDataSourceDescriptor d, IlvDataMapping m, String column)
    {
        try {
            d.getMappedDataSource(m);
            fail("mapping taken");
        } catch (IlvDataMappingException e) {
            // The message is passed as the assertion text, so a mismatch shows it.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Data set A, " + column + " column: "));
        }
    }
}
