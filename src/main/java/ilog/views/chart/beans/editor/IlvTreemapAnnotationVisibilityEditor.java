/*
 * Offers the three treemap annotation levels as tags, each paired by position with the
 * IlvTreemapChartRenderer constant of the same name.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.renderer.IlvTreemapChartRenderer;
import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits which objects of a treemap are labelled.
 */
public class IlvTreemapAnnotationVisibilityEditor extends IlvTaggedIntValueEditor
{
    public IlvTreemapAnnotationVisibilityEditor()
    {
        super(new String[] { "NO_ANNOTATIONS", "LEAF_ANNOTATIONS", "ALL_ANNOTATIONS" },
              new int[] { IlvTreemapChartRenderer.NO_ANNOTATIONS, IlvTreemapChartRenderer.LEAF_ANNOTATIONS, IlvTreemapChartRenderer.ALL_ANNOTATIONS });
    }
}
