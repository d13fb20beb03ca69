/*
 * Draws a data set as polyline runs, each run made of consecutive defined points. Every entry of a
 * run holds {x, top, base}. drawData collects the entries and closes a run at each undefined point
 * and at the end. drawRun turns a run into a path through lineTo, and when isFilled is true it
 * also fills the region back along the base values. Subclasses override isStair and isFilled to
 * get stairs and areas from the same code.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvLegendItem;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws a data set as a line through its points, broken at undefined points.
 */
public class IlvSinglePolylineRenderer extends IlvSingleChartRenderer
{
    /** Returns whether the shape between the line and the base is filled. */
    protected boolean isFilled()
    {
        return false;
    }

    /** Returns whether the line goes in steps: level until the next point's x. */
    protected boolean isStair()
    {
        return false;
    }

    @Override
    protected IlvStyle createDefaultStyle(Color color)
    {
        return new IlvStyle(new BasicStroke(2), color);
    }

    @Override
    protected void drawData(Graphics2D g, IlvDataSet ds)
    {
        List<double[]> run = new ArrayList<double[]>();
        // The loop runs one index past the last point on purpose. That extra pass takes the else
        // branch and flushes the final run.
        for (int i = 0; i <= ds.getDataCount(); i++) {
            if (i < ds.getDataCount() && isDefined(i)) {
                // In stairs, a point first adds a corner at its own x that keeps the previous top
                // and base. The line therefore stays level up to this x and only then rises or
                // falls vertically. For example, points (0, 1) and (2, 3) become entries (0, 1),
                // (2, 1) and (2, 3).
                if (isStair() && !run.isEmpty()) {
                    double[] last = run.get(run.size() - 1);
                    run.add(new double[] { ds.getXData(i), last[1], last[2] });
                }
                run.add(new double[] { ds.getXData(i), getTop(i), getBase(i) });
            } else if (!run.isEmpty()) {
                if (isStair()) {
                    double[] last = run.get(run.size() - 1);
                    // A stair run ends with a level step. The step reaches the x of the undefined
                    // point that broke the run. After the last point, it instead reaches one
                    // IlvSingleBarRenderer.categoryWidth past the last x.
                    double x = i < ds.getDataCount() ? ds.getXData(i) : last[0] + IlvSingleBarRenderer.categoryWidth(ds);
                    run.add(new double[] { x, last[1], last[2] });
                }
                drawRun(g, run);
                run.clear();
            }
        }
    }

    private void drawRun(Graphics2D g, List<double[]> run)
    {
        Path2D line = new Path2D.Double();
        // The first entry only moves the pen. Each later entry continues the path from the entry
        // before it.
        Point2D d = toDisplay(run.get(0)[0], run.get(0)[1]);
        line.moveTo(d.getX(), d.getY());
        for (int k = 1; k < run.size(); k++) {
            lineTo(line, run.get(k - 1)[0], run.get(k - 1)[1], run.get(k)[0], run.get(k)[1]);
        }
        IlvStyle style = getStyle();
        if (isFilled()) {
            // The fill shape copies the line and then walks the run backwards along the base
            // values. Its first step drops from the last top to the last base at the same x.
            // closePath then joins the first base back to the first top.
            Path2D shape = new Path2D.Double(line);
            double[] from = run.get(run.size() - 1);
            for (int k = run.size() - 1; k >= 0; k--) {
                // from is always the entry one position later than k. Its base is the start of
                // each return segment, except on the first step, which starts from the last top.
                lineTo(shape, from[0], k == run.size() - 1 ? from[1] : from[2], run.get(k)[0], run.get(k)[2]);
                from = run.get(k);
            }
            shape.closePath();
            // The fill is drawn before the line so the line stays visible on top of it.
            style.fill(g, shape);
        }
        style.draw(g, line);
    }

    /** Continues a path from data point (x0, y0) to (x1, y1); a level step of stairs is drawn as the projector draws lines of constant y. */
    private void lineTo(Path2D path, double x0, double y0, double x1, double y1)
    {
        if (isStair() && y0 == y1) {
            // Passing true connects the appended segment to the current point, so the path stays
            // one continuous outline.
            path.append(line(x0, y0, x1, y1), true);
        } else {
            Point2D d = toDisplay(x1, y1);
            path.lineTo(d.getX(), d.getY());
        }
    }

    @Override
    public void drawLegendSymbol(IlvLegendItem item, Graphics2D g, Rectangle r)
    {
        // Filled renderers show the whole legend rectangle. Line renderers show a horizontal line
        // through its vertical centre.
        if (isFilled()) {
            getStyle().renderShape(g, r);
        } else {
            getStyle().draw(g, new Line2D.Double(r.x, r.getCenterY(), r.getMaxX(), r.getCenterY()));
        }
    }
}
