// Small stand-in for the maker's application framework, which is not available here.
// It runs wizard pages by name, with Back, Next, Finish and Cancel buttons.
package ilog.views.applications.util.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A wizard: pages registered by name with {@link #addPage}, shown one at a time.
 * <ul>
 * <li>A page is initialized once, the first time it is shown; each time it is shown it gets
 * enterPage, then enterDone.</li>
 * <li>Next leaves the page with leavePage(1) and goes to the page named by its next page name.
 * Next is off while the page disables it or no page has that name.</li>
 * <li>Back leaves the page with leavePage(0) and goes to the page named by its previous page
 * name, or else to the page shown before it.</li>
 * <li>Finish, when the page enables it, leaves the page with leavePage(1) and ends the wizard;
 * Cancel ends it without leaving the page.</li>
 * </ul>
 * A page vetoes a move by returning false from leavePage. The buttons call {@link #back},
 * {@link #next}, {@link #finish} and {@link #cancel}, which can also be called directly.
 */
public class IlvWizard extends JPanel
{
    private final Map<String, IlvWizardPage> pages = new LinkedHashMap<String, IlvWizardPage>();
    private final Deque<IlvWizardPage> history = new ArrayDeque<IlvWizardPage>();
    private final JLabel titleLabel = new JLabel(" ");
    private final JPanel cards = new JPanel(new CardLayout());
    private final JButton backButton = new JButton("< Back");
    private final JButton nextButton = new JButton("Next >");
    private final JButton finishButton = new JButton("Finish");
    private final JButton cancelButton = new JButton("Cancel");
    private IlvWizardPage current;
    private boolean finished;
    private JDialog dialog;

    /**
     * Creates a wizard with no page.
     */
    public IlvWizard()
    {
        super(new BorderLayout());
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 14f));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        add(titleLabel, BorderLayout.NORTH);
        add(cards, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, getBackground().darker()));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(finishButton);
        buttons.add(cancelButton);
        add(buttons, BorderLayout.SOUTH);
        backButton.addActionListener(e -> back());
        nextButton.addActionListener(e -> next());
        finishButton.addActionListener(e -> finish());
        cancelButton.addActionListener(e -> cancel());
        updateButtons();
    }

    /**
     * Registers a page under its name, replacing a page of the same name.
     */
    public void addPage(IlvWizardPage page)
    {
        IlvWizardPage old = pages.put(page.getPageName(), page);
        if (old != null)
            cards.remove(old);
        page.setWizard(this);
        cards.add(page, page.getPageName());
    }

    /**
     * Returns the page registered under the given name, or null.
     */
    public IlvWizardPage getPage(String name)
    {
        return name == null ? null : pages.get(name);
    }

    /**
     * Returns the page shown, or null before the wizard is started.
     */
    public IlvWizardPage getCurrentPage()
    {
        return current;
    }

    /**
     * Starts the wizard on the first page registered.
     */
    public void start()
    {
        start(pages.keySet().iterator().next());
    }

    /**
     * Starts the wizard on the named page, forgetting the pages shown before.
     */
    public void start(String pageName)
    {
        IlvWizardPage page = getPage(pageName);
        if (page == null)
            throw new IllegalArgumentException("No wizard page named " + pageName);
        history.clear();
        finished = false;
        showPage(page);
    }

    /**
     * Goes to the next page unless Next is off or the page vetoes leaving. Returns true if moved.
     */
    public boolean next()
    {
        IlvWizardPage target = nextPage();
        if (target == null || !current.isNextEnabled() || !current.leavePage(1))
            return false;
        history.push(current);
        showPage(target);
        return true;
    }

    /**
     * Goes to the previous page unless there is none or the page vetoes leaving. Returns true if
     * moved.
     */
    public boolean back()
    {
        IlvWizardPage target = previousPage();
        if (target == null || !current.leavePage(0))
            return false;
        if (history.contains(target)) {
            while (history.pop() != target) {
            }
        }
        showPage(target);
        return true;
    }

    /**
     * Ends the wizard if the page allows Finish and does not veto leaving. Returns true if ended.
     */
    public boolean finish()
    {
        if (current == null || !current.isFinishEnabled() || !current.leavePage(1))
            return false;
        finished = true;
        close();
        return true;
    }

    /**
     * Ends the wizard without finishing it.
     */
    public void cancel()
    {
        finished = false;
        close();
    }

    /**
     * Shows the wizard in a modal dialog, started on its first page, and returns whether it was
     * finished.
     */
    public boolean showDialog(Component parent, String title)
    {
        Window owner = parent instanceof Window ? (Window) parent
            : parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        dialog = new JDialog(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    cancel();
                }
            });
        dialog.getContentPane().add(this);
        start();
        dialog.pack();
        dialog.setLocationRelativeTo(parent);
        dialog.setVisible(true);
        dialog.getContentPane().remove(this);
        dialog = null;
        return finished;
    }

    /**
     * Called after a page has been entered and shown, before its enterDone.
     */
    protected void pageShown(IlvWizardPage page)
    {
    }

    /**
     * Brings the buttons and the title in line with the page shown.
     */
    void updateButtons()
    {
        backButton.setEnabled(previousPage() != null);
        nextButton.setEnabled(current != null && current.isNextEnabled() && nextPage() != null);
        finishButton.setEnabled(current != null && current.isFinishEnabled());
        String title = current == null ? null : current.getTitle();
        titleLabel.setText(title == null || title.isEmpty() ? " " : title);
    }

    private IlvWizardPage nextPage()
    {
        return current == null ? null : getPage(current.getNextPageName());
    }

    private IlvWizardPage previousPage()
    {
        if (current == null)
            return null;
        if (current.getPreviousPageName() != null)
            return getPage(current.getPreviousPageName());
        return history.peek();
    }

    private void showPage(IlvWizardPage page)
    {
        current = page;
        if (!page.initialized) {
            page.initialized = true;
            page.init();
        }
        page.enterPage();
        ((CardLayout) cards.getLayout()).show(cards, page.getPageName());
        page.revalidate();
        page.repaint();
        updateButtons();
        pageShown(page);
        page.enterDone();
    }

    private void close()
    {
        if (dialog != null)
            dialog.setVisible(false);
    }
}
