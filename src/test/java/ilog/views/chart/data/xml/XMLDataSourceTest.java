/*
 * Loads XML data from files written to a JUnit temporary folder and checks how points become data
 * sets and which files are refused. load writes the text and gives the source its file URL, and
 * the file is read when data sets are requested.
 */
package ilog.views.chart.data.xml;

import static org.junit.Assert.*;

import ilog.views.chart.data.IlvDataSet;

import java.io.File;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLDataSourceTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private IlvXMLDataSource load(String xml) throws Exception
    {
        File file = folder.newFile();
        Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
        IlvXMLDataSource source = new IlvXMLDataSource();
        source.setFilename(file.toURI().toURL().toString());
        return source;
    }

    @Test
    public void twoSeriesWithLabels() throws Exception
    {
        IlvXMLDataSource source = load("<dataSource>"
            + "<dataSet name='A'><point x='0' y='1.5' label='Jan'/><point x='3' y='2'/></dataSet>"
            + "<dataSet name='B'><point y='7' label='Feb'/><point y=''/></dataSet></dataSource>");
        IlvDataSet[] sets = source.getDataSets();
        assertEquals(2, sets.length);
        assertEquals("A", sets[0].getName());
        assertEquals(3.0, sets[0].getXData(1), 0);
        assertEquals(1.5, sets[0].getYData(0), 0);
        assertEquals("Jan", sets[0].getDataLabel(0));
        // A point without a label has a null label.
        assertNull(sets[0].getDataLabel(1));
        assertEquals("Feb", sets[1].getDataLabel(0));
        // B's points give no x, so each point's index is used, and its empty y reads as NaN.
        assertEquals(1.0, sets[1].getXData(1), 0);
        assertTrue(Double.isNaN(sets[1].getYData(1)));
    }

    @Test
    public void missingOrForeignFilesThrow() throws Exception
    {
        IlvXMLDataSource source = new IlvXMLDataSource();
        source.setFilename(new File(folder.getRoot(), "none.xml").toURI().toString());
        // A missing file, a root other than dataSource and a non-numeric y all come out as
        // UncheckedIOException.
        try {
            source.getDataSets();
            fail();
        } catch (UncheckedIOException expected) {
        }
        try {
            load("<chart/>").getDataSets();
            fail();
        } catch (UncheckedIOException expected) {
        }
        try {
            load("<dataSource><dataSet><point y='high'/></dataSet></dataSource>").getDataSets();
            fail();
        } catch (UncheckedIOException expected) {
        }
    }
}
