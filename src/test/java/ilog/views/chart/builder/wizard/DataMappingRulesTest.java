package ilog.views.chart.builder.wizard;

import static org.junit.Assert.*;

import ilog.views.chart.builder.data.IlvDataMapping;
import ilog.views.chart.builder.data.IlvStringToDateConverter;
import ilog.views.chart.data.IlvSwingTableDataSource;

import java.util.Date;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class DataMappingRulesTest
{
    static DefaultTableModel table(final Class<?>[] classes, Object[][] rows)
    {
        return new DefaultTableModel(rows, new Object[classes.length]) {
            @Override
            public Class<?> getColumnClass(int c) { return classes[c]; }
        };
    }

    @Test
    public void autoMappingTakesDateOrNumberXFirstStringLabelsAndNumberSeries()
    {
        IlvDataMapping m = IlvDataMapping.autoMapping(table(new Class<?>[] { Date.class, String.class,
            Double.class, Object.class, Integer.class }, new Object[0][]));
        assertEquals(2, m.getSeriesCount());
        IlvDataMapping.Series s = m.getSeries(1);
        assertEquals("0 4 1 true", s.xIdx + " " + s.yIdx + " " + s.labelsIdx + " " + s.time);
        // A lone number column is a series, not an x column; two make x and a series.
        s = IlvDataMapping.autoMapping(table(new Class<?>[] { Double.class }, new Object[0][])).getSeries(0);
        assertEquals("-1 0", s.xIdx + " " + s.yIdx);
        s = IlvDataMapping.autoMapping(table(new Class<?>[] { Integer.class, Double.class }, new Object[0][])).getSeries(0);
        assertEquals("0 1 false", s.xIdx + " " + s.yIdx + " " + s.time);
        assertFalse(new IlvDataMapping.Series(0, -1, -1, false, "u").isDefined());
    }

    @Test
    public void stringDatesAreParsedStrictlyByPattern()
    {
        IlvStringToDateConverter c = new IlvStringToDateConverter(null);
        assertEquals(new Date(124, 1, 3).getTime(), c.toValue("2024-02-03"), 0);
        assertTrue(Double.isNaN(c.toValue(" ")));
        for (Object bad : new Object[] { "2024-02-30", "2024-02-03x", 5 }) {
            try {
                c.toValue(bad);
                fail(bad + " taken");
            } catch (IllegalArgumentException expected) {
            }
        }
        assertEquals(new Date(124, 1, 3).getTime(), new IlvStringToDateConverter("dd/MM/yyyy").toValue("03/02/2024"), 0);
    }

    @Test
    public void validationNamesTheColumnAndLeavesTheSourceUnchanged() throws Exception
    {
        DefaultTableModel t = table(new Class<?>[] { String.class, Double.class, Integer.class },
                                    new Object[][] { { "2024-01-01", 1.0, 1 }, { "soon", 2.0, 2 } });
        IlvSwingTableDataSource source = new IlvSwingTableDataSource();
        IlvTableDataSourceDescriptor d = new IlvTableDataSourceDescriptor(t, source);
        IlvDataMapping m = new IlvDataMapping(t);
        m.addSeries(new IlvDataMapping.Series(0, 1, -1, true, "A"));
        expect(d, m, IlvDataMappingException.X_COLUMN, true);
        assertNull(source.getDataConverter(0));
        m.getSeries(0).time = false;
        expect(d, m, IlvDataMappingException.X_COLUMN, false);
        m.getSeries(0).labelsIdx = 2;
        expect(d, m, IlvDataMappingException.LABELS_COLUMN, false);
        m.getSeries(0).xIdx = -1;
        m.getSeries(0).labelsIdx = 0;
        t.setValueAt("a", 1, 0);
        m.getSeries(0).yIdx = 0;
        expect(d, m, IlvDataMappingException.Y_COLUMN, false);
    }

    private static void expect(IlvDataSourceDescriptor d, IlvDataMapping m, int code, boolean date)
    {
        try {
            d.getMappedDataSource(m);
            fail("mapping taken");
        } catch (IlvDataMappingException e) {
            assertEquals(code + " " + date, e.getCode() + " " + e.isDateFormatError());
            assertTrue(e.getMessage(), e.getMessage().startsWith("Data set A, "));
        }
    }
}
