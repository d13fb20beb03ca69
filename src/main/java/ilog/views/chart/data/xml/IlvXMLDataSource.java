/*
 * Loads data sets from an XML document whose URL or file path is set with setFilename. Loading is
 * lazy: setFilename clears the loaded flag, and the next dataSetList call runs load. load parses
 * the whole document with DOM and reads each dataSet element with readDataSet. Every x and y value
 * is parsed by number, which maps empty values to NaN. The parsed data sets replace the previous
 * ones in one setDataSets call.
 */
package ilog.views.chart.data.xml;

import ilog.views.chart.data.IlvAbstractDataSource;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * A data source read from an XML file in the project's plain data format:
 * <pre>
 * &lt;dataSource&gt;
 *   &lt;dataSet name="A"&gt;
 *     &lt;point x="0" y="1.5" label="Jan"/&gt;
 *     ...
 *   &lt;/dataSet&gt;
 *   ...
 * &lt;/dataSource&gt;
 * </pre>
 * Each <code>dataSet</code> element gives one data set, its <code>point</code> elements the
 * points in order. The <code>x</code> attribute (a number, time values in milliseconds) is
 * optional: a point without it takes its index. <code>y</code> is a number, or empty for an
 * undefined value (NaN); <code>label</code> is optional. The file is read when the data sets
 * are first asked for after the file name is set.
 */
public class IlvXMLDataSource extends IlvAbstractDataSource
{
    /** The element names of the format. */
    public static final String DATA_SOURCE = "dataSource", DATA_SET = "dataSet", POINT = "point";
    /** The attribute names of the format. */
    public static final String NAME = "name", X = "x", Y = "y", LABEL = "label";

    /**
     * Held as given. It is converted to a URL only when load runs.
     */
    private String filename;
    /**
     * Set only after a successful load, or after a failed load from dataSetList. Cleared by
     * setFilename.
     */
    private boolean loaded;

    /**
     * Creates a source with no file.
     */
    public IlvXMLDataSource()
    {
    }

    /**
     * Returns the URL of the file, or <code>null</code>.
     */
    public String getFilename()
    {
        return filename;
    }

    /**
     * Sets the URL of the file (a plain file path is accepted too); <code>null</code> keeps the
     * data sets.
     */
    public void setFilename(String filename)
    {
        this.filename = filename;
        // The data sets are not invalidated here. They are only replaced when dataSetList next
        // triggers load.
        loaded = false;
    }

    /**
     * Reads the file, and makes its data sets the data sets of this source.
     * @throws IOException if the file cannot be read or is not in the format.
     */
    public void load() throws IOException
    {
        if (filename == null)
            throw new IOException("no file name");
        URL url;
        // A string with no known protocol, such as a relative path like data/a.xml, throws
        // MalformedURLException and falls back to a file URL resolved against the working
        // directory.
        try {
            url = new URL(filename);
        } catch (MalformedURLException e) {
            url = new File(filename).toURI().toURL();
        }
        Document document;
        try (InputStream in = url.openStream()) {
            // The URL string is passed as the system id so that relative references inside the
            // document resolve against the file's own location.
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in, url.toString());
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException(filename + ": " + e.getMessage(), e);
        }
        Element root = document.getDocumentElement();
        if (!DATA_SOURCE.equals(root.getTagName()))
            throw new IOException(filename + ": the root element is not " + DATA_SOURCE);
        List<IlvDataSet> dataSets = new ArrayList<IlvDataSet>();
        // Only direct children of the root named dataSet count. Other elements, text and comments
        // between them are skipped.
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && DATA_SET.equals(n.getNodeName()))
                dataSets.add(readDataSet((Element) n));
        // loaded is set only after every data set has been read. A parse or number error anywhere
        // leaves the previous data sets in place.
        setDataSets(dataSets.toArray(new IlvDataSet[dataSets.size()]));
        loaded = true;
    }

    private IlvDataSet readDataSet(Element element) throws IOException
    {
        IlvDefaultDataSet dataSet = new IlvDefaultDataSet();
        dataSet.setName(element.hasAttribute(NAME) ? element.getAttribute(NAME) : null);
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element) || !POINT.equals(n.getNodeName()))
                continue;
            Element point = (Element) n;
            // The count before adding is the index the new point will get. A third point with no x
            // attribute therefore gets x = 2.
            int index = dataSet.getDataCount();
            double x = point.hasAttribute(X) ? number(point, X) : index;
            dataSet.addData(x, number(point, Y));
            // The label is set after addData, at the index that point now holds.
            if (point.hasAttribute(LABEL))
                dataSet.setDataLabel(index, point.getAttribute(LABEL));
        }
        return dataSet;
    }

    private double number(Element point, String attribute) throws IOException
    {
        // DOM returns an empty string for a missing attribute. A point with no y attribute
        // therefore becomes NaN here, just like y="".
        String text = point.getAttribute(attribute).trim();
        if (text.length() == 0)
            return Double.NaN;
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new IOException(filename + ": " + attribute + "=\"" + text + "\" is not a number");
        }
    }

    /**
     * Reads the file first when a file name was set since it was last read.
     * @throws UncheckedIOException when the file cannot be read; the source then holds no data
     * sets until another file name is set.
     */
    protected List<IlvDataSet> dataSetList()
    {
        if (!loaded && filename != null) {
            try {
                load();
            } catch (IOException e) {
                // Setting loaded before throwing keeps later reads from retrying the same failing
                // file on every call. They return the cleared list until setFilename is called
                // again.
                loaded = true;
                setDataSets(null);
                throw new UncheckedIOException(e);
            }
        }
        return super.dataSetList();
    }
}
