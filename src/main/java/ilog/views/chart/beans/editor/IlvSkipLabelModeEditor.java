/*
 * Offers the adaptive and constant label-skipping modes as tags, paired by position with the
 * IlvScale constants of the same names.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvScale;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits how a scale leaves out overlapping labels.
 */
public class IlvSkipLabelModeEditor extends IlvTaggedIntValueEditor
{
    public IlvSkipLabelModeEditor()
    {
        super(new String[] { "ADAPTIVE", "CONSTANT" },
              new int[] { IlvScale.ADAPTIVE_SKIP, IlvScale.CONSTANT_SKIP });
    }
}
