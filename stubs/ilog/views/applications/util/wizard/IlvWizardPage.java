// Small stand-in for the maker's application framework, which is not available here.
// It is one page of an IlvWizard: a named panel whose hooks the wizard calls as it moves.
package ilog.views.applications.util.wizard;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A wizard page. Its content is laid out from top to bottom, left aligned. The wizard calls
 * {@link #init} once, before the page is first shown, then {@link #enterPage} and
 * {@link #enterDone} each time the page is shown, and {@link #leavePage} when the user leaves it.
 */
public class IlvWizardPage extends JPanel
{
    private final String pageName;
    private String title;
    private String nextPageName;
    private String previousPageName;
    private boolean nextEnabled = true;
    private boolean finishEnabled;
    private IlvWizard wizard;
    boolean initialized;

    /**
     * Creates a page registered in its wizard under the given name.
     */
    public IlvWizardPage(String pageName)
    {
        this.pageName = pageName;
        setName(pageName);
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    }

    /**
     * Returns the name the wizard knows this page by.
     */
    public String getPageName()
    {
        return pageName;
    }

    /**
     * Returns the wizard this page was added to, or null.
     */
    public IlvWizard getWizard()
    {
        return wizard;
    }

    void setWizard(IlvWizard wizard)
    {
        this.wizard = wizard;
    }

    /**
     * Returns the title shown above the page.
     */
    public String getTitle()
    {
        return title;
    }

    /**
     * Sets the title shown above the page.
     */
    public void setTitle(String title)
    {
        this.title = title;
        changed();
    }

    /**
     * Returns the name of the page that Next goes to, or null when there is none.
     */
    public String getNextPageName()
    {
        return nextPageName;
    }

    /**
     * Sets the name of the page that Next goes to. Next is off while no page has that name.
     */
    public void setNextPageName(String name)
    {
        nextPageName = name;
        changed();
    }

    /**
     * Returns the name of the page that Back goes to, or null to go back to the page shown before.
     */
    public String getPreviousPageName()
    {
        return previousPageName;
    }

    /**
     * Sets the name of the page that Back goes to; null goes back to the page shown before.
     */
    public void setPreviousPageName(String name)
    {
        previousPageName = name;
        changed();
    }

    /**
     * Tells whether the page lets the user go to the next page.
     */
    public boolean isNextEnabled()
    {
        return nextEnabled;
    }

    /**
     * Lets the user go to the next page or not. It is on by default.
     */
    public void setNextEnabled(boolean enabled)
    {
        nextEnabled = enabled;
        changed();
    }

    /**
     * Tells whether the wizard can be finished from this page.
     */
    public boolean isFinishEnabled()
    {
        return finishEnabled;
    }

    /**
     * Lets the user finish the wizard from this page or not. It is off by default.
     */
    public void setFinishEnabled(boolean enabled)
    {
        finishEnabled = enabled;
        changed();
    }

    /**
     * Called once, before the page is first shown, to build its content.
     */
    public void init()
    {
    }

    /**
     * Called each time the page is about to be shown.
     */
    public void enterPage()
    {
    }

    /**
     * Called each time the page has been shown.
     */
    public void enterDone()
    {
    }

    /**
     * Called when the user leaves the page: direction 1 forward (Next or Finish), 0 back.
     * Returns false to stay on the page.
     */
    public boolean leavePage(int direction)
    {
        return true;
    }

    /**
     * Adds a paragraph of text, wrapped to the page width.
     */
    public void add(String text)
    {
        String html = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        add(new JLabel("<html><body style='width:360px'>" + html + "</body></html>"));
    }

    /**
     * Adds one line of vertical space.
     */
    public void vspace()
    {
        vspace(1);
    }

    /**
     * Adds the given number of lines of vertical space.
     */
    public void vspace(int lines)
    {
        add(Box.createVerticalStrut(8 * lines));
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index)
    {
        // The vertical layout lines children up by their x alignment; all are put on the left.
        if (comp instanceof JComponent)
            ((JComponent) comp).setAlignmentX(LEFT_ALIGNMENT);
        super.addImpl(comp, constraints, index);
    }

    private void changed()
    {
        if (wizard != null && wizard.getCurrentPage() == this)
            wizard.updateButtons();
    }
}
