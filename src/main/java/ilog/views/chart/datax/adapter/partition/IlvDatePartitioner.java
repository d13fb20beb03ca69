/*
 * Splits the rows of a model column that holds Date values into clusters, with one level per
 * Calendar field in a fixed list. Each call to createClassifier builds the classifier for the next
 * level down. That classifier maps a row to an IlvDateClusterId carrying the row's value for its
 * field. All classifiers of a partitioner read field values through one shared Calendar, read
 * under a lock.
 */
package ilog.views.chart.datax.adapter.partition;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.IlvObjectModelWithColumns;
import ilog.views.util.IlvLocaleUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IlvDatePartitioner
    extends IlvColumnValuePartitioner
{
    private int getFieldValue(Date date,
                              int calendarField)
    {
        int res;
        // setTime mutates the Calendar, which every classifier shares, and so can other
        // partitioners given the same instance. Setting the time and reading the field must
        // therefore happen under one lock, or another thread could change the time in between.
        synchronized(calendar)
        {
            calendar.setTime(date);
            res = calendar.get(calendarField);
        }
        return res;
    }

    public IlvClassifier createClassifier(Object context,
                                          IlvClassifier baseClassifier,
                                          IlvClusterId clusterId)
    {
        // A null base starts at the first field. Otherwise the base must be a Classifier from this
        // class, because it is cast, and its stored next index picks the level. With fields {YEAR,
        // MONTH, DATE}: null gives YEAR, then MONTH, then DATE, and a fourth call returns null,
        // which ends the nesting.
        int index = ((baseClassifier != null) ?
                     ((Classifier) baseClassifier).getNextIndex() :
                     0);
        if (index >= calendarFields.length)
            return null;

        return new Classifier(calendarFields[index], index + 1);
    }

    public IlvDatePartitioner(IlvObjectModelWithColumns model,
                              IlvDataColumnInfo column,
                              int[] calendarFields)
    {
        this(model, column, calendarFields, IlvLocaleUtil.getCurrentLocale());
    }

    public IlvDatePartitioner(IlvObjectModelWithColumns model,
                              IlvDataColumnInfo column,
                              int[] calendarFields,
                              Locale locale)
    {
        // The default calendar is Calendar.getInstance for the given locale.
        this(model, column, calendarFields, locale, Calendar.getInstance(locale));
    }

    public IlvDatePartitioner(IlvObjectModelWithColumns model,
                              IlvDataColumnInfo column,
                              int[] calendarFields,
                              Locale locale,
                              Calendar calendar)
    {
        super(model, column);
        this.calendarFields = calendarFields;
        this.locale = locale;
        this.calendar = calendar;
    }

    private class Classifier
        implements IlvClassifier
    {
        /**
         * Index into calendarFields for the classifier one level below this one.
         */
        int getNextIndex()
        {
            return nextIndex;
        }

        Classifier(int calendarField, int nextIndex)
        {
            this.calendarField = calendarField;
            this.nextIndex = nextIndex;
        }

        public IlvClusterId classify(Object object)
        {
            Object value = getModel().getValueAt(object, getColumnIndex());
            // A null or non-Date value fails with a RuntimeException naming the column.
            if (value instanceof Date)
                return new IlvDateClusterId(getModel(),
                                            getColumn(),
                                            calendarField,
                                            getFieldValue((Date)value,
                                                          calendarField),
                                            locale);
            else
                throw new RuntimeException("value of column \"" +
                                           getColumn().getName() +
                                           "\" is not a Date");
        }

        public void dispose() {}

        private int calendarField;
        private int nextIndex;
    }

    private int[] calendarFields;
    private Locale locale;
    private Calendar calendar;
}
