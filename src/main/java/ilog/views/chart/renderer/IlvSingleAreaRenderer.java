/*
 * Turns the polyline child into a filled area by answering true to isFilled and, through it, to
 * isFromBaseline, so ranges and drawing reach down to the base. Its default style darkens the
 * outline and, when superimposed under a parent, makes the fill partly transparent.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Draws a data set as the filled shape between its line and the base (the baseline, or the
 * data sets under it when stacked).
 */
public class IlvSingleAreaRenderer extends IlvSinglePolylineRenderer
{
    @Override
    protected boolean isFilled()
    {
        return true;
    }

    @Override
    protected boolean isFromBaseline()
    {
        // Tied to isFilled so that a subclass that turns filling off also stops reaching the
        // baseline.
        return isFilled();
    }

    /** Superimposed areas are a little transparent so that the ones behind show through. */
    @Override
    protected IlvStyle createDefaultStyle(Color c)
    {
        // Alpha 190 of 255 applies only under a parent in SUPERIMPOSED mode. Alone, or in another
        // mode, the colour is kept as given.
        Color fill = parentMode() == IlvCompositeChartRenderer.SUPERIMPOSED && getParent() != null
            ? new Color(c.getRed(), c.getGreen(), c.getBlue(), 190) : c;
        return new IlvStyle(new BasicStroke(1), c.darker(), fill);
    }
}
