/*
 * Drives the chart wizard end to end against a real chart. Pages are moved with start, next, back
 * and finish, and editors on the current page are reached by searching its component tree. XML
 * data comes from temporary files and database data from an in-memory H2 database. Each test
 * checks what the chart's data source, rendering type or style sheet holds after the pages apply
 * their choices, and a false result from next or back shows that a page refused to move.
 */
package ilog.views.chart.builder.wizard;

import static org.junit.Assert.*;

import ilog.views.builder.data.IlvJDBCConnectorPanel;
import ilog.views.builder.data.PreviewTable;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvComboChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ChartWizardTest
{
    private final IlvChart chart = new IlvChart();
    /**
     * The wizard edits this chart directly, so tests read their results from chart and not from
     * the wizard.
     */
    private final IlvChartWizard wizard = new IlvChartWizard(null, chart);

    /**
     * Collects every descendant of the given type depth-first, each parent before its children, so
     * the index passed to the other find counts components in that order; adding a control earlier
     * on a page shifts the indexes the tests use.
     */
    static <T> List<T> find(Container c, Class<T> type, List<T> found)
    {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            // Recurses into every child, matched or not, so editors nested inside a matched
            // component are found too.
            find((Container) k, type, found);
        }
        return found;
    }

    private <T> T find(Class<T> type, int i)
    {
        // Searches only the current page, so it must be called after the move that shows the
        // wanted page.
        return find(wizard.getCurrentPage(), type, new ArrayList<T>()).get(i);
    }

    private static URL file(String text) throws Exception
    {
        // Each call makes a new temporary file, so selecting a second file gives the page a
        // different URL; deleteOnExit removes the file when the JVM exits.
        File f = File.createTempFile("wizard", ".xml");
        f.deleteOnExit();
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f.toURI().toURL();
    }

    @Test
    public void xmlFileToRenderingTypeBackAndFinish() throws Exception
    {
        wizard.start();
        assertTrue(wizard.next());
        IlvXMLConnectionPage page = (IlvXMLConnectionPage) wizard.getCurrentPage();
        // A well-formed file whose root is not dataSource leaves next disabled.
        page.fileSelected(file("<notData/>"));
        assertFalse(page.isNextEnabled());
        page.fileSelected(file("<dataSource><dataSet name='A'><point y='1' label='a'/><point y='4' label='b'/>"
                               + "</dataSet><dataSet name='B'><point y='3'/></dataSet></dataSource>"));
        JTable preview = find(PreviewTable.class, 0);
        // The column names and the row count show that both sets are read, with two rows for the
        // two points of set A.
        assertEquals("A (labels) B 2", preview.getColumnName(0) + " " + preview.getColumnName(2) + " " + preview.getRowCount());
        assertTrue(wizard.next());
        // Two moves past the XML page load the data into the chart and reach the rendering-type
        // page.
        assertTrue(wizard.next());
        assertEquals("b", chart.getDataSource().getDataSet(0).getDataLabel(1));
        // The page starts on the chart's type; a choice sets the type through the style sheet.
        assertEquals(IlvChart.POLYLINE, chart.getRenderingType());
        // Index 1 and toggles 6 and 9 are positions among the page's combo boxes and toggle
        // buttons, so the asserted types depend on the page's layout order.
        find(JComboBox.class, 0).setSelectedIndex(1);
        assertEquals(IlvChart.BAR, chart.getRenderingType());
        find(JToggleButton.class, 6).doClick();
        assertEquals(IlvChart.STACKED_BAR_100, chart.getRenderingType());
        // Going back drops the type chosen on this page and restores the chart's earlier POLYLINE.
        assertTrue(wizard.back());
        assertEquals(IlvChart.POLYLINE, chart.getRenderingType());
        assertTrue(wizard.next());
        find(JToggleButton.class, 9).doClick();
        assertTrue(wizard.finish());
        assertEquals(IlvChart.STACKED_AREA, chart.getRenderingType());
    }

    @Test
    public void refusedXmlFileAfterDataShownLeavesNoDataSets() throws Exception
    {
        URL data = file("<dataSource><dataSet name='A'><point y='1'/></dataSet></dataSource>");
        wizard.start();
        assertTrue(wizard.next());
        IlvXMLConnectionPage page = (IlvXMLConnectionPage) wizard.getCurrentPage();
        page.fileSelected(data);
        assertTrue(wizard.next());
        assertTrue(wizard.next());
        // The same table is checked after going back, so it must follow the data set list even
        // while its page is hidden.
        JTable types = find(JTable.class, 0);
        assertTrue(wizard.back());
        assertTrue(wizard.back());
        page.fileSelected(file("not XML"));
        assertFalse(page.isNextEnabled());
        // A refused file removes the data sets loaded earlier instead of keeping them, so the
        // hidden table empties.
        assertEquals(0, types.getRowCount());
        page.fileSelected(data);
        assertTrue(wizard.next());
        assertTrue(wizard.next());
        // Choosing the good file again brings back its one data set.
        assertEquals(1, types.getRowCount());
    }

    @Test
    public void databaseQueryMappedWithTextYColumnRefused() throws Exception
    {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive while the wizard opens its own
        // connections to the same name.
        Connection c = DriverManager.getConnection("jdbc:h2:mem:wizardtest;DB_CLOSE_DELAY=-1");
        c.createStatement().execute("CREATE TABLE T(L VARCHAR(5), Y DOUBLE, N VARCHAR(5))");
        PreparedStatement insert = c.prepareStatement("INSERT INTO T VALUES(?, ?, ?)");
        for (Object[] row : new Object[][] { { "a", 1, "x" }, { "b", 2, "y" } }) {
            for (int i = 0; i < row.length; i++)
                insert.setObject(i + 1, row[i]);
            insert.executeUpdate();
        }
        wizard.start();
        // Skips the default choice of source and goes to the database page.
        wizard.getCurrentPage().setNextPageName("Wizard_JDBC_Page");
        assertTrue(wizard.next());
        IlvJDBCConnectorPanel panel = find(IlvJDBCConnectorPanel.class, 0);
        // The configuration points the query at the same in-memory database, and runQuery loads
        // its rows before the move to the mapping page.
        panel.addConfiguration(new String[] { "SELECT * FROM T" }, new String[] { "series" }, new String[] { "" },
                               new String[] { "" }, new String[] { "jdbc:h2:mem:wizardtest" }, "series_model");
        panel.runQuery();
        assertTrue(wizard.next());
        IlvDataMappingPage page = (IlvDataMappingPage) wizard.getCurrentPage();
        JTable mapping = find(JTable.class, 1);
        // The automatic mapping proposes one series, with Y as the y column and L as the labels.
        assertEquals("Y L 1", mapping.getValueAt(0, 3) + " " + mapping.getValueAt(0, 2) + " " + mapping.getRowCount());
        mapping.setValueAt("N", 0, 3);
        // Mapping the text column N as y is refused: next stays on the page, and the error names
        // the data set, the column role and the first bad value.
        assertFalse(wizard.next());
        assertEquals("Data set Y, y column: not a number: \"x\"", page.errorLabel.getText());
        mapping.setValueAt("Y", 0, 3);
        assertTrue(wizard.next());
        assertEquals(2, chart.getDataSource().getDataSet(0).getYData(1), 0);
        // Back from the mapping page goes to the database page, which shows one connector panel.
        assertTrue(wizard.back());
        assertTrue(wizard.back());
        assertEquals(1, find(wizard.getCurrentPage(), IlvJDBCConnectorPanel.class, new ArrayList<>()).size());
        assertFalse(panel.areModelsConfigured()); // the earlier panel is disposed of
        c.close();
    }

    @Test
    public void comboTableStylesOneTypePerDataSet() throws Exception
    {
        // The second name holds a quote, so the test also checks how names are escaped in the
        // style sheet.
        chart.setDataSource(new IlvDefaultDataSource(new IlvDataSet[] {
            new IlvDefaultDataSet("A", new double[] { 1, 2 }), new IlvDefaultDataSet("it's", new double[] { 2, 1 }) }));
        // Starts directly on the rendering-type page, so the page lists the chart's own data
        // source.
        wizard.start("IlvRenderingTypePage");
        // Index 7 shows the combination card, whose table lists one data set per row.
        find(JComboBox.class, 0).setSelectedIndex(7);
        SwingUtilities.invokeAndWait(() -> { }); // the card's shown event
        JTable table = find(JTable.class, 0);
        table.setValueAt("Stacked area", 1, 1);
        // The chart becomes COMBO and each data set gets its own rule selected by name; the quote
        // in "it's" is written as the CSS escape \27 followed by a space that ends the escape.
        assertEquals("chart { renderingType:\"COMBO\";}series[name='A'] {renderingType:\"POLYLINE\";}"
                     + "series[name='it\\27 s'] {renderingType:\"STACKED_AREA\";}", chart.getStyleSheet());
        // The table shows the type names as labels, while the style sheet holds the constants.
        assertEquals("Polyline Stacked area", table.getValueAt(0, 1) + " " + table.getValueAt(1, 1));
        assertEquals(IlvChart.STACKED_AREA,
                     ((IlvComboChartRenderer) chart.getRenderer()).getChildren().get(1).getRenderingType());
        // Shown again after another card, the combination card applies its types again.
        find(JComboBox.class, 0).setSelectedIndex(5);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(IlvChart.SCATTER, chart.getRenderingType());
        // Returning to the combination card after a scatter choice must apply its per-set types
        // again, not leave the scatter type in place.
        find(JComboBox.class, 0).setSelectedIndex(7);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(IlvChart.STACKED_AREA,
                     ((IlvComboChartRenderer) chart.getRenderer()).getChildren().get(1).getRenderingType());
    }
}
