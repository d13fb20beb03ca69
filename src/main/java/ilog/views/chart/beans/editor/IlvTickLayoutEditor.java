/*
 * Offers inside, outside and cross as tags for tick placement, mapped by position to the IlvScale
 * tick constants.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvScale;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits where the ticks of a scale go.
 */
public class IlvTickLayoutEditor extends IlvTaggedIntValueEditor
{
    public IlvTickLayoutEditor()
    {
        super(new String[] { "INSIDE", "OUTSIDE", "CROSS" },
              new int[] { IlvScale.TICK_INSIDE, IlvScale.TICK_OUTSIDE, IlvScale.TICK_CROSS });
    }
}
