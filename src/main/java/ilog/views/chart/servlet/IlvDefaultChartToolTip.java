/*
 * Holds a title and a body text (ALT) that describe one chart hit area as map attributes. The
 * constructors differ only in how they derive the body: from a given string, from a data set's y
 * value, from a data set's name, or from a tree node. No link, target or extra attributes are
 * offered.
 */
package ilog.views.chart.servlet;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.datax.tree.list.IlvTreeListModel;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.text.internal.IlvDecimalFormatFactory;

import javax.swing.tree.TreePath;

/**
 * A tooltip implementation for charts and their components.
 */
public class IlvDefaultChartToolTip implements IlvIMapAttributes {

    private final String title;
    private final String alt;

    public IlvDefaultChartToolTip(String title, String alt) {
        this.title = title;
        this.alt = alt;
    }

    /**
     * The y value at index is formatted with the decimal format obtained for the current locale,
     * so the same value can read differently for different locales.
     */
    public IlvDefaultChartToolTip(String title, IlvDataSet dataSet, int index) {
        this.title = title;
        final double value = dataSet.getYData(index);
        this.alt = IlvDecimalFormatFactory.getInstance(IlvLocaleUtil.getCurrentLocale()).format(value);
    }

    public IlvDefaultChartToolTip(String title, IlvDataSet dataSet) {
        this.title = title;
        this.alt = dataSet.getName();
    }

    /**
     * The model argument is not read; the body is the toString of the path's last component, which
     * throws NullPointerException if that component is null.
     */
    public IlvDefaultChartToolTip(String title, IlvTreeListModel model, TreePath path) {
        this.title = title;
        final Object value = path.getLastPathComponent();
        this.alt = value.toString();
    }

    public String getTitle() {
        return title;
    }

    public String getALT() {
        return alt;
    }

    /**
     * Returning null here and in the two getters below leaves the hit area without a link, target
     * or extra attributes.
     */
    public String getHREF() {
        return null;
    }

    public String getTarget() {
        return null;
    }

    public String getExtraAttributes() {
        return null;
    }

}
