/*
 * Names a column that a model resolves through getColumnIndex.
 */
package ilog.views.chart.datax;

/**
 * Describes one column of a model.
 */
public interface IlvDataColumnInfo
{
    String getName();
}
