/*
 * Pairs the tags PARALLEL and PERSPECTIVE, by position in the two arrays, with the IlvChart3DView
 * constants of the same names.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChart3DView;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the projection of a 3-D view.
 */
public class Ilv3DProjectionTypeEditor extends IlvTaggedIntValueEditor
{
    public Ilv3DProjectionTypeEditor()
    {
        super(new String[] { "PARALLEL", "PERSPECTIVE" },
              new int[] { IlvChart3DView.PARALLEL, IlvChart3DView.PERSPECTIVE });
    }
}
