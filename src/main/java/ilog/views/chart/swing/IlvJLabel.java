/*
 * Paints a JLabel with its own anti-aliasing settings for shapes and text, set on a copy of the
 * graphics for each paint.
 */
package ilog.views.chart.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * A label painted with or without anti-aliasing of its shapes and of its text.
 */
public class IlvJLabel extends JLabel
{
    /**
     * Shape anti-aliasing is off and text anti-aliasing on by default.
     */
    private boolean antiAliasing, antiAliasingText = true;

    public IlvJLabel()
    {
    }

    public boolean isAntiAliasing()
    {
        return antiAliasing;
    }

    public void setAntiAliasing(boolean b)
    {
        antiAliasing = b;
        repaint();
    }

    public boolean isAntiAliasingText()
    {
        return antiAliasingText;
    }

    public void setAntiAliasingText(boolean b)
    {
        antiAliasingText = b;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // The hints go on a copy, so they never stay on the caller's graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                            antiAliasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        Object text = antiAliasingText ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, text);
        // The label UI draws text with the hint of this client property when there is one.
        putClientProperty(RenderingHints.KEY_TEXT_ANTIALIASING, text);
        super.paintComponent(g2);
        g2.dispose();
    }
}
