/*
 * Serves as an equality key for clusters formed from one column of one model. Subclasses supply
 * the concrete key type. equals and hashCode define when two keys name the same cluster.
 */
package ilog.views.chart.datax.adapter.partition;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.IlvObjectModelWithColumns;

/**
 * The key of a cluster of rows that share a value of one column.
 */
public abstract class IlvColumnValueClusterId
    implements IlvClusterId
{
    private IlvObjectModelWithColumns model;
    private IlvDataColumnInfo column;

    protected IlvColumnValueClusterId(IlvObjectModelWithColumns model,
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
     * Ids are equal when they have the same class, model and column.
     */
    public boolean equals(Object o)
    {
        // The exact class must match, so ids of different subclasses are never equal. Model and
        // column are compared by identity, not equals. Two ids of one subclass over the same model
        // and column therefore count as one key unless a subclass overrides these methods.
        if (o == null || o.getClass() != getClass())
            return false;
        IlvColumnValueClusterId other = (IlvColumnValueClusterId) o;
        return model == other.model && column == other.column;
    }

    public int hashCode()
    {
        // Identity hashes match the identity comparison in equals, so equal ids always hash alike.
        return getClass().hashCode() + 31 * System.identityHashCode(model)
            + 17 * System.identityHashCode(column);
    }
}
