// Small stand-in for the maker's bean utility library, which is not available here.
// It edits the end cap of a line as BUTT, ROUND or SQUARE.
package ilog.views.util.beans.editor;

import java.awt.BasicStroke;

/**
 * Edits a line end cap: the codes of {@link BasicStroke}.
 */
public class IlvEndCapPropertyEditor extends IlvTaggedIntValueEditor
{
    public IlvEndCapPropertyEditor()
    {
        super(new String[] { "BUTT", "ROUND", "SQUARE" },
              new int[] { BasicStroke.CAP_BUTT, BasicStroke.CAP_ROUND, BasicStroke.CAP_SQUARE });
    }
}
