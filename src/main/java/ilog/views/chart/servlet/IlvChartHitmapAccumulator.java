package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.util.java2d.internal.IndexComposite;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A class that stores the tool tips and index values for graphic objects
 * drawn into the hitmap.
 * An instance of this class is passed to the hitmap definition when drawing into
 * the hitmap to add objects for which attributes will be stored.
 * @see IlvChartHitmapDefinition
 *
 */
public class IlvChartHitmapAccumulator {

    private Graphics2D graphics;

    /**
     * The name of the variable that contains the tool tips.
     */
    public static final String JViewsToolTips = "jviews_tooltips";

    /**
     * The name of the variable that contains the extension to the tool tips.
     */
    public static final String JViewsExtensions = "jviews_extensions";

    /**
     * Indexes start at 1 because slot 0 of the generated script arrays is left empty. The first
     * object drawn gets index 1 and matches attributes.get(0).
     */
    private int indexCounter = 1;

    // Store the tooltips and the extensions.
    private Vector<IlvIMapAttributes> attributes = new Vector<IlvIMapAttributes>();

    /**
     * Package-private: only classes in this package create accumulators, one per hitmap request.
     */
    IlvChartHitmapAccumulator(Graphics2D g2d) {
        graphics = g2d;
    }

    /**
     * Returns the underlying graphics in which graphic objects are drawn.
     * @see java.awt.Graphics2D
     */
    public final Graphics2D getGraphics() {
        return graphics;
    }

    // Create an unique index for graphic objects.
    private int nextIndex() {
        // Returns the current value, then increments it. The counter is never reset, so each
        // accumulator hands out 1, 2, 3, ...
        return indexCounter++;
    }

    /**
     * Prepares the graphics for drawing the next graphic object.
     * <p>
     * Clients must first set the <code>IMapAttributes</code> of the graphic object in the
     * hitmap by calling <code>addToolTip</code> and then call this method with the corresponding
     * graphic object.
     * @see #addToolTip(IlvIMapAttributes)
     */
    public void nextGraphicObject() {
        // Each addToolTip must pair with exactly one nextGraphicObject call, in the same order, or
        // list positions stop matching the drawn indexes.
        graphics.setComposite(new IndexComposite(nextIndex()));
    }

    /**
     * Prepares the graphics for drawing the next graphic object at a given location.
     * <p>
     * Clients must first set the <code>IMapAttributes</code> of the graphic object in the
     * hitmap by calling <code>addToolTip</code> and then call this method with the corresponding
     * graphic object.
     * @see #addToolTip(IlvIMapAttributes)
     */
    public void nextGraphicObject(int x, int y) {
        graphics.setComposite(new IndexComposite(nextIndex(), x, y));
    }

    /**
     * Prepares the graphics for drawing the next graphic object.
     * <p>
     * Clients must first set the <code>IMapAttributes</code> of the graphic object in the
     * hitmap by calling <code>addToolTip</code> and then call this method with the corresponding
     * graphic object.
     * The origin of the chart's draw rectangle is used as the location.
     * @see #addToolTip(IlvIMapAttributes)
     */
    public void nextGraphicObject(IlvChart chart) {
        Rectangle drawRect = chart.getPaintContext().getDrawRect();
        nextGraphicObject(drawRect.x, drawRect.y);
    }

    /**
     * Add an <code>IMapAttributes</code> reference into the hitmap to add a new graphic object.
     * <p>
     * <code>nextGraphicObject</code> should then be called to draw the corresponding graphic object.
     * @see #nextGraphicObject()
     * @see #nextGraphicObject(IlvChart)
     * @see #nextGraphicObject(int,int)
     */
    public void addToolTip(IlvIMapAttributes attributeValues) {
        attributes.add(attributeValues);
    }

    /**
     * Return the JavaScript code to define the tooltip variable.
     * Image index of tool tip starts from 1, therefore we skip the first element.
     */
    public final String getToolTips(IlvChartHitmapDefinition hitmapDefinition) {
        // The leading "[," makes element 0 empty. With two attributes the output is
        // jviews_tooltips=[,\n"a",\n"b"];\n, so the object with index 2 maps to "b".
        StringBuffer buffer = new StringBuffer(JViewsToolTips + "=[,\n");
        for (int i = 0; i < attributes.size(); i++) {
            IlvIMapAttributes attributeValues = attributes.get(i);
            String toolTipsForAttribute =
                (attributeValues != null)
                ? hitmapDefinition.getToolTipAsHTML(attributeValues)
                : "";
            buffer.append("\"" + toolTipsForAttribute + "\"");
            if (i < attributes.size() - 1) {
                buffer.append(",\n");
            }
        }
        buffer.append("];\n");
        return buffer.toString();
    }

    /**
     * Return the JavaScript code to define the tooltip extensions variable.
     * */
    public final String getExtensions() {
        StringBuffer buffer = new StringBuffer(JViewsExtensions + "=[,\n");
        for (int i = 0; i < attributes.size(); i++) {
            IlvIMapAttributes attributeValues = attributes.get(i);
            // A null entry or a null extension yields an empty slot between commas, so each slot
            // stays at its object's index.
            if (attributeValues != null) {
                String extension = attributeValues.getExtraAttributes();
                if (extension == null) {
                    extension = "";
                }
                buffer.append(extension);
            }
            if (i < attributes.size() - 1) {
                buffer.append(",\n");
            }
        }
        buffer.append("];\n");
        return buffer.toString();
    }
}
