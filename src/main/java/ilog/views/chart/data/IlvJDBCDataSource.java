/*
 * Runs a JDBC query and copies its whole result into an in-memory Swing table model, which the
 * superclass turns into data sets. Every connection setter clears the loaded flag through reset,
 * so the next read of dataSetList runs executeQuery again. executeQuery connects, runs the query
 * and installs the copied result with setTableModel, which sets the flag. Calling setTableModel
 * directly also sets the flag, so a given model stays until a connection setting changes. The
 * read-only flag sets both the JDBC connection mode and isDataEditable.
 */
package ilog.views.chart.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A data source that runs a query through JDBC and turns the result set into data sets by the
 * rules of the table data sources (mapping, or x series / labels index / series type). The
 * query is run when the data sets are first read after a connection setting changed, or by
 * {@link #executeQuery}. Read-only sources (the default) read through a read-only connection
 * and give data sets that are not editable; edits of editable data sets stay in memory.
 */
public class IlvJDBCDataSource extends IlvSwingTableDataSource
{
    private String databaseURL;
    private String driverClassname;
    private String userName;
    private String password;
    private String query;
    /**
     * Only the next executeQuery applies this to the connection, since setReadOnly just
     * invalidates the data sets. isDataEditable reads it at once.
     */
    private boolean readOnly = true;
    /**
     * True once a table model is installed, by a query or by a direct setTableModel call. False
     * after any connection setting changes, which makes dataSetList run the query on its next
     * call.
     */
    private boolean loaded;

    /**
     * Creates a source with no connection settings.
     */
    public IlvJDBCDataSource()
    {
    }

    public String getDatabaseURL()
    {
        return databaseURL;
    }

    public void setDatabaseURL(String databaseURL)
    {
        this.databaseURL = databaseURL;
        reset();
    }

    public String getDriverClassname()
    {
        return driverClassname;
    }

    /**
     * Sets the class of the JDBC driver to load before connecting; <code>null</code> or empty
     * when the driver registers itself.
     */
    public void setDriverClassname(String driverClassname)
    {
        this.driverClassname = driverClassname;
        reset();
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
        reset();
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
        reset();
    }

    public String getQuery()
    {
        return query;
    }

    /**
     * Sets the query; it is run as given.
     */
    public void setQuery(String query)
    {
        this.query = query;
        reset();
    }

    /**
     * Returns all the connection settings at once.
     */
    public ConnectionParams getConnectionParams()
    {
        // Builds a new snapshot on each call, so later setter calls do not change a
        // ConnectionParams already returned.
        return new ConnectionParams(databaseURL, driverClassname, userName, password, query);
    }

    /**
     * Sets all the connection settings at once.
     */
    public void setConnectionParams(ConnectionParams params)
    {
        databaseURL = params.getDatabaseURL();
        driverClassname = params.getDriverClassname();
        userName = params.getUserName();
        password = params.getPassword();
        query = params.getQuery();
        // A single reset after all five fields are assigned invalidates the data sets once, rather
        // than once per setting.
        reset();
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly)
    {
        this.readOnly = readOnly;
        invalidate();
    }

    protected boolean isDataEditable()
    {
        return !readOnly;
    }

    /**
     * Sets the table model in place of the query result, until a connection setting changes.
     */
    public void setTableModel(TableModel model)
    {
        // Marking the source loaded keeps dataSetList from running the query and replacing this
        // model, until reset clears the flag again.
        loaded = true;
        super.setTableModel(model);
    }

    /**
     * Runs the query, and makes its result the table of this source.
     * @throws SQLException if the driver cannot be loaded, the connection fails or the query
     * fails.
     */
    public void executeQuery() throws SQLException
    {
        if (databaseURL == null || query == null)
            throw new SQLException("database URL and query must be set");
        // A null or empty class name skips loading, leaving DriverManager to find a driver already
        // registered.
        if (driverClassname != null && driverClassname.length() > 0) {
            try {
                Class.forName(driverClassname);
            } catch (ClassNotFoundException e) {
                throw new SQLException("JDBC driver not found: " + driverClassname, e);
            }
        }
        // User and password go in as connection properties only when non-empty, so a URL that
        // carries its own credentials is not overridden by empty values.
        Properties info = new Properties();
        if (userName != null && userName.length() > 0)
            info.setProperty("user", userName);
        if (password != null && password.length() > 0)
            info.setProperty("password", password);
        // Try-with-resources closes the result set, statement and connection when this block ends.
        // That is enough because toTableModel has already copied every row by then.
        try (Connection connection = DriverManager.getConnection(databaseURL, info)) {
            connection.setReadOnly(readOnly);
            try (Statement statement = connection.createStatement();
                 ResultSet result = statement.executeQuery(query)) {
                // Goes through this class's setTableModel, so a successful query also sets loaded.
                setTableModel(toTableModel(result));
            }
        }
    }

    /**
     * Runs the query first when the connection settings changed since the last run.
     * @throws IllegalStateException holding the SQLException when the query fails.
     */
    protected java.util.List<IlvDataSet> dataSetList()
    {
        // After a failure loaded stays false, so each later read runs the query again and throws
        // again until it succeeds or a setting changes.
        if (!loaded) {
            try {
                executeQuery();
            } catch (SQLException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        return super.dataSetList();
    }

    private void reset()
    {
        // Clearing the flag alone would only take effect on the next read. invalidate makes the
        // current data sets stale as well.
        loaded = false;
        invalidate();
    }

    public static TableModel toTableModel(ResultSet result) throws SQLException
    {
        ResultSetMetaData meta = result.getMetaData();
        int columns = meta.getColumnCount();
        Vector<String> names = new Vector<String>();
        final Class[] classes = new Class[columns];
        // JDBC columns are numbered from 1 while the classes array starts at 0, hence the c - 1.
        for (int c = 1; c <= columns; c++) {
            names.add(meta.getColumnLabel(c));
            try {
                classes[c - 1] = Class.forName(meta.getColumnClassName(c));
            } catch (ClassNotFoundException e) {
                // A column class the class loader cannot find is reported as Object, so the table
                // still builds.
                classes[c - 1] = Object.class;
            }
        }
        Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
        // Reads the entire result set into memory row by row. Values keep the Java type the driver
        // returns from getObject.
        while (result.next()) {
            Vector<Object> row = new Vector<Object>(columns);
            for (int c = 1; c <= columns; c++)
                row.add(result.getObject(c));
            rows.add(row);
        }
        return new DefaultTableModel(rows, names) {
            public Class getColumnClass(int column)
            {
                return classes[column];
            }

            // The copied result is never editable as a table. Editing is governed by
            // isDataEditable on the data sets instead.
            public boolean isCellEditable(int row, int column)
            {
                return false;
            }
        };
    }

    /**
     * The connection settings of a JDBC data source, as one value.
     */
    public static class ConnectionParams
    {
        /**
         * All fields are final, so a ConnectionParams is a fixed snapshot. Any of them may be
         * null.
         */
        private final String databaseURL;
        private final String driverClassname;
        private final String userName;
        private final String password;
        private final String query;

        /**
         * Creates connection settings; any of them may be <code>null</code>.
         */
        public ConnectionParams(String databaseURL, String driverClassname, String userName,
                                String password, String query)
        {
            this.databaseURL = databaseURL;
            this.driverClassname = driverClassname;
            this.userName = userName;
            this.password = password;
            this.query = query;
        }

        public String getDatabaseURL()
        {
            return databaseURL;
        }

        public String getDriverClassname()
        {
            return driverClassname;
        }

        public String getUserName()
        {
            return userName;
        }

        public String getPassword()
        {
            return password;
        }

        public String getQuery()
        {
            return query;
        }
    }
}
