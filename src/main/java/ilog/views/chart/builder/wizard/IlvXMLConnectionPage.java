/*
 * Wizard page that chooses an XML data file, shows its data sets in a read-only preview table and
 * hands the result on as a descriptor. verify opens the URL to check that it can be read, points
 * the XML data source at it and rebuilds the preview from its data sets; getDataSourceDescriptor
 * wraps that preview model and source. enterPage remembers the context descriptor and, when it
 * wraps an XML source, reuses that source and reselects its file. leavePage publishes a new
 * descriptor in direction 1 and restores the remembered one in direction 0.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.builder.data.PreviewTable;
import ilog.views.builder.wizard.IlvXMLPage;
import ilog.views.chart.data.xml.IlvXMLDataSource;
import ilog.views.util.swing.internal.IlvFileFilterByExtension;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

public class IlvXMLConnectionPage extends IlvXMLPage
{
    private IlvDataSourceDescriptor previousDescriptor;
    /**
     * This is replaced on entry when the context already holds an XML source, so later edits go to
     * that same instance.
     */
    private IlvXMLDataSource xmlDataSource = new IlvXMLDataSource();
    private JTable previewTable;
    private FileFilter xmlFileFilter =
	new IlvFileFilterByExtension(new String[] { "xml" },
		IlvChartWizard.getMessage
		("ChartWizard_DataConnectionPage_ChartDataFile"), false);

    public IlvXMLConnectionPage()
    {
    }

    protected JComponent createTablePreview()
    {
	PreviewTable view = new PreviewTable(new IlvWizardUtil.EmptyTableModel());
	view.setEditable(false);
	view.setColumnSelectionAllowed(false);
	view.setRowSelectionAllowed(true);
	view.setTableHeaderSelectable(false);
	previewTable = view;
	return ilog.views.applications.util.wizard.IlvWizardUtil.createScrollPane(previewTable);
    }

    public IlvDataSourceDescriptor getDataSourceDescriptor()
    {
	// A new descriptor is made on each call from whatever model the preview holds, which is the
	// empty placeholder until a file is verified.
	return new IlvXMLDataSourceDescriptor(previewTable.getModel(), xmlDataSource);
    }

    protected boolean verify(URL url)
    {
	InputStream is = null;
	try {
	    is = url.openStream();
	    xmlDataSource.setFilename(url.toString());
	    previewTable.setModel(new IlvDataSetsModel(xmlDataSource.getDataSets()));
	} catch (Exception ex) {
	    return false;
	} finally {
	    if (is != null) {
		try {
		    is.close();
		} catch (Exception ex) { }
	    }
	}
	return true;
    }

    protected FileFilter getFileFilter()
    {
	return xmlFileFilter;
    }

    public boolean leavePage(int direction)
    {
        if (!super.leavePage(direction))
            return false;
        if (direction == 1) {
            ((IlvChartWizard) getWizard()).getContext().descriptor =
		getDataSourceDescriptor();
        } else if (direction == 0) {
            ((IlvChartWizard) getWizard()).getContext().descriptor =
		previousDescriptor;
        }
	return true;
    }

    public void enterPage()
    {
	super.enterPage();
	previousDescriptor = ((IlvChartWizard) getWizard()).getContext().descriptor;

	if (previousDescriptor != null &&
	    previousDescriptor.getDataSource() instanceof IlvXMLDataSource) {
	    xmlDataSource =
		(IlvXMLDataSource) previousDescriptor.getDataSource();
	    
	    String xmlURL = xmlDataSource.getFilename();
	    
	    if (xmlURL != null) {
		getURLField().setText(xmlURL);
		try {
		    // A malformed stored URL is shown as an error on the page instead of being thrown out
		    // of enterPage.
		    fileSelected(new URL(xmlURL));
		} catch (MalformedURLException ex) {
		    showError(ex.getLocalizedMessage());
		}
	    }
	}
    }

}
