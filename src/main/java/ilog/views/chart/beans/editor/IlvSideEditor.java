/*
 * Offers lower and upper as tags for a scale's label side, mapped by position to the IlvScale side
 * constants.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvScale;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the side of a scale where its labels go.
 */
public class IlvSideEditor extends IlvTaggedIntValueEditor
{
    public IlvSideEditor()
    {
        super(new String[] { "LOWER", "UPPER" },
              new int[] { IlvScale.LOWER_SIDE, IlvScale.UPPER_SIDE });
    }
}
