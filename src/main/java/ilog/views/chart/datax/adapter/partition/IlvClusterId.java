package ilog.views.chart.datax.adapter.partition;

/**
 * The key of a cluster.
 */
public interface IlvClusterId
{
}
