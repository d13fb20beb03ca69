/*
 * Holds the model and column that a concrete partitioner classifies rows by. It resolves the
 * column's position in the model on demand, so classifiers can read values with getValueAt.
 */
package ilog.views.chart.datax.adapter.partition;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.IlvObjectModelWithColumns;

/**
 * A partitioner that classifies rows by the value of one column.
 */
public abstract class IlvColumnValuePartitioner
    implements IlvPartitioner
{
    private IlvObjectModelWithColumns model;
    private IlvDataColumnInfo column;

    protected IlvColumnValuePartitioner(IlvObjectModelWithColumns model,
                                        IlvDataColumnInfo column)
    {
        this.model = model;
        this.column = column;
    }

    public IlvObjectModelWithColumns getModel()
    {
        return model;
    }

    public IlvDataColumnInfo getColumn()
    {
        return column;
    }

    /**
     * Returns the index of the column in the model.
     */
    public int getColumnIndex()
    {
        // The model is asked on every call, so the result follows changes to the model's columns.
        // It is -1 when the column is not in the model.
        return model.getColumnIndex(column);
    }
}
