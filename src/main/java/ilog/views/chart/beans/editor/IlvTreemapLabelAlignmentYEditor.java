/*
 * Offers top, center and bottom as tags for vertical treemap label placement, mapped by position
 * to SwingConstants values.
 */
package ilog.views.chart.beans.editor;

import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

import javax.swing.SwingConstants;

/**
 * Edits where treemap labels sit up and down their rectangles.
 */
public class IlvTreemapLabelAlignmentYEditor extends IlvTaggedIntValueEditor
{
    public IlvTreemapLabelAlignmentYEditor()
    {
        super(new String[] { "TOP", "CENTER", "BOTTOM" },
              new int[] { SwingConstants.TOP, SwingConstants.CENTER, SwingConstants.BOTTOM });
    }
}
