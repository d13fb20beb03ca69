/*
 * Computes time axis steps in two stages. choose picks the smallest unit and multiple that keep
 * the range within maxCount steps; steps then walks a Calendar from the calendar-aligned start of
 * that unit up to max. The pair is kept in lastUnit and lastMultiple: getUnit reports it in
 * automatic mode, and computeLabel takes its date pattern, so labels follow the last choose call.
 * Minor steps come from an even split of the majors, a fixed sub step unit, or single units of the
 * chosen unit.
 */
package ilog.views.chart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Steps over time values (milliseconds): multiples of a time unit chosen from the range, each
 * aligned on the calendar, labelled in the unit's date pattern.
 */
public class IlvTimeStepsDefinition extends IlvStepsDefinition
{
    private boolean autoUnits = true;
    private boolean autoUnit = true;
    private IlvTimeUnit unit = IlvTimeUnit.DAY;
    private boolean autoSubStepUnit = true;
    private IlvTimeUnit subStepUnit;
    private int subStepCount;
    /**
     * Unit and multiple from the last choose call; DAY and 1 until the first one.
     */
    private IlvTimeUnit lastUnit = IlvTimeUnit.DAY;
    private int lastMultiple = 1;

    /** Returns whether the unit and the sub step unit are both chosen from the range. */
    public boolean isAutoUnits()
    {
        return autoUnits;
    }

    public void setAutoUnits(boolean b)
    {
        autoUnits = b;
        autoUnit = b;
        autoSubStepUnit = b;
    }

    public boolean isAutoUnit()
    {
        return autoUnit;
    }

    public void setAutoUnit(boolean b)
    {
        autoUnit = b;
    }

    public IlvTimeUnit getUnit()
    {
        return autoUnit ? lastUnit : unit;
    }

    /** Fixes the unit (turning the automatic one off). */
    public void setUnit(IlvTimeUnit u)
    {
        unit = u;
        autoUnit = false;
        autoUnits = false;
    }

    public boolean isAutoSubStepUnit()
    {
        return autoSubStepUnit;
    }

    public void setAutoSubStepUnit(boolean b)
    {
        autoSubStepUnit = b;
    }

    public IlvTimeUnit getSubStepUnit()
    {
        return subStepUnit;
    }

    /** Fixes the sub step unit (turning the automatic one off). */
    public void setSubStepUnit(IlvTimeUnit u)
    {
        subStepUnit = u;
        autoSubStepUnit = false;
        autoUnits = false;
    }

    /** Returns the number of minor steps between two major steps (0: none, or sub step units). */
    public int getSubStepCount()
    {
        return subStepCount;
    }

    public void setSubStepCount(int n)
    {
        subStepCount = n;
    }

    private void choose(double min, double max, int maxCount)
    {
        // Units are tried shortest first, and each unit's multiples smallest first; the first pair
        // giving at most maxCount steps wins. Example: a 10-day range with maxCount 8 passes HOUR
        // 12 (20 steps) and DAY 1 (10), and stops at DAY 2 (5). When nothing fits, the last pair
        // tried stays: the largest multiple of the largest unit tried.
        for (IlvTimeUnit u : autoUnit ? IlvTimeUnit.UNITS : new IlvTimeUnit[] { unit }) {
            for (int m : u.getMultiples()) {
                lastUnit = u;
                lastMultiple = m;
                if ((max - min) / ((double) u.getMillis() * m) <= maxCount) {
                    return;
                }
            }
        }
    }

    private double[] steps(double min, double max, IlvTimeUnit u, int m)
    {
        List<Double> res = new ArrayList<Double>();
        Calendar cal = Calendar.getInstance(IlvChart.localeOf(getScale()));
        cal.setTimeInMillis((long) Math.floor(min));
        // The aligned start may lie before min; such values are stepped past, not returned, and
        // the walk stops after 2000 values.
        u.truncate(cal, m);
        while (cal.getTimeInMillis() <= max && res.size() < 2000) {
            if (cal.getTimeInMillis() >= min) {
                res.add((double) cal.getTimeInMillis());
            }
            u.add(cal, m);
        }
        double[] a = new double[res.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = res.get(i);
        }
        return a;
    }

    @Override
    public double[] computeSteps(double min, double max, int maxCount)
    {
        choose(min, max, maxCount);
        return steps(min, max, lastUnit, lastMultiple);
    }

    /**
     * Minor steps: subStepCount equal parts of each major step when it is set, else the fixed sub
     * step unit, else single units when the major step is several units.
     */
    @Override
    public double[] computeSubSteps(double min, double max, int maxCount)
    {
        if (subStepCount > 0) {
            double[] major = computeSteps(min, max, maxCount);
            List<Double> res = new ArrayList<Double>();
            for (int i = 0; i + 1 < major.length; i++) {
                for (int k = 1; k <= subStepCount; k++) {
                    // Example: majors 0 and 100 with subStepCount 3 give 25, 50 and 75; nothing is
                    // added before the first major or after the last.
                    res.add(major[i] + (major[i + 1] - major[i]) * k / (subStepCount + 1));
                }
            }
            double[] a = new double[res.size()];
            for (int i = 0; i < a.length; i++) {
                a[i] = res.get(i);
            }
            return a;
        }
        if (!autoSubStepUnit && subStepUnit != null) {
            return steps(min, max, subStepUnit, 1);
        }
        choose(min, max, maxCount);
        // Single-unit minor steps are given only when the major step is a multiple, as every day
        // under DAY 2; a multiple of 1 gives none.
        return lastMultiple > 1 ? steps(min, max, lastUnit, 1) : new double[0];
    }

    @Override
    public String computeLabel(double value)
    {
        // The value is read as milliseconds since the epoch; a new formatter is built on each
        // call.
        return new SimpleDateFormat(lastUnit.getFormatString(), IlvChart.localeOf(getScale()))
            .format(new Date((long) value));
    }
}
