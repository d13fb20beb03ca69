/*
 * Checks how IlvParameterUtil turns parameter strings into string arrays, booleans and dates, and
 * that bad booleans and dates raise NumberFormatException. The first test reads values back
 * through a Calendar. The second test feeds each bad string to the parser it belongs to.
 */
package ilog.views.chart.servlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;

import org.junit.Test;

public class IlvParameterUtilTest
{
    @Test
    public void parsesListsBooleansAndDates()
    {
        // Empty items between commas are dropped, so "a,,b" gives two entries, and an empty string
        // gives an empty array.
        assertArrayEquals(new String[] {"a", "b"}, IlvParameterUtil.parseStringArray("a,,b"));
        assertEquals(0, IlvParameterUtil.parseStringArray("").length);
        assertTrue(IlvParameterUtil.parseBoolean("yes"));
        assertFalse(IlvParameterUtil.parseBoolean("OFF"));
        Calendar c = Calendar.getInstance();
        // The fields are read in this order: year, zero-based month (0 is January), day, hour. The
        // minute is not given, so it must come out as 0.
        c.setTime(IlvParameterUtil.parseDate("2020,0,15,10"));
        assertEquals(2020, c.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
        assertEquals(15, c.get(Calendar.DATE));
        assertEquals(10, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, c.get(Calendar.MINUTE));
    }

    @Test
    public void refusesBadBooleansAndShortDates()
    {
        // Index 0 goes to parseBoolean and the others to parseDate: "2020,0" stops after two
        // fields and "2020,x,1" has a field that is not a number.
        String[] bad = {"maybe", "2020,0", "2020,x,1"};
        for (int i = 0; i < bad.length; i++) {
            try {
                if (i == 0)
                    IlvParameterUtil.parseBoolean(bad[i]);
                else
                    IlvParameterUtil.parseDate(bad[i]);
                // This is reached only when the parser returned instead of throwing
                // NumberFormatException.
                fail(bad[i]);
            } catch (NumberFormatException expected) {
            }
        }
    }
}
