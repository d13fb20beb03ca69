// Small stand-in for the maker's chart designer, which is not available here.
// A page of a designer wizard: it can hide the wizard's preview.
package ilog.views.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPage;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class IlvBuilderWizardPage extends IlvWizardPage
{
    private boolean previewHidden;

    /**
     * Creates a page registered in its wizard under the given name.
     */
    public IlvBuilderWizardPage(String pageName)
    {
        super(pageName);
    }

    /**
     * Returns the designer wizard the page was added to, or null when it is in another wizard.
     */
    public IlvBuilderWizard getBuilderWizard()
    {
        return getWizard() instanceof IlvBuilderWizard ? (IlvBuilderWizard) getWizard() : null;
    }

    /**
     * Hides the wizard's preview while this page is shown, or shows it again.
     */
    public void hidePreview(boolean hide)
    {
        previewHidden = hide;
        if (getBuilderWizard() != null && getWizard().getCurrentPage() == this)
            getBuilderWizard().pageShown(this);
    }

    /**
     * Tells whether the wizard's preview is hidden while this page is shown.
     */
    public boolean isPreviewHidden()
    {
        return previewHidden;
    }

    /**
     * Returns a scroll pane around the table that scrolls by the given numbers of pixels, across
     * and down, for each step of its scroll bars.
     */
    public static JScrollPane createScrollPane(JTable table, int unitX, int unitY)
    {
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(unitX);
        scrollPane.getVerticalScrollBar().setUnitIncrement(unitY);
        scrollPane.getViewport().setBackground(table.getBackground());
        return scrollPane;
    }
}
