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
        for (int i = 0; i <= ds.getDataCount(); i++) {
            if (i < ds.getDataCount() && isDefined(i)) {
                if (isStair() && !run.isEmpty()) {
                    double[] last = run.get(run.size() - 1);
                    run.add(new double[] { ds.getXData(i), last[1], last[2] });
                }
                run.add(new double[] { ds.getXData(i), getTop(i), getBase(i) });
            } else if (!run.isEmpty()) {
                if (isStair()) {
                    double[] last = run.get(run.size() - 1);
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
        for (double[] p : run) {
            Point2D d = toDisplay(p[0], p[1]);
            if (line.getCurrentPoint() == null) {
                line.moveTo(d.getX(), d.getY());
            } else {
                line.lineTo(d.getX(), d.getY());
            }
        }
        IlvStyle style = getStyle();
        if (isFilled()) {
            Path2D shape = new Path2D.Double(line);
            for (int k = run.size() - 1; k >= 0; k--) {
                Point2D d = toDisplay(run.get(k)[0], run.get(k)[2]);
                shape.lineTo(d.getX(), d.getY());
            }
            shape.closePath();
            style.fill(g, shape);
        }
        style.draw(g, line);
    }

    @Override
    public void drawLegendSymbol(IlvLegendItem item, Graphics2D g, Rectangle r)
    {
        if (isFilled()) {
            getStyle().renderShape(g, r);
        } else {
            getStyle().draw(g, new Line2D.Double(r.x, r.getCenterY(), r.getMaxX(), r.getCenterY()));
        }
    }
}
