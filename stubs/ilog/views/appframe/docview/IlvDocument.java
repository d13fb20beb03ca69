// Small stand-in for the maker's application framework, which is not available here.
// A document of an application: here it only records whether it has unsaved changes.
package ilog.views.appframe.docview;

public class IlvDocument
{
    private boolean modified;

    /**
     * Marks the document as changed or not.
     */
    public void setModified(boolean modified)
    {
        this.modified = modified;
    }
}
