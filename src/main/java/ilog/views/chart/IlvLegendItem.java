/*
 * Draws one legend entry: the renderer's symbol in a box of the legend's symbol size, then the
 * label after the legend's spacing, both centred vertically. Outside a legend, sizing and painting
 * fall back to 20×12 and 5, the legend's own defaults.
 */
package ilog.views.chart;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * One entry of a legend: the symbol its renderer draws and a label.
 */
public class IlvLegendItem extends JComponent
{
    private final IlvChartRenderer renderer;
    private final String label;

    public IlvLegendItem(IlvChartRenderer renderer, String label)
    {
        this.renderer = renderer;
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }

    private IlvLegend legend()
    {
        return getParent() instanceof IlvLegend ? (IlvLegend) getParent() : null;
    }

    private Font font()
    {
        // With no font of its own or from a parent, a plain 11 pt Dialog is used.
        return getFont() != null ? getFont() : new Font("Dialog", Font.PLAIN, 11);
    }

    @Override
    public Dimension getPreferredSize()
    {
        IlvLegend l = legend();
        Dimension s = l != null ? l.getSymbolSize() : new Dimension(20, 12);
        int gap = l != null ? l.getSymbolTextSpacing() : 5;
        // Measured with a fixed font render context instead of a Graphics, so the size is known
        // before painting; a null label measures as empty.
        java.awt.geom.Rectangle2D t = font().getStringBounds(label == null ? "" : label, IlvLabelRenderer.FRC);
        // Symbol 20×12, spacing 5 and text 40×14 give 20+5+40+2 = 67 by max(12, 14)+2 = 16; the 2
        // px matches the 1 px offsets used in painting.
        return new Dimension(s.width + gap + (int) Math.ceil(t.getWidth()) + 2,
                             Math.max(s.height, (int) Math.ceil(t.getHeight())) + 2);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        IlvLegend l = legend();
        if (l != null) {
            l.applyHints(g2);
        }
        Dimension s = l != null ? l.getSymbolSize() : new Dimension(20, 12);
        int gap = l != null ? l.getSymbolTextSpacing() : 5;
        renderer.drawLegendSymbol(this, g2, new Rectangle(1, (getHeight() - s.height) / 2, s.width, s.height));
        if (label != null) {
            g2.setFont(font());
            g2.setColor(getForeground());
            java.awt.FontMetrics fm = g2.getFontMetrics();
            g2.drawString(label, s.width + gap + 1, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
        }
        g2.dispose();
    }
}
