/*
 * Groups the data sets of the source by the rendering type of their style sheet styles, and
 * delegates all work to one child renderer per group. getChildren recomputes a key from every data
 * set, its style and its resolved type on each call, and rebuilds the children only when that key
 * differs from the previous one. Ranges, drawing, annotations, hit map and legend therefore all
 * see the current grouping. Each child gets a data source of its group's sets, this renderer's
 * labeling, the styles or default colours of the sets' indexes in the whole source, and bean
 * properties copied from the first set's style.
 */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSource;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.servlet.IlvChartHitmapAccumulator;
import ilog.views.chart.servlet.IlvChartHitmapDefinition;
import ilog.views.chart.styling.IlvDataSetStyle;
import ilog.views.css.model.chart.bean.IlvDataSetStyleRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The renderer of rendering type COMBO: each data set is drawn in the rendering type of its
 * data set style (POLYLINE when it has none). The data sets of one type are drawn together by
 * one renderer of that type, in the order the types first appear, each data set keeping the
 * colour of its index in the data source.
 */
public class IlvComboChartRenderer extends IlvChartRenderer
{
    /**
     * Stores the data sets, styles and types the children were built from, as a flat list of
     * triples; a fresh list is compared with it to decide whether to rebuild.
     */
    private List<Object> key = new ArrayList<Object>();
    private List<IlvChartRenderer> children = new ArrayList<IlvChartRenderer>();

    /**
     * Returns the renderers of the types, built again when the data sets or their styles
     * have changed.
     */
    public List<IlvChartRenderer> getChildren()
    {
        IlvChart chart = getChart();
        IlvDataSource source = getDataSource();
        List<Object> k = new ArrayList<Object>();
        Map<Integer, List<IlvDataSet>> groups = new LinkedHashMap<Integer, List<IlvDataSet>>();
        // With no chart or no source, the key and the groups are empty; if the previous key was
        // not empty, the children become an empty list.
        for (int i = 0; chart != null && source != null && i < source.getDataSetCount(); i++) {
            IlvDataSet ds = source.getDataSet(i);
            IlvDataSetStyle style = IlvDataSetStyle.get(chart, ds);
            // A set with no style, or one whose style asks for COMBO itself, is drawn as POLYLINE,
            // so no group has type COMBO.
            int type = style == null || style.getRenderingType() == IlvChart.COMBO
                ? IlvChart.POLYLINE : style.getRenderingType();
            // A set added, removed or moved, or a style or type not equal to the one before, makes
            // the key differ and forces a rebuild.
            k.add(ds);
            k.add(style);
            k.add(type);
            // LinkedHashMap keeps groups in order of first appearance: types A, B, A give a child
            // for A (sets 0 and 2) and then one for B (set 1).
            if (!groups.containsKey(type)) {
                groups.put(type, new ArrayList<IlvDataSet>());
            }
            groups.get(type).add(ds);
        }
        if (!k.equals(key)) {
            key = k;
            children = new ArrayList<IlvChartRenderer>();
            for (Map.Entry<Integer, List<IlvDataSet>> e : groups.entrySet()) {
                children.add(createChild(chart, e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /**
     * Returns the renderer of the data sets of a type, labelled as this renderer. The properties
     * set on the style of the first one by the subclasses of IlvDataSetStyleRenderer go to the
     * renderer when it has them.
     */
    private IlvChartRenderer createChild(IlvChart chart, int type, List<IlvDataSet> sets)
    {
        IlvChartRenderer r;
        try {
            // A type the chart cannot create a renderer for falls back to POLYLINE.
            r = chart.createRenderer(type);
        } catch (IllegalArgumentException ex) {
            r = chart.createRenderer(IlvChart.POLYLINE);
        }
        r.setParent(this);
        r.setDataLabeling(getDataLabeling());
        r.setDataLabelLayout(getDataLabelLayout());
        // The child sees only its group's sets, so index i inside it differs from the set's index
        // in this renderer's source.
        r.setDataSource(new IlvDefaultDataSource(sets.toArray(new IlvDataSet[sets.size()])));
        IlvStyle[] styles = getStyles();
        Color[] colors = chart.getDefaultColors();
        for (int i = 0; i < sets.size(); i++) {
            // Index g in the full source picks the style or default colour, so a set keeps its
            // colour when moved into a group: set 2 in a group's slot 0 still gets colors[2].
            int g = getDataSource().getDataSetIndex(sets.get(i));
            r.setStyle(i, g < styles.length && styles[g] != null ? styles[g]
                       : r.createDefaultStyle(colors[g % colors.length]));
        }
        // Bean properties come only from the first set's style; the other sets of the group share
        // whatever it sets.
        Object style = IlvDataSetStyle.get(chart, sets.get(0));
        try {
            // Without a style, Object's bean info is read; its only property, class, is declared
            // by Object, so nothing is copied.
            Class<?> sc = style == null ? Object.class : style.getClass();
            for (PropertyDescriptor p : Introspector.getBeanInfo(sc).getPropertyDescriptors()) {
                Class<?> c = p.getReadMethod() == null ? null : p.getReadMethod().getDeclaringClass();
                // Only properties whose getter is declared in a strict subclass of
                // IlvDataSetStyleRenderer count; getters declared in it or outside its hierarchy
                // are left out.
                boolean own = c != null && c != IlvDataSetStyleRenderer.class
                    && IlvDataSetStyleRenderer.class.isAssignableFrom(c);
                // The getter is invoked only for such properties, and a null value is never
                // copied.
                Object v = own ? p.getReadMethod().invoke(style) : null;
                for (PropertyDescriptor q : Introspector.getBeanInfo(r.getClass()).getPropertyDescriptors()) {
                    // The value is copied by matching the name to a writable property of the
                    // child; a child without that property ignores it.
                    if (v != null && q.getName().equals(p.getName()) && q.getWriteMethod() != null) {
                        q.getWriteMethod().invoke(r, v);
                    }
                }
            }
        } catch (Exception ex) {
            // Any reflective failure ends the copying at that point and is printed; the child is
            // still returned with whatever was set so far.
            System.err.println("Combo renderer: " + ex);
        }
        return r;
    }

    @Override
    protected IlvStyle createDefaultStyle(Color color)
    {
        return new IlvStyle(new BasicStroke(2), color);
    }

    @Override
    public int getRenderingType()
    {
        return IlvChart.COMBO;
    }

    @Override
    public void extendRanges(double[] xRange, double[] yRange)
    {
        for (IlvChartRenderer r : getChildren()) {
            r.extendRanges(xRange, yRange);
        }
    }

    @Override
    public void draw(Graphics2D g)
    {
        for (IlvChartRenderer r : getChildren()) {
            r.draw(g);
        }
    }

    @Override
    public void drawAnnotations(Graphics2D g)
    {
        for (IlvChartRenderer r : getChildren()) {
            r.drawAnnotations(g);
        }
    }

    @Override
    protected void drawHitmapObjects(IlvChartHitmapDefinition definition, IlvChartHitmapAccumulator accumulator)
    {
        for (IlvChartRenderer r : getChildren()) {
            // Hidden children are skipped here, because this calls their hook directly rather than
            // going through drawIntoHitmap's visibility check.
            if (r.isVisible()) {
                r.drawHitmapObjects(definition, accumulator);
            }
        }
    }

    @Override
    public List<IlvLegendItem> createLegendItems()
    {
        List<IlvLegendItem> items = new ArrayList<IlvLegendItem>();
        for (IlvChartRenderer r : getChildren()) {
            items.addAll(r.createLegendItems());
        }
        return items;
    }
}
