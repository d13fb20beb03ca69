// Small stand-in for the maker's chart designer, which is not available here.
// A designer wizard page that picks an XML file by URL or by browsing, checks it and previews it.
package ilog.views.builder.wizard;

import java.awt.Color;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/**
 * A page with a URL field, a Browse button, an error line and the preview made by
 * {@link #createTablePreview}. Each file picked goes through {@link #verify}; Next is on only
 * while the last file picked was accepted.
 */
public abstract class IlvXMLPage extends IlvBuilderWizardPage
{
    /**
     * The name of the page in its wizard.
     */
    public static final String PAGE_NAME = "Wizard_XML_Page";

    private final JTextField urlField = new JTextField(30);
    private final JLabel errorLabel = new JLabel(" ");
    private boolean accepted;

    /**
     * Creates the page, named {@link #PAGE_NAME}.
     */
    public IlvXMLPage()
    {
        super(PAGE_NAME);
        setTitle("Data from an XML file");
        errorLabel.setForeground(Color.red);
    }

    /**
     * Builds the URL line, the error line and the preview.
     */
    @Override
    public void init()
    {
        super.init();
        JButton browse = new JButton("Browse...");
        browse.addActionListener(e -> browse());
        urlField.addActionListener(e -> urlTyped());
        Box line = Box.createHorizontalBox();
        line.add(new JLabel("File or URL: "));
        line.add(urlField);
        line.add(Box.createHorizontalStrut(5));
        line.add(browse);
        line.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, line.getPreferredSize().height));
        add(line);
        add(errorLabel);
        vspace();
        JComponent preview = createTablePreview();
        if (preview != null)
            add(preview);
    }

    @Override
    public void enterPage()
    {
        super.enterPage();
        setNextEnabled(accepted);
    }

    /**
     * Returns the field holding the URL of the file.
     */
    public JTextField getURLField()
    {
        return urlField;
    }

    /**
     * Checks the file through {@link #verify}, shows an error if it is refused, and turns Next on
     * or off.
     */
    public void fileSelected(URL url)
    {
        accepted = verify(url);
        showError(accepted ? null : "No data could be read from " + url);
        setNextEnabled(accepted);
    }

    /**
     * Shows an error message under the URL line; null clears it.
     */
    public void showError(String message)
    {
        errorLabel.setText(message == null || message.isEmpty() ? " " : message);
    }

    /**
     * Returns the component that previews the data of the file.
     */
    protected abstract JComponent createTablePreview();

    /**
     * Loads the file at the URL into the preview; returns false if it holds no data.
     */
    protected abstract boolean verify(URL url);

    /**
     * Returns the filter of the files offered by Browse, or null for all files.
     */
    protected FileFilter getFileFilter()
    {
        return null;
    }

    private void browse()
    {
        JFileChooser chooser = new JFileChooser();
        if (getFileFilter() != null)
            chooser.setFileFilter(getFileFilter());
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        try {
            URL url = chooser.getSelectedFile().toURI().toURL();
            urlField.setText(url.toString());
            fileSelected(url);
        } catch (MalformedURLException ex) {
            showError(ex.getLocalizedMessage());
        }
    }

    /**
     * A text that is not a URL is taken as a file name.
     */
    private void urlTyped()
    {
        String text = urlField.getText().trim();
        try {
            URL url;
            try {
                url = new URL(text);
            } catch (MalformedURLException ex) {
                url = new File(text).toURI().toURL();
            }
            fileSelected(url);
        } catch (MalformedURLException ex) {
            showError(ex.getLocalizedMessage());
        }
    }
}
