package ilog.views.chart.datax.tree.list;

import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.IlvObjectModelWithColumns;

import java.util.List;

/**
 * A tree of objects whose values are read column by column, such as a treemap draws. The
 * application implements it over its own objects.
 */
public interface IlvTreeListModel extends IlvObjectModelWithColumns
{
    /** Returns the objects at the top of the tree. */
    List<?> getRoots();

    /** Returns the children of an object, empty for a leaf. */
    List<?> getChildren(Object parent);

    /** Returns the number of columns. */
    int getColumnCount();

    /** Returns the column of an index, from 0 to getColumnCount() - 1. */
    IlvDataColumnInfo getColumn(int index);
}
