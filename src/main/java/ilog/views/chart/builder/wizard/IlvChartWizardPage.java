/*
 * Base class of the wizard pages whose choices are toggle buttons, each carrying a style sheet in
 * a client property. Selecting a button, by the user or through select, sends its sheet to the
 * owning IlvChartWizard as this page's contribution. When the page is shown with nothing selected,
 * enterDone selects the default button, so the page contributes a sheet whenever a default is set.
 * getChartWizard assumes that the page was added to an IlvChartWizard.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.util.IlvImageUtil;
import ilog.views.util.swing.IlvSwingUtil;

import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * A page of the chart wizard. Its choices are toggle buttons, each tied to a style sheet that
 * becomes the page's contribution to the chart when the choice is selected.
 */
public class IlvChartWizardPage extends IlvBuilderWizardPage
{
    /**
     * The client property key under which each choice keeps its style sheet. The item listener and
     * select both read it back.
     */
    private static final String STYLE_KEY = "IlvChartWizardPage.styleSheet";

    /**
     * Every choice made by createChoice; enterDone scans this list to tell whether any choice is
     * selected.
     */
    private final List<AbstractButton> choices = new ArrayList<AbstractButton>();
    private AbstractButton defaultButton;

    public IlvChartWizardPage(String pageName)
    {
        super(pageName);
    }

    /**
     * Returns the chart wizard the page was added to.
     */
    public IlvChartWizard getChartWizard()
    {
        return (IlvChartWizard) getWizard();
    }

    /**
     * Creates a choice and adds it to the box: a toggle button with a label, the image of the
     * given file beside this class (left out if it cannot be read) and a tool tip, that puts the
     * style sheet into the wizard when it is selected. <code>selected</code> is its first state,
     * which puts nothing into the wizard.
     */
    public JToggleButton createChoice(String label, String imageFileName, String toolTip,
                                      String styleSheet, Box box, boolean selected)
    {
        // The button gets its first state before the listener is attached, so that state fires no
        // event and sends no contribution.
        final JToggleButton button = new JToggleButton(label, selected);
        try {
            button.setIcon(new ImageIcon(IlvImageUtil.loadImageFromFile(IlvChartWizardPage.class,
                                                                         imageFileName)));
        } catch (Exception ex) {
            // no image: the label alone
        }
        button.setToolTipText(toolTip);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.putClientProperty(STYLE_KEY, styleSheet);
        // Only SELECTED triggers. A deselection sends nothing, so the page's contribution stays
        // until another choice is selected.
        button.addItemListener(e -> {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    setStyleSheet((String) button.getClientProperty(STYLE_KEY));
            });
        choices.add(button);
        box.add(button);
        return button;
    }

    /**
     * Sets the choice selected when the page is shown with no choice selected.
     */
    public void setDefaultButton(AbstractButton button)
    {
        defaultButton = button;
    }

    /**
     * Selects a choice, which puts its style sheet into the wizard, even if it was selected.
     */
    public void select(AbstractButton button)
    {
        // setSelected(true) on a button that is already selected fires no item event, so in that
        // case the sheet is sent directly.
        if (button.isSelected())
            setStyleSheet((String) button.getClientProperty(STYLE_KEY));
        else
            button.setSelected(true);
    }

    /**
     * Selects the default choice when no choice is selected.
     */
    @Override
    public void enterDone()
    {
        super.enterDone();
        // If any choice is selected, including one that was selected at creation, the page is left
        // as it is.
        for (AbstractButton b : choices) {
            if (b.isSelected())
                return;
        }
        if (defaultButton != null)
            select(defaultButton);
    }

    /**
     * Makes the style sheet the page's contribution to the chart; null clears it. An error is
     * shown to the user.
     */
    protected void setStyleSheet(String css)
    {
        // Errors from applying the sheet are shown in a dialog and are not passed on to the caller
        // or the item listener.
        try {
            getChartWizard().setStyleSheet(this, css);
        } catch (Exception ex) {
            IlvSwingUtil.showErrorDialog(this, ex);
        }
    }
}
