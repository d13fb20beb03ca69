/*
 * Checks the Swing table data source: mapped columns become named data sets, values follow the
 * model and the undefined value, unmapped sources split by column or by row series, dates become
 * milliseconds, and text converts by locale. model gives four columns and two rows, and its costs
 * column mixes a string with an Integer. source maps a given x column, the month labels and the
 * given y columns.
 */
package ilog.views.chart.data;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Locale;

import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class TableDataSourceTest
{
    private static DefaultTableModel model()
    {
        // Row 0 holds the costs as the text "4" and row 1 as the Integer 5, so both conversion
        // paths run.
        return new DefaultTableModel(new Object[][] { { "Jan", 1, 10.0, "4" },
                                                      { "Feb", 2, 12.5, 5 } },
                                     new Object[] { "month", "x", "sales", "costs" });
    }

    private static IlvSwingTableDataSource source(DefaultTableModel model, String x, String... ys)
    {
        IlvSwingTableDataSource source = new IlvSwingTableDataSource();
        // The mapping is set before the table model, and columns may be given by name or by their
        // index as text.
        source.setMapping(new IlvAbstractTableDataSource.Mapping[] {
            new IlvAbstractTableDataSource.Mapping(x, "month", ys) });
        source.setTableModel(model);
        return source;
    }

    @Test
    public void mappingGivesNamedDataSetsAndFollowsTheModel()
    {
        DefaultTableModel model = model();
        // "3" selects column 3 by index, and the set still takes the column name costs.
        IlvSwingTableDataSource source = source(model, "x", "sales", "3");
        IlvDataSet[] sets = source.getDataSets();
        assertEquals(2, sets.length);
        assertEquals("sales", sets[0].getName());
        assertEquals("costs", sets[1].getName());
        assertEquals(2.0, sets[0].getXData(1), 0);
        assertEquals(12.5, sets[0].getYData(1), 0);
        assertEquals(4.0, sets[1].getYData(0), 0);
        assertEquals("Feb", sets[1].getDataLabel(1));
        // Both sets read the same x column, so they carry the same shared-x value.
        assertEquals(sets[0].getProperty(IlvDataSetProperty.SHARED_X),
                     sets[1].getProperty(IlvDataSetProperty.SHARED_X));

        // A cleared cell reads as the undefined value, here -1 after setUndefValue, on a set
        // fetched again from the source.
        model.setValueAt(null, 0, 2);
        source.setUndefValue(-1.0);
        assertEquals(-1.0, source.getDataSet(0).getYData(0), 0);
        assertEquals(Double.valueOf(-1), source.getDataSet(0).getUndefValue());

        // Passing null clears the data sets.
        source.setDataSets(null);
        assertEquals(0, source.getDataSetCount());
    }

    @Test
    public void seriesTypeWithoutMapping()
    {
        IlvSwingTableDataSource source = new IlvSwingTableDataSource();
        source.setTableModel(model());
        source.setDataLabelsIndex(0);
        // Without a mapping, column 0 gives the labels and column 1 the x, which leaves sales and
        // costs as two column series.
        source.setXSeriesIndex(1);
        assertEquals(2, source.getDataSetCount());
        assertEquals("Jan", source.getDataSet(1).getDataLabel(0));
        assertEquals(5.0, source.getDataSet(1).getYData(1), 0);

        DefaultTableModel rows = new DefaultTableModel(new Object[][] { { 1, 2, 3 }, { 4, 5, 6 } },
                                                       new Object[] { "a", "b", "c" });
        source = new IlvSwingTableDataSource();
        source.setTableModel(rows);
        // With row series, row 0 is x and each other row is a set, so 1, 2, 3 are paired with 4,
        // 5, 6.
        source.setSeriesType(IlvAbstractTableDataSource.ROW_SERIES);
        source.setXSeriesIndex(0);
        assertEquals(1, source.getDataSetCount());
        assertEquals(3.0, source.getDataSet(0).getXData(2), 0);
        assertEquals(6.0, source.getDataSet(0).getYData(2), 0);
    }

    @Test
    public void dateXColumnGivesMilliseconds()
    {
        DefaultTableModel model = model();
        model.setValueAt(new Date(1000L), 0, 1);
        model.setValueAt(new Date(86400000L), 1, 1);
        // "1" maps the x column by index; Date values become their milliseconds and mark the set
        // as a time series.
        IlvDataSet set = source(model, "1", "sales").getDataSet(0);
        assertEquals(86400000.0, set.getXData(1), 0);
        assertTrue(IlvDataSetProperty.isXTimeSeries(set));
    }

    @Test
    public void conversionRulesAndErrors()
    {
        IlvSwingTableDataSource source = new IlvSwingTableDataSource();
        // The converter is taken before setLocale yet parses "1,5" as 1.5 afterwards, so it uses
        // the source's locale at the time it converts.
        IlvDataConverter converter = source.getDataConverter(Integer.class);
        assertEquals(3.0, converter.toValue(3), 0);
        // Blank text gives NaN, not an error.
        assertTrue(Double.isNaN(converter.toValue(" ")));
        source.setLocale(Locale.FRANCE);
        assertEquals(1.5, converter.toValue("1,5"), 0);
        // Boolean columns have no converter.
        assertNull(source.getDataConverter(Boolean.class));

        DefaultTableModel model = model();
        model.setValueAt("abc", 1, 2);
        try {
            source(model, "x", "sales").getDataSets();
            fail();
        } catch (IllegalArgumentException expected) {
            // The error message quotes the text that failed.
            assertTrue(expected.getMessage().contains("abc"));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void mappingOfAnUnknownColumnFails()
    {
        // A y column name missing from the model fails when the data sets are read.
        source(model(), "x", "profit").getDataSets();
    }
}
