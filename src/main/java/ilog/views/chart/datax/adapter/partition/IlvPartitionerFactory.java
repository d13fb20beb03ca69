/*
 * Builds the partitioner that splits the rows of one column model into clusters.
 */
package ilog.views.chart.datax.adapter.partition;

import ilog.views.chart.datax.IlvObjectModelWithColumns;

/**
 * Creates a partitioner for a model.
 */
public interface IlvPartitionerFactory
{
    IlvPartitioner createPartitioner(IlvObjectModelWithColumns model);
}
