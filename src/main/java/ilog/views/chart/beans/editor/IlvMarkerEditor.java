/*
 * Offers four marker shapes as tags; unlike the other editors here, the values are this class's
 * own codes 0 to 3, paired with the tags by position.
 */
package ilog.views.chart.beans.editor;

import ilog.views.util.beans.editor.IlvTaggedIntValueEditor;

/**
 * Edits the marker a scatter renderer draws at the points of a data set: a square, diamond,
 * circle or triangle.
 */
public class IlvMarkerEditor extends IlvTaggedIntValueEditor
{
    /** The marker codes. */
    public static final int SQUARE = 0, DIAMOND = 1, CIRCLE = 2, TRIANGLE = 3;

    public IlvMarkerEditor()
    {
        super(new String[] { "SQUARE", "DIAMOND", "CIRCLE", "TRIANGLE" },
              new int[] { SQUARE, DIAMOND, CIRCLE, TRIANGLE });
    }
}
