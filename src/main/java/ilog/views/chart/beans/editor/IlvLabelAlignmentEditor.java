/*
 * Offers the three label alignments as tags, mapped by position to SwingConstants values; both
 * arrays must keep the same order.
 */
package ilog.views.chart.beans.editor;

import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

import javax.swing.SwingConstants;

/**
 * Edits where scale labels sit along the axis from their step.
 */
public class IlvLabelAlignmentEditor extends IlvTaggedIntValueEditor
{
    public IlvLabelAlignmentEditor()
    {
        super(new String[] { "CENTER", "LEFT", "RIGHT" },
              new int[] { SwingConstants.CENTER, SwingConstants.LEFT, SwingConstants.RIGHT });
    }
}
