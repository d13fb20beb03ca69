package ilog.views.chart.data;

/**
 * Turns the value of a table cell into the double a data set stores.
 */
public interface IlvDataConverter
{
    /**
     * Returns the double for a cell value.
     * @throws IllegalArgumentException if the value cannot be converted.
     */
    double toValue(Object value);
}
