/*
 * Turns a connection's recorded state into SAX events. outputDataSource copies every data set
 * under the connection lock and writes a snapshot. outputDataSourceChanges checks under the same
 * lock whether the client's stamp is still covered by the history, then writes either its change
 * elements or, depending on the policy, a snapshot. All elements go through start and end, which
 * take attributes as name and value pairs, and all numbers go through number. Copies are taken
 * first and written after the lock is released, so a slow handler never holds up the code that
 * changes the data.
 */
package ilog.views.chart.rwc.data;

import ilog.views.chart.data.IlvDataSetEvent;
import ilog.views.chart.data.xml.IlvXMLDataSource;
import ilog.views.chart.rwc.data.IlvDataSourceConnection.Change;
import ilog.views.chart.rwc.data.IlvDataSourceConnection.DataSetCopy;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes the data source of a connection, or its changes since a time stamp, as SAX events.
 * <p>
 * A snapshot uses the XML data format of {@link IlvXMLDataSource}, with the time stamp of the
 * state it shows on the root element (so {@link IlvXMLDataSource} reads it too):
 * <pre>
 * &lt;dataSource stamp="12"&gt;
 *   &lt;dataSet name="A"&gt;
 *     &lt;point x="0" y="1.5" label="Jan"/&gt;
 *     ...
 *   &lt;/dataSet&gt;
 *   ...
 * &lt;/dataSource&gt;
 * </pre>
 * The changes after a time stamp are <code>change</code> elements in time stamp order, under a
 * root that has the current time stamp and the <code>since</code> asked for:
 * <pre>
 * &lt;dataSource stamp="16" since="12"&gt;
 *   &lt;change stamp="13" type="add" dataSet="0" index="5"&gt;&lt;point x="5" y="2"/&gt;&lt;/change&gt;
 *   &lt;change stamp="14" type="set" dataSet="0" index="2"&gt;&lt;point x="2" y="" label="b"/&gt;&lt;/change&gt;
 *   &lt;change stamp="15" type="remove" dataSet="0" index="0"/&gt;
 *   &lt;change stamp="16" type="addDataSet" dataSet="1"&gt;&lt;dataSet name="B"&gt;...&lt;/dataSet&gt;&lt;/change&gt;
 * &lt;/dataSource&gt;
 * </pre>
 * <code>dataSet</code> is the index of the data set in the source and <code>index</code> the
 * index of the point, both as they are when the changes before it have been applied in order.
 * The types are <code>add</code> (a point appended), <code>set</code> (the point's values set),
 * <code>remove</code> (the point removed, the following ones move down), <code>reset</code> (all
 * the points of the data set replaced by the ones given), <code>addDataSet</code> (a data set
 * inserted at the index) and <code>removeDataSet</code>. An undefined value (NaN) is written as
 * an empty attribute, a whole number without fraction; a point without label has no
 * <code>label</code> attribute.
 * <p>
 * When the changes after <code>since</code> are no longer all kept (see
 * {@link IlvDataSourceConnection}), the event loss policy decides: {@link #RESEND_ALL} writes a
 * snapshot instead (a root without <code>since</code>), {@link #IGNORE_LOSS} writes the changes
 * kept after <code>since</code> with <code>incomplete="true"</code> on the root.
 */
public class IlvDataSourceSAXWriter
{
    /** The event loss policy that sends a snapshot when changes were lost. */
    public static final int RESEND_ALL = 0;
    /** The event loss policy that sends the changes kept when changes were lost. */
    public static final int IGNORE_LOSS = 1;

    /** The element of a change. */
    public static final String CHANGE = "change";
    /** The attributes of the time stamps and of the changes. */
    public static final String STAMP = "stamp", SINCE = "since", INCOMPLETE = "incomplete",
        TYPE = "type", DATA_SET_INDEX = "dataSet", INDEX = "index";

    /**
     * Creates a writer.
     */
    public IlvDataSourceSAXWriter()
    {
    }

    /**
     * Writes a snapshot of the data source with its time stamp.
     * @param connection The connection.
     * @param document Whether to start and end the SAX document around the snapshot;
     *        <code>false</code> when the caller does, as {@link IlvDataServlet} does.
     * @param handler Where the events go.
     */
    public void outputDataSource(IlvDataSourceConnection connection, boolean document,
                                 ContentHandler handler)
        throws SAXException
    {
        List<DataSetCopy> copies = new ArrayList<DataSetCopy>();
        // The returned stamp belongs to the copied state because both are read in one synchronized
        // call; later changes have greater stamps and reach the client as changes.
        int stamp = connection.copyDataSets(copies);
        if (document)
            handler.startDocument();
        start(handler, IlvXMLDataSource.DATA_SOURCE, STAMP, Integer.toString(stamp));
        for (DataSetCopy copy : copies)
            outputDataSet(copy, handler);
        end(handler, IlvXMLDataSource.DATA_SOURCE);
        if (document)
            handler.endDocument();
    }

    /**
     * Writes the changes after a time stamp, or, when they are no longer all kept, what the
     * event loss policy says.
     * @param connection The connection.
     * @param since The time stamp the client has.
     * @param eventLossPolicy {@link #IGNORE_LOSS}, or {@link #RESEND_ALL} (any other value
     *        counts as this one).
     * @param handler Where the events go; the caller starts and ends the document.
     */
    public void outputDataSourceChanges(IlvDataSourceConnection connection, int since,
                                        int eventLossPolicy, ContentHandler handler)
        throws SAXException
    {
        List<Change> changes = new ArrayList<Change>();
        boolean complete;
        // Set only for definite assignment; it is written out only after copyChanges has replaced
        // it.
        int stamp = 0;
        // Checking and copying under one lock matters: otherwise a change recorded in between
        // could trim away a change after since, and the client would be told the history was
        // complete while missing it.
        synchronized (connection) {
            complete = connection.isHistoryComplete(since);
            // With RESEND_ALL and a lost history nothing is copied, since a snapshot follows.
            if (complete || eventLossPolicy == IGNORE_LOSS)
                stamp = connection.copyChanges(since, changes);
        }
        if (!complete && eventLossPolicy != IGNORE_LOSS) {
            // false because the caller has already started the document; the snapshot root has no
            // since, which tells the client that its state is replaced.
            outputDataSource(connection, false, handler);
            return;
        }
        // Example: oldest 5, current 9 and since 3 with IGNORE_LOSS give stamp 9, since 3 and
        // incomplete true on the root, followed by the kept changes 6 to 9.
        if (complete)
            start(handler, IlvXMLDataSource.DATA_SOURCE, STAMP, Integer.toString(stamp),
                  SINCE, Integer.toString(since));
        else
            start(handler, IlvXMLDataSource.DATA_SOURCE, STAMP, Integer.toString(stamp),
                  SINCE, Integer.toString(since), INCOMPLETE, "true");
        for (Change change : changes)
            outputChange(change, handler);
        end(handler, IlvXMLDataSource.DATA_SOURCE);
    }

    private void outputChange(Change change, ContentHandler handler) throws SAXException
    {
        String stamp = Integer.toString(change.stamp);
        String dataSet = Integer.toString(change.dataSet);
        // Computed for every change but written only for point changes; for data set changes it is
        // -1.
        String index = Integer.toString(change.index);
        switch (change.type) {
        case IlvDataSetEvent.DATA_ADDED:
        case IlvDataSetEvent.DATA_CHANGED:
            start(handler, CHANGE, STAMP, stamp, TYPE,
                  change.type == IlvDataSetEvent.DATA_ADDED ? "add" : "set",
                  DATA_SET_INDEX, dataSet, INDEX, index);
            // Point changes hold a one-point copy, so their point is at position 0.
            outputPoint(change.data, 0, handler);
            break;
        case IlvDataSetEvent.DATA_REMOVED:
            // A removal carries no values, only the point's position.
            start(handler, CHANGE, STAMP, stamp, TYPE, "remove", DATA_SET_INDEX, dataSet,
                  INDEX, index);
            break;
        case IlvDataSetEvent.DATA_SET_REMOVED:
            start(handler, CHANGE, STAMP, stamp, TYPE, "removeDataSet", DATA_SET_INDEX, dataSet);
            break;
        default:
            // FULL_UPDATE and DATA_SET_ADDED are the recorded types that hold a copy of a whole
            // data set; the copy is nested in the change as a dataSet element.
            start(handler, CHANGE, STAMP, stamp, TYPE,
                  change.type == IlvDataSetEvent.FULL_UPDATE ? "reset" : "addDataSet",
                  DATA_SET_INDEX, dataSet);
            outputDataSet(change.data, handler);
        }
        end(handler, CHANGE);
    }

    private void outputDataSet(DataSetCopy copy, ContentHandler handler) throws SAXException
    {
        // A data set without a name gets a dataSet element with no name attribute rather than an
        // empty one.
        if (copy.name == null)
            start(handler, IlvXMLDataSource.DATA_SET);
        else
            start(handler, IlvXMLDataSource.DATA_SET, IlvXMLDataSource.NAME, copy.name);
        // x, y and labels always have the same length, so the y length counts the points.
        for (int i = 0; i < copy.y.length; i++)
            outputPoint(copy, i, handler);
        end(handler, IlvXMLDataSource.DATA_SET);
    }

    private void outputPoint(DataSetCopy copy, int i, ContentHandler handler)
        throws SAXException
    {
        String x = number(copy.x[i]), y = number(copy.y[i]);
        // A null label leaves out the attribute, so a reader can tell no label from an empty one.
        if (copy.labels[i] == null)
            start(handler, IlvXMLDataSource.POINT, IlvXMLDataSource.X, x, IlvXMLDataSource.Y, y);
        else
            start(handler, IlvXMLDataSource.POINT, IlvXMLDataSource.X, x, IlvXMLDataSource.Y, y,
                  IlvXMLDataSource.LABEL, copy.labels[i]);
        end(handler, IlvXMLDataSource.POINT);
    }

    /**
     * Writes whole numbers (such as times in milliseconds) without fraction or exponent.
     */
    private static String number(double value)
    {
        if (Double.isNaN(value))
            return "";
        // Whole values below 1e15 in size are exact in a double and fit in a long, so they print
        // as plain digits: 1.7e12 gives 1700000000000 instead of 1.7E12, 2.0 gives 2 and -0.0
        // gives 0. Fractions, larger values and infinities keep Double.toString.
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    /**
     * Starts an element with attributes given as name, value pairs.
     */
    private static void start(ContentHandler handler, String name, String... attributes)
        throws SAXException
    {
        AttributesImpl atts = new AttributesImpl();
        // attributes must come in pairs, since an odd count reads past the end. Each attribute has
        // no namespace and the same local and qualified name.
        for (int i = 0; i < attributes.length; i += 2)
            atts.addAttribute("", attributes[i], attributes[i], "CDATA", attributes[i + 1]);
        handler.startElement("", name, name, atts);
    }

    private static void end(ContentHandler handler, String name) throws SAXException
    {
        handler.endElement("", name, name);
    }
}
