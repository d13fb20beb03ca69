/*
 * Checks the three steps definitions directly: numeric steps for given ranges and counts, time
 * steps that pick a calendar unit and align to it, and category steps labelled from a data set.
 */
package ilog.views.chart;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;

public class ChartStepsTest
{
    @Test
    public void numericStepsAreRoundAndFitTheCount()
    {
        IlvDefaultStepsDefinition steps = new IlvDefaultStepsDefinition();
        // The range 0 to 100 with count 5 gives a step of 20, and 0 to 1 with count 4 gives a step
        // of 0.5.
        assertArrayEquals(new double[] { 0, 20, 40, 60, 80, 100 }, steps.computeSteps(0, 100, 5), 1e-9);
        assertArrayEquals(new double[] { 0, 0.5, 1 }, steps.computeSteps(0, 1, 4), 1e-9);
        assertEquals("0.5", steps.computeLabel(0.5));
        // adjustRange widens 1 to 17 outward to the round bounds 0 and 20.
        assertArrayEquals(new double[] { 0, 20 }, steps.adjustRange(1, 17, 5), 1e-9);
        double[] sub = steps.computeSubSteps(0, 10, 5);
        assertEquals(0.5, sub[1] - sub[0], 1e-9);
        // In decimal mode, 0 to 100 with count 5 gives only 0 and 100. A step unit of 25 then
        // fixes the spacing, and the steps start at the first multiple of 25 inside 10 to 90.
        steps.setAutoMode(IlvDefaultStepsDefinition.DECIMAL_STEPS);
        assertArrayEquals(new double[] { 0, 100 }, steps.computeSteps(0, 100, 5), 1e-9);
        steps.setStepUnit(25);
        assertArrayEquals(new double[] { 25, 50, 75 }, steps.computeSteps(10, 90, 2), 1e-9);
    }

    @Test
    public void timeStepsChooseAUnitAndAlignOnTheCalendar()
    {
        IlvTimeStepsDefinition steps = new IlvTimeStepsDefinition();
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.clear();
        cal.set(2010, Calendar.MARCH, 3, 7, 30);
        double min = cal.getTimeInMillis();
        // Ten days with a count of 6 gives a two-day step aligned to midnight, so a 07:30 start on
        // day 3 moves to midnight of day 5. The one-hour tolerance allows for a daylight saving
        // shift.
        double[] s = steps.computeSteps(min, min + 10 * 86400000.0, 6);
        assertEquals(IlvTimeUnit.DAY, steps.getUnit());
        cal.setTimeInMillis((long) s[0]);
        assertEquals(0, cal.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, cal.get(Calendar.DAY_OF_MONTH));
        assertEquals(2 * 86400000.0, s[1] - s[0], 3600000);
        // Three hours with a count of 6 gives the minute unit and steps exactly 30 minutes apart.
        s = steps.computeSteps(min, min + 3 * 3600000.0, 6);
        assertEquals(IlvTimeUnit.MINUTE, steps.getUnit());
        assertEquals(30 * 60000.0, s[1] - s[0], 0);
    }

    @Test
    public void categoryStepsUseTheDataLabels()
    {
        IlvChart chart = ChartDrawingTest.chart(IlvChart.BAR, new double[] { 3, 5, 2 }, new double[] { 2, 1, 4 });
        ((ilog.views.chart.data.IlvDefaultDataSet) chart.getDataSource().getDataSet(0)).setDataLabels(new String[] { "a", "b", "c" });
        chart.getXScale().setCategory(true);
        IlvCategoryStepsDefinition steps = (IlvCategoryStepsDefinition) chart.getXScale().getStepsDefinition();
        // Categories 0 to 2 sit at integers. In between-category mode the steps move to
        // half-integers and the labels shift by half a category.
        assertArrayEquals(new double[] { 0, 1, 2 }, steps.computeSteps(-0.5, 2.5, 10), 0);
        assertEquals("b", steps.computeLabel(1));
        steps.setStepBetweenCategory(true);
        assertArrayEquals(new double[] { -0.5, 0.5, 1.5, 2.5 }, steps.computeSteps(-0.5, 2.5, 10), 0);
        assertEquals(0.5, steps.getLabelShift(), 0);
    }
}
