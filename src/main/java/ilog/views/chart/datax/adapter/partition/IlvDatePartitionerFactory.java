/*
 * Holds a date partition description in serializable form, namely a column, a list of Calendar
 * fields, a locale and a calendar, and builds IlvDatePartitioner instances for a model from it.
 * The field list is given directly, parsed from a date-format-like pattern, or defaults to year,
 * month and date. Every partitioner it creates receives the same calendar object, so all their
 * field lookups lock on that one instance. equals and hashCode let two factories that describe the
 * same partition compare equal.
 */
package ilog.views.chart.datax.adapter.partition;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.IlvObjectModelWithColumns;
import ilog.views.util.IlvLocaleUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

/**
 * Factory of Date partitioners.
 */
public class IlvDatePartitionerFactory
    implements IlvPartitionerFactory, Serializable
{
    public IlvPartitioner createPartitioner(IlvObjectModelWithColumns model)
    {
        // Passes its own calendarFields array and calendar object as they are, so all partitioners
        // share them with this factory.
        return new IlvDatePartitioner(model,
                                      columnInfo,
                                      calendarFields,
                                      locale,
                                      calendar);
    }

    public boolean equals(Object o)
    {
        // Requires an exact class match, so a subclass instance never equals a base-class
        // instance.
        if ((o == null) || (o.getClass() != getClass()))
            return false;

        IlvDatePartitionerFactory factory = (IlvDatePartitionerFactory) o;

        // Column info is compared by identity, which matches the identity hash used in hashCode.
        if (columnInfo != factory.columnInfo)
            return false;

        if (calendarFields.length != factory.calendarFields.length)
            return false;

        for (int i = 0, count = calendarFields.length; i < count; i++)
        {
            if (calendarFields[i] != factory.calendarFields[i])
                return false;
        }

        if (!locale.equals(factory.locale))
            return false;

        // Calendars count as equal by class only, and their state is ignored; hashCode likewise
        // uses only the class.
        if (calendar.getClass() != factory.calendar.getClass())
            return false;

        return true;
    }

    public int hashCode()
    {
        // Each term uses only what equals compares. Field ids are weighted by position: {YEAR,
        // MONTH}, which are 1 and 2, add 1*1 + 2*2 = 5, so reordered fields usually hash
        // differently.
        int hashCode = (getClass().hashCode() +
                        (int) (0.723492843 *
                               System.identityHashCode(columnInfo)));

        for (int i = 0, count = calendarFields.length; i < count; i++)
            hashCode += ((i + 1) * calendarFields[i]);

        return (hashCode +
                (int) (0.65438965 *
                       locale.hashCode()) +
                (int) (0.893417407 *
                       System.identityHashCode(calendar.getClass())));
    }

    public IlvDatePartitionerFactory(IlvDataColumnInfo columnInfo,
                                     int[] calendarFields)
    {
        this(columnInfo, calendarFields, IlvLocaleUtil.getCurrentLocale());
    }

    public IlvDatePartitionerFactory(IlvDataColumnInfo columnInfo,
                                     int[] calendarFields,
                                     Locale locale)
    {
        this(columnInfo,
             calendarFields,
             locale,
             Calendar.getInstance(locale));
    }

    public IlvDatePartitionerFactory(IlvDataColumnInfo columnInfo,
                                     int[] calendarFields,
                                     Locale locale,
                                     Calendar calendar)
    {
        // The array is kept as given, so it stays shared with the caller.
        this.columnInfo = columnInfo;
        this.calendarFields = calendarFields;
        this.locale = locale;
        this.calendar = calendar;
    }

    private static boolean isPatternLetter(char c)
    {
        switch (c)
        {
        case 'G':
        case 'y':
        case 'M':
        case 'd':
        case 'H':
        case 'm':
        case 's':
        case 'S':
        case 'E':
        case 'D':
        case 'F':
        case 'w':
        case 'W':
        case 'k':
            return true;

        default:
            return false;
        }
    }

    /**
     * Both 'k' and 'H' map to HOUR_OF_DAY. The default value is not reached from parsePattern,
     * which passes only letters that isPatternLetter accepts.
     */
    private static int toCalendarField(char c)
    {
        switch (c)
        {
        case 'G':
            return Calendar.ERA;

        case 'y':
            return Calendar.YEAR;

        case 'M':
            return Calendar.MONTH;

        case 'd':
            return Calendar.DATE;

        case 'H':
            return Calendar.HOUR_OF_DAY;

        case 'm':
            return Calendar.MINUTE;

        case 's':
            return Calendar.SECOND;

        case 'S':
            return Calendar.MILLISECOND;

        case 'E':
            return Calendar.DAY_OF_WEEK;

        case 'D':
            return Calendar.DAY_OF_YEAR;

        case 'F':
            return Calendar.DAY_OF_WEEK_IN_MONTH;

        case 'w':
            return Calendar.WEEK_OF_YEAR;

        case 'W':
            return Calendar.WEEK_OF_MONTH;

        case 'k':
            return Calendar.HOUR_OF_DAY;

        default:
            return -77;
        }
    }

    /**
     * Each accepted letter yields its own entry, with no grouping of repeats: "yyyy-MM" gives four
     * YEAR entries and then two MONTH entries. The '-' and any letters outside the list are
     * skipped. The first pass counts entries so the array can be sized exactly. An empty pattern
     * gives an empty array, for which the partitioner's first createClassifier call returns null.
     */
    private static int[] parsePattern(String pattern)
    {
        int fieldCount = 0;
        final int length = pattern.length();

        for (int i = 0; i < length; i++)
        {
            if (isPatternLetter(pattern.charAt(i)))
                fieldCount += 1;
        }

        int[] res = new int[fieldCount];
        int n = 0;

        for (int i = 0; i < length; i++)
        {
            if (isPatternLetter(pattern.charAt(i)))
                res[n++] = toCalendarField(pattern.charAt(i));
        }

        return res;
    }

    public IlvDatePartitionerFactory(IlvDataColumnInfo columnInfo,
                                     String pattern)
    {
        this(columnInfo, parsePattern(pattern));
    }

    public IlvDatePartitionerFactory(IlvDataColumnInfo columnInfo)
    {
        // The default levels are year, then month, then day of month.
        this(columnInfo, new int[] {Calendar.YEAR,
                                    Calendar.MONTH,
                                    Calendar.DATE});
    }

    private IlvDataColumnInfo columnInfo;
    private int[] calendarFields;
    private Locale locale;
    private Calendar calendar;
}
