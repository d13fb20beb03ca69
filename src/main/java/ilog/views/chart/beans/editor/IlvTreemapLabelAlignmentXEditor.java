/*
 * Offers left, center and right as tags for horizontal treemap label placement, mapped by position
 * to SwingConstants values.
 */
package ilog.views.chart.beans.editor;

import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

import javax.swing.SwingConstants;

/**
 * Edits where treemap labels sit across their rectangles.
 */
public class IlvTreemapLabelAlignmentXEditor extends IlvTaggedIntValueEditor
{
    public IlvTreemapLabelAlignmentXEditor()
    {
        super(new String[] { "LEFT", "CENTER", "RIGHT" },
              new int[] { SwingConstants.LEFT, SwingConstants.CENTER, SwingConstants.RIGHT });
    }
}
