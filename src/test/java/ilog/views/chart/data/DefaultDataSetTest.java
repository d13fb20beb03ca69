/*
 * Checks that a default data set uses each point's index as its x until an x value differs from
 * the index, and after that keeps explicit x values.
 */
package ilog.views.chart.data;

import static org.junit.Assert.*;

import org.junit.Test;

public class DefaultDataSetTest
{
    @Test
    public void indexIsTheXUntilXValuesAreGiven()
    {
        IlvDefaultDataSet set = new IlvDefaultDataSet("s", new double[] { 5, 6, 7 });
        assertFalse(set.isUsingXValues());
        assertEquals(2.0, set.getXData(2), 0);
        set.setData(1, 1, 9);
        assertFalse(set.isUsingXValues());
        // Setting x to 1 at index 1 matches the index and changes nothing; x 10 switches to
        // explicit values, with the other points filled by their indexes, giving 0, 10, 2, which
        // is unsorted.
        set.setData(1, 10, 9);
        assertTrue(set.isUsingXValues());
        assertArrayEquals(new double[] { 0, 10, 2 }, set.getXValues(), 0);
        assertFalse(set.isXValuesSorted());
        set.addData(20, 1);
        set.setDataLabel(3, "d");
        assertEquals(4, set.getDataCount());
        assertArrayEquals(new String[] { null, null, null, "d" }, set.getDataLabels());
    }
}
