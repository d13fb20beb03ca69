// Small stand-in for the maker's chart designer, which is not available here.
// A panel that edits a database connection and a query, runs the query through JDBC and keeps
// the result as a table model.
package ilog.views.builder.data;

import ilog.views.builder.IlvBuilder;
import ilog.views.chart.data.IlvJDBCDataSource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * Edits one connection: database URL, driver class (may stay empty for drivers that register
 * themselves), user, password and query. "Run query" runs the query and shows its result. The
 * connection is configured while its result matches the fields; each change of that state is
 * reported as a "configStatus" property change with a Boolean value.
 * <p>
 * The connection is known by the id given to {@link #addConfiguration}; until it has one, the
 * getters answer for any id.
 */
public class IlvJDBCConnectorPanel extends JPanel
{
    private static final String[] SETTINGS =
        { "jdbc.url", "jdbc.driver", "jdbc.user", "jdbc.query" };

    private final IlvBuilder builder;
    private final JTextField urlField = new JTextField(30);
    private final JTextField driverField = new JTextField(30);
    private final JTextField userField = new JTextField(30);
    private final JPasswordField passwordField = new JPasswordField(30);
    private final JTextArea queryArea = new JTextArea(4, 30);
    private final JLabel statusLabel = new JLabel(" ");
    private final PreviewTable resultTable = new PreviewTable(new DefaultTableModel());
    private String id;
    private TableModel model;

    /**
     * Creates the panel, filled with the connection last saved in the designer, if any.
     */
    public IlvJDBCConnectorPanel(IlvBuilder builder)
    {
        super(new BorderLayout(0, 5));
        this.builder = builder;
        JTextComponent[] fields = { urlField, driverField, userField, queryArea, passwordField };
        String[] labels = { "Database URL:", "Driver class:", "User:", "Query:", "Password:" };
        JPanel form = new JPanel(new GridBagLayout());
        form.setOpaque(false);
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.NORTHWEST;
        int[] rows = { 0, 1, 2, 4, 3 };
        for (int i = 0; i < fields.length; i++) {
            if (builder != null && i < SETTINGS.length)
                fields[i].setText(builder.getSetting(SETTINGS[i]));
            fields[i].getDocument().addDocumentListener(new DocumentListener() {
                    public void insertUpdate(DocumentEvent e)
                    {
                        setModel(null);
                    }

                    public void removeUpdate(DocumentEvent e)
                    {
                        setModel(null);
                    }

                    public void changedUpdate(DocumentEvent e)
                    {
                        setModel(null);
                    }
                });
            c.gridy = rows[i];
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            form.add(new JLabel(labels[i]), c);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            JComponent field = fields[i] == queryArea ? new JScrollPane(queryArea) : fields[i];
            form.add(field, c);
        }
        queryArea.setLineWrap(true);
        JButton run = new JButton("Run query");
        run.addActionListener(e -> runQuery());
        c.gridy = 5;
        c.fill = GridBagConstraints.NONE;
        form.add(run, c);
        c.gridy = 6;
        c.fill = GridBagConstraints.HORIZONTAL;
        form.add(statusLabel, c);
        add(form, BorderLayout.NORTH);
        resultTable.setEditable(false);
        add(new JScrollPane(resultTable), BorderLayout.CENTER);
    }

    /**
     * Fills the panel with a connection: the first element of each array, the first id naming it.
     * The model definition id is not used by this panel.
     */
    public void addConfiguration(String[] queries, String[] ids, String[] users,
                                 String[] passwords, String[] urls, String modelDefId)
    {
        id = ids[0];
        queryArea.setText(queries[0]);
        userField.setText(users[0]);
        passwordField.setText(passwords[0]);
        urlField.setText(urls[0]);
    }

    /**
     * Tells whether the query has been run with the fields as they are.
     */
    public boolean areModelsConfigured()
    {
        return model != null;
    }

    /**
     * Runs the query: loads the driver class if one is named, connects and keeps the result. An
     * error is shown in the status line.
     */
    public void runQuery()
    {
        try {
            String driver = driverField.getText().trim();
            if (!driver.isEmpty())
                Class.forName(driver);
            try (Connection connection = DriverManager.getConnection(urlField.getText().trim(),
                     userField.getText(), new String(passwordField.getPassword()));
                 PreparedStatement statement = connection.prepareStatement(queryArea.getText());
                 ResultSet result = statement.executeQuery()) {
                TableModel m = IlvJDBCDataSource.toTableModel(result);
                statusLabel.setText(m.getRowCount() + " rows, " + m.getColumnCount() + " columns");
                setModel(m);
            }
        } catch (Exception ex) {
            setModel(null);
            statusLabel.setText(ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString());
        }
    }

    /**
     * Saves the connection, except its password, in the designer for the next panel.
     */
    public void saveModifiedConfig()
    {
        if (builder == null)
            return;
        JTextComponent[] fields = { urlField, driverField, userField, queryArea };
        for (int i = 0; i < SETTINGS.length; i++)
            builder.setSetting(SETTINGS[i], fields[i].getText());
    }

    /**
     * Drops the result of the query.
     */
    public void dispose()
    {
        setModel(null);
    }

    /**
     * Returns the database URL of the connection of the given id, or null for another id.
     */
    public String getURL(String id)
    {
        return answers(id) ? urlField.getText().trim() : null;
    }

    /**
     * Returns the driver class name, empty when none is named, or null for another id.
     */
    public String getDriverClass(String id)
    {
        return answers(id) ? driverField.getText().trim() : null;
    }

    /**
     * Returns the user name, or null for another id.
     */
    public String getUserName(String id)
    {
        return answers(id) ? userField.getText() : null;
    }

    /**
     * Returns the password, or null for another id.
     */
    public String getUserPassword(String id)
    {
        return answers(id) ? new String(passwordField.getPassword()) : null;
    }

    /**
     * Returns the query, or null for another id.
     */
    public String getQuery(String id)
    {
        return answers(id) ? queryArea.getText() : null;
    }

    /**
     * Returns the result of the query, or null if it has not been run with the fields as they are.
     */
    public TableModel getTableModel(String id)
    {
        return answers(id) ? model : null;
    }

    private boolean answers(String id)
    {
        return this.id == null || this.id.equals(id);
    }

    private void setModel(TableModel m)
    {
        if (m == null && model == null)
            return;
        boolean old = model != null;
        model = m;
        resultTable.setModel(m != null ? m : new DefaultTableModel());
        if (m == null)
            statusLabel.setText(" ");
        firePropertyChange("configStatus", old, m != null);
    }
}
