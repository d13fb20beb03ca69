/*
 * Describes each time step unit as a constant: its Calendar field, an average length in
 * milliseconds used to count steps, the multiples tried as steps, and the label pattern. A step
 * walk calls truncate once, then add with the multiple repeatedly. UNITS lists the units shortest
 * first, the order in which automatic choice tries them.
 */
package ilog.views.chart;

import java.util.Calendar;

/**
 * A unit of time for time steps: its calendar field, its approximate length, the multiples used
 * as steps, and the date pattern of its labels.
 */
public final class IlvTimeUnit
{
    public static final IlvTimeUnit MILLISECOND = new IlvTimeUnit("MILLISECOND", Calendar.MILLISECOND, 1L, "HH:mm:ss.SSS", 1, 2, 5, 10, 20, 50, 100, 200, 500);
    public static final IlvTimeUnit SECOND = new IlvTimeUnit("SECOND", Calendar.SECOND, 1000L, "HH:mm:ss", 1, 2, 5, 10, 15, 30);
    public static final IlvTimeUnit MINUTE = new IlvTimeUnit("MINUTE", Calendar.MINUTE, 60000L, "HH:mm", 1, 2, 5, 10, 15, 30);
    public static final IlvTimeUnit HOUR = new IlvTimeUnit("HOUR", Calendar.HOUR_OF_DAY, 3600000L, "HH:mm", 1, 2, 3, 6, 12);
    public static final IlvTimeUnit DAY = new IlvTimeUnit("DAY", Calendar.DAY_OF_MONTH, 86400000L, "MMM d", 1, 2);
    public static final IlvTimeUnit WEEK = new IlvTimeUnit("WEEK", Calendar.WEEK_OF_YEAR, 7 * 86400000L, "MMM d", 1, 2);
    /**
     * MONTH and YEAR lengths are averages, MONTH being a twelfth of YEAR, so step counts made from
     * them are approximate.
     */
    public static final IlvTimeUnit MONTH = new IlvTimeUnit("MONTH", Calendar.MONTH, 2629746000L, "MMM yyyy", 1, 2, 3, 6);
    public static final IlvTimeUnit YEAR = new IlvTimeUnit("YEAR", Calendar.YEAR, 31556952000L, "yyyy", 1, 2, 5, 10, 20, 50, 100, 200, 500, 1000);

    /** All units, shortest first. */
    public static final IlvTimeUnit[] UNITS = { MILLISECOND, SECOND, MINUTE, HOUR, DAY, WEEK, MONTH, YEAR };

    private final String name;
    private final int field;
    private final long millis;
    private final String pattern;
    private final int[] multiples;

    private IlvTimeUnit(String name, int field, long millis, String pattern, int... multiples)
    {
        this.name = name;
        this.field = field;
        this.millis = millis;
        this.pattern = pattern;
        this.multiples = multiples;
    }

    public String getName()
    {
        return name;
    }

    /** Returns the (average) length of the unit in milliseconds. */
    public long getMillis()
    {
        return millis;
    }

    /** Returns the SimpleDateFormat pattern of labels in this unit. */
    public String getFormatString()
    {
        return pattern;
    }

    int[] getMultiples()
    {
        return multiples;
    }

    /**
     * Sets the calendar to the start of the unit that holds it, the start of a multiple of n
     * units for fields that count from zero.
     */
    public void truncate(Calendar cal, int n)
    {
        int[] fields = { Calendar.MILLISECOND, Calendar.SECOND, Calendar.MINUTE,
                         Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH, Calendar.MONTH };
        // Every field finer than the unit's own is reset to its minimum, finest first. WEEK stops
        // before the day of month, and YEAR, whose field is not in the list, resets all of them,
        // the month included.
        for (int f : fields) {
            if (f == field || (this == WEEK && f == Calendar.DAY_OF_MONTH)) {
                break;
            }
            cal.set(f, cal.getActualMinimum(f));
        }
        // The unit's own field is then rounded down to a multiple of n: with MONTH and n 3, month
        // index 7 becomes 6; with HOUR and n 6, hour 14 becomes 12. WEEK moves to the first day of
        // the week instead, and DAY is left unrounded.
        if (this == WEEK) {
            cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        } else if (this != DAY) {
            cal.set(field, cal.get(field) / n * n);
        }
    }

    /** Adds n units to the calendar. */
    public void add(Calendar cal, int n)
    {
        cal.add(field, n);
    }

    @Override
    public String toString()
    {
        return name;
    }
}
