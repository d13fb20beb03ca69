// Small stand-in for the maker's bean utility library, which is not available here.
// It edits the join of line segments as MITER, ROUND or BEVEL.
package ilog.views.util.beans.editor;

import java.awt.BasicStroke;

/**
 * Edits a line join: the codes of {@link BasicStroke}.
 */
public class IlvLineJoinPropertyEditor extends IlvTaggedIntValueEditor
{
    public IlvLineJoinPropertyEditor()
    {
        super(new String[] { "MITER", "ROUND", "BEVEL" },
              new int[] { BasicStroke.JOIN_MITER, BasicStroke.JOIN_ROUND, BasicStroke.JOIN_BEVEL });
    }
}
