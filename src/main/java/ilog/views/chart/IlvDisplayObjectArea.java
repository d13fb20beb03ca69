/*
 * An immutable record of one treemap node as drawn: the renderer and tree model that produced it,
 * the node itself, its tree path and, when supplied, its shape. The four-argument constructor
 * leaves the shape null, so users of getShape must handle a node whose outline was not recorded.
 * All fields are final and set only by the constructors, and nothing is computed from them.
 */
package ilog.views.chart;

import ilog.views.chart.datax.tree.list.IlvTreeListModel;
import ilog.views.chart.renderer.IlvTreemapChartRenderer;

import java.awt.Shape;

import javax.swing.tree.TreePath;

/**
 * A node of a tree drawn by a treemap renderer: the renderer, the model, the node, its path from
 * a top object of the model, and the shape it was drawn in (null when not known).
 */
public class IlvDisplayObjectArea
{
    private final IlvTreemapChartRenderer renderer;
    private final IlvTreeListModel model;
    private final Object node;
    private final TreePath path;
    private final Shape shape;

    public IlvDisplayObjectArea(IlvTreemapChartRenderer renderer, IlvTreeListModel model, Object node, TreePath path)
    {
        this(renderer, model, node, path, null);
    }

    public IlvDisplayObjectArea(IlvTreemapChartRenderer renderer, IlvTreeListModel model, Object node, TreePath path,
                                Shape shape)
    {
        this.renderer = renderer;
        this.model = model;
        this.node = node;
        this.path = path;
        this.shape = shape;
    }

    public IlvTreemapChartRenderer getRenderer()
    {
        return renderer;
    }

    public IlvTreeListModel getModel()
    {
        return model;
    }

    public Object getNode()
    {
        return node;
    }

    public TreePath getPath()
    {
        return path;
    }

    /** Returns the shape the node was drawn in, in the chart area's coordinates, or null. */
    public Shape getShape()
    {
        return shape;
    }
}
