/*
 * Represents one cluster of a date partition: the value that a single Calendar field, such as
 * month or day of week, takes for rows of a model column. Equality, hashing and ordering add that
 * field value to the model and column held by the superclass. toString turns the value into a
 * label using locale date symbols or zero padding. The date partitioner's classifiers create one
 * instance for each row they classify.
 */
package ilog.views.chart.datax.adapter.partition;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.IlvObjectModelWithColumns;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.text.internal.IlvDateFormatSymbolsFactory;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class IlvDateClusterId
    extends IlvColumnValueClusterId
    implements Comparable
{
    public int getCalendarField()
    {
        return calendarField;
    }

    protected void setCalendarField(int calendarField)
    {
        this.calendarField = calendarField;
    }

    public int getCalendarFieldValue()
    {
        return calendarFieldValue;
    }

    protected void setCalendarFieldValue(int calendarFieldValue)
    {
        this.calendarFieldValue = calendarFieldValue;
    }

    /**
     * The cast relies on super.equals having already returned true. The asserts only check, when
     * assertions are enabled, that equal ids also share calendar field and locale, so the field
     * value alone decides the result here.
     */
    public boolean equals(Object o)
    {
        if (!super.equals(o))
            return false;

        IlvDateClusterId dateClusterId = (IlvDateClusterId)o;
        assert dateClusterId.calendarField == calendarField;
        assert dateClusterId.locale.equals(locale);
        return (dateClusterId.calendarFieldValue == calendarFieldValue);
    }

    public int hashCode()
    {
        // Mixes in the field value, which is the only state equals compares here, so ids that are
        // equal keep equal hashes.
        return super.hashCode() + 23 * calendarFieldValue;
    }

    public String toString()
    {
        // The symbol arrays are indexed directly by the Calendar value. For ERA and DAY_OF_WEEK,
        // an index outside the array is caught, the switch breaks, and the plain number is
        // returned at the end.
        DateFormatSymbols symbols = IlvDateFormatSymbolsFactory.getDateFormatSymbolsInstance(locale);
        switch(calendarField)
        {
        case Calendar.ERA:
            try
            {
                return symbols.getEras()[calendarFieldValue];
            }
            catch (ArrayIndexOutOfBoundsException e) {}
            break;

        case Calendar.MONTH:
            try
            {
                return symbols.getShortMonths()[calendarFieldValue];
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                // Calendar.JANUARY is 0, so a month with no symbol is shown one-based; for
                // example, value 12 becomes "13".
                return Integer.toString(calendarFieldValue -
                                        Calendar.JANUARY + 1);
            }

        case Calendar.DAY_OF_WEEK:
            try
            {
                return symbols.getShortWeekdays()[calendarFieldValue];
            }
            catch (ArrayIndexOutOfBoundsException e) {}
            break;

        case Calendar.HOUR_OF_DAY:
        case Calendar.MINUTE:
        case Calendar.SECOND:
        case Calendar.HOUR:
            // Pads to two digits: 7 gives "07" and 23 stays "23".
            if (calendarFieldValue < 10)
                return "0" + Integer.toString(calendarFieldValue);
            return Integer.toString(calendarFieldValue);

        case Calendar.MILLISECOND:
            // Pads to three digits: 5 gives "005", 42 gives "042" and 123 stays "123".
            if (calendarFieldValue < 10)
                return "00" + Integer.toString(calendarFieldValue);
            else if (calendarFieldValue < 100)
                return "0" + Integer.toString(calendarFieldValue);
            else
                return Integer.toString(calendarFieldValue);

        default:
            break;
        }

        return Integer.toString(calendarFieldValue);
    }

    public int compareTo(Object o)
    {
        IlvDateClusterId dateClusterId = (IlvDateClusterId)o;
        // Model and column are compared by identity. Ids from different models, columns or fields
        // cannot be ordered, and this throws instead of returning a value.
        if (getModel() != dateClusterId.getModel() ||
            getColumn() != dateClusterId.getColumn() ||
            getCalendarField() != dateClusterId.getCalendarField())
            throw new RuntimeException("incomparable IlvDateClusterIds: " +
                                       this + " " + dateClusterId);

        // Orders by field value alone; for example, 3 against 5 gives -1.
        return ((calendarFieldValue < dateClusterId.calendarFieldValue) ?
                - 1 :
                ((calendarFieldValue == dateClusterId.calendarFieldValue) ?
                 0 : 1));
    }

    public IlvDateClusterId(IlvObjectModelWithColumns model,
                            IlvDataColumnInfo column,
                            int calendarField,
                            int calendarFieldValue)
    {
        // Labels use the locale from IlvLocaleUtil.getCurrentLocale.
        this(model,
             column,
             calendarField,
             calendarFieldValue,
             IlvLocaleUtil.getCurrentLocale());
    }

    public IlvDateClusterId(IlvObjectModelWithColumns model,
                            IlvDataColumnInfo column,
                            int calendarField,
                            int calendarFieldValue,
                            Locale locale)
    {
        super(model, column);
        this.calendarField = calendarField;
        this.calendarFieldValue = calendarFieldValue;
        this.locale = locale;
    }

    private int calendarField;
    private int calendarFieldValue;
    private Locale locale;
}
