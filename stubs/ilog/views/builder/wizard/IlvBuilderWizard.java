// Small stand-in for the maker's chart designer, which is not available here.
// A wizard of the designer: it knows the designer and shows a preview beside its pages.
package ilog.views.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizard;
import ilog.views.applications.util.wizard.IlvWizardPage;
import ilog.views.builder.IlvBuilder;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * A wizard run inside the designer. The preview, when one is set, is shown on the right of every
 * page except the pages that hide it.
 */
public class IlvBuilderWizard extends IlvWizard
{
    private final IlvBuilder builder;
    private Component preview;

    /**
     * Creates a wizard of the given designer; null gives it a designer of its own.
     */
    public IlvBuilderWizard(IlvBuilder builder)
    {
        this.builder = builder != null ? builder : new IlvBuilder();
    }

    /**
     * Returns the designer the wizard runs in.
     */
    public IlvBuilder getBuilder()
    {
        return builder;
    }

    /**
     * Sets the component shown on the right of the pages, or null for none.
     */
    public void setPreview(Component preview)
    {
        if (this.preview != null)
            remove(this.preview);
        this.preview = preview;
        if (preview != null) {
            add(preview, BorderLayout.EAST);
            if (getCurrentPage() != null)
                pageShown(getCurrentPage());
        }
        revalidate();
    }

    @Override
    protected void pageShown(IlvWizardPage page)
    {
        if (preview != null) {
            preview.setVisible(!(page instanceof IlvBuilderWizardPage
                                 && ((IlvBuilderWizardPage) page).isPreviewHidden()));
        }
    }
}
