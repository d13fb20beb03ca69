/*
 * Runs the chart wizard on a new, empty chart and then shows the result. Before the interface
 * starts, createDatabase fills an in-memory table and stores its JDBC URL, user and query in the
 * builder settings, which the wizard's database page reads. The wizard edits the same chart object
 * it previews. Finish puts that chart in a frame, and Cancel exits the program.
 */
package ilog.views.chart.examples;

import ilog.views.builder.IlvBuilder;
import ilog.views.chart.IlvChart;
import ilog.views.chart.builder.wizard.IlvChartWizard;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Opens the chart wizard on a new chart, the chart shown beside the pages, and shows the chart
 * in a window after Finish; Cancel ends the program. When the H2 driver is on the class path, an
 * in-memory database with a table SALES is made for the database page, which it prefills.
 */
public class ChartWizardExample
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so the
     * table made here is still there when the wizard connects.
     */
    private static final String URL = "jdbc:h2:mem:wizard;DB_CLOSE_DELAY=-1";

    public static void main(String[] args) throws Exception
    {
        final IlvBuilder builder = new IlvBuilder();
        // Runs before the dialog opens, so the settings are already in the builder when the wizard
        // reads them.
        createDatabase(builder);
        // invokeAndWait keeps main waiting while the interface is built on the event thread.
        SwingUtilities.invokeAndWait(() -> {
                IlvChart chart = new IlvChart();
                chart.setPreferredSize(new Dimension(360, 300));
                IlvChartWizard wizard = new IlvChartWizard(builder, chart);
                // The chart being edited is also the preview, so each wizard page shows its
                // changes on the chart the frame later displays.
                wizard.setPreview(chart);
                // The dialog is sized once, on the first page: room for the largest page.
                wizard.setPreferredSize(new Dimension(1000, 640));
                // showDialog returns false when the wizard is cancelled, and the program then ends
                // without a window.
                if (!wizard.showDialog(null, "Chart wizard"))
                    System.exit(0);
                JFrame frame = new JFrame("Chart");
                frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
                frame.getContentPane().add(chart);
                frame.pack();
                frame.setVisible(true);
            });
    }

    /**
     * Creates and fills the SALES table. Only after every row is inserted are the connection
     * settings stored, so a failure at any step leaves the builder without them and only prints a
     * message.
     */
    private static void createDatabase(IlvBuilder builder)
    {
        String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun" };
        try {
            Connection c = DriverManager.getConnection(URL, "sa", "");
            c.createStatement().execute("CREATE TABLE SALES(PERIOD VARCHAR(3), SALES DOUBLE,"
                                        + " COSTS DOUBLE, NOTE VARCHAR(20))");
            PreparedStatement insert = c.prepareStatement("INSERT INTO SALES VALUES(?, ?, ?, ?)");
            for (int i = 0; i < months.length; i++) {
                insert.setString(1, months[i]);
                // Sales follow a sine around 12 and costs rise by 0.7 per month: for i = 0, sales
                // 12 and costs 9; for i = 1, sales about 14.52 and costs 9.7. Even months are
                // noted "estimate" and odd months "actual".
                insert.setDouble(2, 12 + 3 * Math.sin(i));
                insert.setDouble(3, 9 + i * 0.7);
                insert.setString(4, i % 2 == 0 ? "estimate" : "actual");
                insert.executeUpdate();
            }
            builder.setSetting("jdbc.url", URL);
            builder.setSetting("jdbc.user", "sa");
            builder.setSetting("jdbc.query", "SELECT * FROM SALES");
        } catch (SQLException ex) {
            System.err.println("No database for the database page: " + ex.getMessage());
        }
    }
}
