/*
 * Offers the two automatic step modes as tags, each mapped by position to the
 * IlvDefaultStepsDefinition constant of the same name.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvDefaultStepsDefinition;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits how automatic numeric steps are chosen.
 */
public class IlvStepUnitAutoMode extends IlvTaggedIntValueEditor
{
    public IlvStepUnitAutoMode()
    {
        super(new String[] { "NICE_STEPS", "DECIMAL_STEPS" },
              new int[] { IlvDefaultStepsDefinition.NICE_STEPS, IlvDefaultStepsDefinition.DECIMAL_STEPS });
    }
}
