/*
 * Lets the user pick the kind of data source with two radio buttons, each of which sets the page
 * that Next goes to. The XML page is the default next page, so its button starts selected. The
 * preview is hidden because nothing has been loaded yet.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.builder.wizard.IlvXMLPage;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * The first page of the chart wizard: it chooses where the data comes from, an XML file or a
 * database, and so the page that Next goes to.
 */
public class IlvDataConnectionPage extends IlvBuilderWizardPage
{
    /** The name of the page. */
    public static final String PAGE_NAME = "Wizard_DataConnection_Page";

    public IlvDataConnectionPage()
    {
        super(PAGE_NAME);
        setTitle(IlvChartWizard.getMessage("ChartWizard_DataConnectionPage_Title"));
        setNextPageName(IlvXMLPage.PAGE_NAME);
        hidePreview(true);
    }

    @Override
    public void init()
    {
        super.init();
        add(IlvChartWizard.getMessage("ChartWizard_DataConnectionPage_Description"));
        vspace();
        ButtonGroup group = new ButtonGroup();
        String[] keys = { "ChartWizard_DataConnectionPage_XML", "ChartWizard_DataConnectionPage_JDBC" };
        // This array runs parallel to keys: button i leads to page i.
        final String[] pages = { IlvXMLPage.PAGE_NAME, "Wizard_JDBC_Page" };
        for (int i = 0; i < keys.length; i++) {
            final String page = pages[i];
            JRadioButton button = new JRadioButton(IlvChartWizard.getMessage(keys[i]),
                                                   page.equals(getNextPageName()));
            button.setName(page);
            button.addActionListener(e -> setNextPageName(page));
            group.add(button);
            add(button);
        }
    }
}
