package ilog.views.chart.data;

import java.util.EventListener;

/**
 * Listens to the changes of data sets, and to the data sets added to or removed from data
 * sources.
 */
public interface IlvDataSetListener extends EventListener
{
    /**
     * Called after a data set or a data source changed.
     */
    void dataSetChanged(IlvDataSetEvent event);
}
