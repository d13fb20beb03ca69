/*
 * Reads an H2 in-memory table through the JDBC data source and checks both how query columns map
 * to data sets and how a bad database URL is reported.
 */
package ilog.views.chart.data;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.Test;

public class JDBCDataSourceTest
{
    @Test
    public void queryResultBecomesDataSets() throws Exception
    {
        String url = "jdbc:h2:mem:charts;DB_CLOSE_DELAY=-1";
        // DB_CLOSE_DELAY=-1 keeps the in-memory database after this connection closes, so the
        // source's own connection sees the rows.
        try (Connection c = DriverManager.getConnection(url)) {
            c.createStatement().execute("CREATE TABLE T(X INT, MON VARCHAR(9), SALES DOUBLE, COSTS DECIMAL(9,2))");
            PreparedStatement insert = c.prepareStatement("INSERT INTO T VALUES(?, ?, ?, ?)");
            Object[][] rows = { { 1, "Jan", 10.0, 4 }, { 2, "Feb", 12.5, 5 } };
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++)
                    insert.setObject(i + 1, row[i]);
                insert.executeUpdate();
            }
        }
        IlvJDBCDataSource source = new IlvJDBCDataSource();
        source.setDatabaseURL(url);
        source.setQuery("SELECT X, MON, SALES, COSTS FROM T ORDER BY X");
        source.setMapping(new IlvAbstractTableDataSource.Mapping[] {
            new IlvAbstractTableDataSource.Mapping("X", "MON", new String[] { "SALES", "COSTS" }) });
        IlvDataSet[] sets = source.getDataSets();
        assertEquals(2, sets.length);
        assertEquals("COSTS", sets[1].getName());
        // COSTS is DECIMAL, and its 5 still reads as the double 5.0.
        assertEquals(5.0, sets[1].getYData(1), 0);
        assertEquals(2.0, sets[0].getXData(1), 0);
        assertEquals("Jan", sets[0].getDataLabel(0));
        // Data sets read from a query are not editable.
        assertFalse(sets[0].isEditable());
    }

    @Test
    public void wrongURLGivesTheJDBCError()
    {
        IlvJDBCDataSource source = new IlvJDBCDataSource();
        source.setDatabaseURL("jdbc:nosuchdriver:x");
        source.setQuery("SELECT 1");
        try {
            // Reading the count opens the connection, and the SQLException comes back wrapped in
            // an unchecked IllegalStateException.
            source.getDataSetCount();
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getCause() instanceof SQLException);
        }
    }
}
