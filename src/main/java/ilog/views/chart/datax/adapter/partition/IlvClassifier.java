/*
 * Maps each row object to the cluster key of one partition level.
 */
package ilog.views.chart.datax.adapter.partition;

/**
 * Puts each row into a cluster of one level.
 */
public interface IlvClassifier
{
    IlvClusterId classify(Object object);

    void dispose();
}
