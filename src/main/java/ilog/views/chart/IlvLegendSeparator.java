/*
 * Draws a bar of the given colour and thickness between groups of legend items. inColumn is set by
 * the legend when it adds the separator, and chooses a horizontal bar for a column legend or an
 * upright one for rows.
 */
package ilog.views.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A line between groups of legend items: across a column legend, upright in a horizontal one.
 */
public class IlvLegendSeparator extends JComponent
{
    private int outsideMargin = 2;
    private int insideMargin = 2;
    private Color color = Color.gray;
    private int thickness = 1;
    boolean inColumn;

    /** Returns the space before and after the line, along the legend. */
    public int getOutsideMargin()
    {
        return outsideMargin;
    }

    public void setOutsideMargin(int m)
    {
        outsideMargin = m;
    }

    /** Returns the space kept at both ends of the line. */
    public int getInsideMargin()
    {
        return insideMargin;
    }

    public void setInsideMargin(int m)
    {
        insideMargin = m;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color c)
    {
        color = c;
    }

    public int getThickness()
    {
        return thickness;
    }

    public void setThickness(int t)
    {
        thickness = t;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Thickness plus both outside margins, 1 + 2×2 = 5 px with the defaults. The 10 px along
        // the bar is only a minimum: a column legend stretches it to its inner width.
        int across = thickness + 2 * outsideMargin;
        return inColumn ? new Dimension(10, across) : new Dimension(across, 10);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        g.setColor(color);
        if (inColumn) {
            // The bar is inset by insideMargin at both ends and starts outsideMargin from the
            // component's near edge.
            g.fillRect(insideMargin, outsideMargin, getWidth() - 2 * insideMargin, thickness);
        } else {
            g.fillRect(outsideMargin, insideMargin, thickness, getHeight() - 2 * insideMargin);
        }
    }
}
