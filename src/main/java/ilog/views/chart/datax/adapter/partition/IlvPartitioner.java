package ilog.views.chart.datax.adapter.partition;

/**
 * Splits rows into clusters, one classifier per level.
 */
public interface IlvPartitioner
{
    /**
     * Returns the classifier of the level after baseClassifier (the first level for null), or
     * null when there are no more levels.
     */
    IlvClassifier createClassifier(Object context,
                                   IlvClassifier baseClassifier,
                                   IlvClusterId clusterId);
}
