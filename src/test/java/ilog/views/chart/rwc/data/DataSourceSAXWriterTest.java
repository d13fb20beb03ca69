/*
 * Checks what the SAX writer sends when a client asks for changes after a stamp that the
 * connection's bounded history can no longer cover. Under RESEND_ALL a gap gives a full snapshot.
 * Under IGNORE_LOSS the changes still kept are sent, flagged incomplete. The changes helper writes
 * with no indentation and double-quoted attributes, so the output can be compared as a plain
 * string.
 */
package ilog.views.chart.rwc.data;

import static ilog.views.chart.rwc.data.IlvDataSourceSAXWriter.IGNORE_LOSS;
import static ilog.views.chart.rwc.data.IlvDataSourceSAXWriter.RESEND_ALL;
import static org.junit.Assert.*;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.rwc.internal.xml.output.ContentHandlerOutput;

import java.io.StringWriter;

import org.junit.Test;
import org.xml.sax.SAXException;

/** The bounded history of a connection and the event loss policies. */
public class DataSourceSAXWriterTest
{
    private static String changes(IlvDataSourceConnection c, int since, int policy)
        throws SAXException
    {
        StringWriter w = new StringWriter();
        // Indent 0 and a '"' quote give output with no whitespace between elements and
        // double-quoted attributes.
        new IlvDataSourceSAXWriter().outputDataSourceChanges(c, since, policy,
                                                             new ContentHandlerOutput(w, 0, '"'));
        return w.toString();
    }

    @Test
    public void lostChangesFollowTheEventLossPolicy() throws SAXException
    {
        IlvDefaultDataSet set = new IlvDefaultDataSet("A", new double[] { 0 });
        IlvDataSourceConnection c = new IlvDataSourceConnection("c",
            new IlvDefaultDataSource(new IlvDataSet[] { set }));
        // With room for two entries, the three sets below (stamps 2, 3 and 4) leave only stamps 3
        // and 4.
        c.setHistorySize(2);
        for (int i = 1; i <= 3; i++)
            set.setYData(0, i);
        String kept = "<change stamp=\"3\" type=\"set\" dataSet=\"0\" index=\"0\"><point x=\"0\" y=\"2\"/>"
            + "</change><change stamp=\"4\" type=\"set\" dataSet=\"0\" index=\"0\">"
            + "<point x=\"0\" y=\"3\"/></change></dataSource>";
        String snapshot = "<dataSource stamp=\"4\"><dataSet name=\"A\"><point x=\"0\" y=\"3\"/>"
            + "</dataSet></dataSource>";
        // Stamp 2 was dropped: a client at 2 lacks nothing, a client at 1 lacks change 2.
        assertEquals("<dataSource stamp=\"4\" since=\"2\">" + kept, changes(c, 2, RESEND_ALL));
        // A client at stamp 1 needs change 2, which is gone, so it gets the snapshot.
        assertEquals(snapshot, changes(c, 1, RESEND_ALL));
        assertEquals("<dataSource stamp=\"4\" since=\"1\" incomplete=\"true\">" + kept,
                     changes(c, 1, IGNORE_LOSS));
        // Stamps the connection never gave (negative, or newer than the last) are losses too.
        assertEquals(snapshot, changes(c, -1, RESEND_ALL));
        // A stamp ahead of the connection covers nothing kept, so the element is empty and flagged
        // incomplete.
        assertEquals("<dataSource stamp=\"4\" since=\"9\" incomplete=\"true\"/>",
                     changes(c, 9, IGNORE_LOSS));
        // A client already at the current stamp lacks nothing: no changes and no incomplete flag.
        assertEquals("<dataSource stamp=\"4\" since=\"4\"/>", changes(c, 4, IGNORE_LOSS));
        c.dispose();
        set.setYData(0, 5);
        // After dispose, an edit no longer gets a stamp, so the connection still reports stamp 4.
        assertEquals("<dataSource stamp=\"4\" since=\"4\"/>", changes(c, 4, IGNORE_LOSS));
    }
}
