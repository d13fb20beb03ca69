/*
 * Gives the chart servlet its chart by overriding createServletSupport. By default the chart is a
 * clustered bar chart of three regional data sets with a legend. Its overview chart is an area
 * chart that shares the same data source object. When the "chart" init parameter is "treemap", the
 * servlet instead gets a treemap built from a hand-written tree model. In that model each node is
 * an Object[] row made by row, and the model's methods read it by index.
 */
package ilog.views.chart.examples.web;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.datax.IlvDataColumnInfo;
import ilog.views.chart.datax.tree.list.IlvTreeListModel;
import ilog.views.chart.renderer.IlvTreemapChartRenderer;
import ilog.views.chart.servlet.IlvChartServlet;
import ilog.views.chart.servlet.IlvChartServletSupport;

import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The chart servlet of the example web application. It serves a bar chart of three data sets
 * with its legend, and an area chart of the same data as its overview; with the init parameter
 * "chart" set to "treemap", a treemap of sales by region and product instead.
 */
public class ChartServletExample extends IlvChartServlet
{
    @Override
    protected IlvChartServletSupport createServletSupport()
    {
        // getInitParameter gives null when the parameter is not set. Calling equals on the literal
        // handles that case and falls through to the bar chart.
        if ("treemap".equals(getServletConfig().getInitParameter("chart"))) {
            return new IlvChartServletSupport(treemap());
        }
        IlvDefaultDataSet north = new IlvDefaultDataSet("North", new double[] { 12, 15, 11, 18, 21, 19, 23, 20 });
        IlvDefaultDataSet south = new IlvDefaultDataSet("South", new double[] { 8, 9, 14, 12, 10, 16, 15, 18 });
        IlvDefaultDataSet west = new IlvDefaultDataSet("West", new double[] { 5, 7, 6, 9, 11, 8, 12, 14 });
        IlvDefaultDataSource data = new IlvDefaultDataSource(new IlvDataSet[] { north, south, west });
        IlvChart chart = new IlvChart(data, IlvChart.BAR);
        chart.setHeader(new JLabel("Sales by region and quarter (k$)", SwingConstants.CENTER));
        chart.getXScale().setCategory(true);
        chart.setLegendVisible(true);
        IlvChartServletSupport support = new IlvChartServletSupport(chart);
        // Both charts read the same data source object, so a change to the data shows in both.
        support.setOverviewChart(new IlvChart(data, IlvChart.AREA));
        return support;
    }

    /** Returns a row of the tree: {name, sales, growth, children}. */
    private static Object[] row(String name, double sales, double growth, Object... children)
    {
        // Slot 3 holds the children. A leaf is called with no children, which makes an empty list,
        // so getChildren never returns null.
        return new Object[] { name, sales, growth, Arrays.asList(children) };
    }

    private static IlvChart treemap()
    {
        // Three region roots with product leaves. The parent rows carry 0 for both sales and
        // growth.
        final List<?> top = Arrays.asList(
            row("North", 0, 0, row("Bikes", 40, 0.12), row("Boots", 25, -0.05), row("Tents", 12, 0.3)),
            row("South", 0, 0, row("Bikes", 30, 0.02), row("Boots", 18, 0.08)),
            row("West", 0, 0, row("Bikes", 22, -0.1), row("Tents", 9, 0.2)));
        // Only the first three slots of a row are exposed as columns; the children slot is not.
        final String[] columns = { "name", "sales", "growth" };
        IlvTreeListModel model = new IlvTreeListModel() {
            public List<?> getRoots()
            {
                return top;
            }

            public List<?> getChildren(Object parent)
            {
                // A node is one of the Object[] rows, and its children are the list in slot 3.
                return (List<?>) ((Object[]) parent)[3];
            }

            public int getColumnCount()
            {
                return columns.length;
            }

            public IlvDataColumnInfo getColumn(final int i)
            {
                // A new column info is made on every call, so columns are matched by name rather
                // than by identity in getColumnIndex.
                return new IlvDataColumnInfo() {
                    public String getName()
                    {
                        return columns[i];
                    }
                };
            }
            public int getColumnIndex(IlvDataColumnInfo column)
            {
                // A name that is not in the array gives -1.
                return Arrays.asList(columns).indexOf(column.getName());
            }

            public Object getValueAt(Object row, int column)
            {
                // Column i is slot i of the row: 0 name, 1 sales, 2 growth.
                return ((Object[]) row)[column];
            }
        };
        IlvChart chart = new IlvChart();
        // Setting the TREEMAP type makes the chart replace its main renderer with a treemap
        // renderer, which is why the cast below holds.
        chart.setType(IlvChart.TREEMAP);
        IlvTreemapChartRenderer renderer = (IlvTreemapChartRenderer) chart.getRenderer();
        renderer.setModel(model);
        // These names must match entries of the columns array: the tile area comes from sales, the
        // colour from growth and the label from name.
        renderer.setAreaColumnName("sales");
        renderer.setColorColumnName("growth");
        renderer.setLabelColumnName("name");
        renderer.setColorScheme(IlvTreemapChartRenderer.DIVERGING_RED_GREEN);
        chart.setLegendVisible(true);
        return chart;
    }
}
