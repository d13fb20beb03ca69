package ilog.views.chart;

import ilog.views.chart.data.IlvDataSetPoint;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * Something a renderer draws at each of its data points, over the data.
 */
public interface IlvDataAnnotation
{
    /**
     * Draws the annotation of a point at its display location.
     */
    void draw(Graphics2D g, IlvChartRenderer renderer, IlvDataSetPoint point, Point2D location);
}
