/*
 * Pairs the tags INSIDE and OUTSIDE, by position in the two arrays, with the IlvScale constants of
 * the same names.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvScale;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the side of a circular scale where its labels go.
 */
public class IlvCircleSideEditor extends IlvTaggedIntValueEditor
{
    public IlvCircleSideEditor()
    {
        super(new String[] { "INSIDE", "OUTSIDE" },
              new int[] { IlvScale.INSIDE, IlvScale.OUTSIDE });
    }
}
