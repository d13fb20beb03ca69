/*
 * Builds and lays out a chart legend as a Swing container. refresh fills it with the legend items
 * of each shown renderer, with IlvLegendSeparator components between groups. place either measures
 * or positions those children, one per row or in rows wrapped at the inner width. Sizing
 * (getPreferredSize, which moves nothing) and doLayout (apply set) both go through place, so
 * measured sizes and positions always agree. The title is not a child: place reserves a band for
 * it and paintComponent draws it. A dynamic size, when set, replaces the measured size and is the
 * size drawIntoHitmap lays the legend out at.
 */
package ilog.views.chart;

import ilog.views.chart.servlet.IlvChartHitmapAccumulator;
import ilog.views.chart.servlet.IlvChartHitmapDefinition;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * The legend of a chart: an optional title over one item (symbol and label) per data set of each
 * renderer shown in the legend, with a separator between renderers. Items go in a column, or in
 * rows that wrap at the legend's width.
 */
public class IlvLegend extends JComponent
{
    private boolean antiAliasing = true;
    private boolean antiAliasingText = true;
    private String title;
    private Dimension symbolSize = new Dimension(20, 12);
    private int symbolTextSpacing = 5;
    private boolean paintingBackground = true;
    private boolean interactive;
    private boolean movable;
    private boolean followChartResize;
    private int floatingLayoutDirection = SwingConstants.VERTICAL;
    private int horizontalOrientation = SwingConstants.LEFT;
    private int verticalOrientation = SwingConstants.TOP;
    /**
     * When non-null, returned as the preferred size instead of a measured one, and applied to the
     * component by drawIntoHitmap.
     */
    private Dimension dynamicSize;
    /**
     * place reads this directly, but refresh copies it into each separator's inColumn, so existing
     * separators only follow a change after the next refresh.
     */
    private boolean column = true;

    public IlvLegend()
    {
        // The empty inner border adds 3 px above and below and 5 px at the sides; place keeps the
        // items within these insets.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
                                                     BorderFactory.createEmptyBorder(3, 5, 3, 5)));
        setBackground(Color.white);
        setForeground(Color.black);
        setFont(new Font("Dialog", Font.PLAIN, 11));
    }

    public boolean isAntiAliasing()
    {
        return antiAliasing;
    }

    public void setAntiAliasing(boolean b)
    {
        antiAliasing = b;
    }

    public boolean isAntiAliasingText()
    {
        return antiAliasingText;
    }

    public void setAntiAliasingText(boolean b)
    {
        antiAliasingText = b;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String t)
    {
        title = t;
    }

    public Dimension getSymbolSize()
    {
        return new Dimension(symbolSize);
    }

    public void setSymbolSize(Dimension d)
    {
        symbolSize = new Dimension(d);
    }

    public int getSymbolTextSpacing()
    {
        return symbolTextSpacing;
    }

    public void setSymbolTextSpacing(int s)
    {
        symbolTextSpacing = s;
    }

    public boolean isPaintingBackground()
    {
        return paintingBackground;
    }

    public void setPaintingBackground(boolean b)
    {
        paintingBackground = b;
    }

    public boolean isInteractive()
    {
        return interactive;
    }

    public void setInteractive(boolean b)
    {
        interactive = b;
    }

    public boolean isMovable()
    {
        return movable;
    }

    public void setMovable(boolean b)
    {
        movable = b;
    }

    public boolean isFollowChartResize()
    {
        return followChartResize;
    }

    public void setFollowChartResize(boolean b)
    {
        followChartResize = b;
    }

    /** Returns how items go when the legend is not docked: SwingConstants VERTICAL or HORIZONTAL. */
    public int getFloatingLayoutDirection()
    {
        return floatingLayoutDirection;
    }

    public void setFloatingLayoutDirection(int d)
    {
        floatingLayoutDirection = d;
    }

    /** Returns where rows sit across the legend: SwingConstants LEFT, CENTER or RIGHT. */
    public int getHorizontalOrientation()
    {
        return horizontalOrientation;
    }

    public void setHorizontalOrientation(int o)
    {
        horizontalOrientation = o;
    }

    /** Returns where the items sit down the legend: SwingConstants TOP, CENTER or BOTTOM. */
    public int getVerticalOrientation()
    {
        return verticalOrientation;
    }

    public void setVerticalOrientation(int o)
    {
        verticalOrientation = o;
    }

    /** Uses the given size for this drawing; null gives automatic sizing back. */
    public void setDynamicSize(Dimension d)
    {
        dynamicSize = d;
    }

    /** Sets whether the items go in a column (true) or in rows. */
    void setColumn(boolean column)
    {
        this.column = column;
    }

    /**
     * Shared with the items so their symbols and labels paint with the legend's anti-aliasing
     * settings.
     */
    void applyHints(Graphics2D g)
    {
        IlvChart.applyHints(g, antiAliasing, antiAliasingText);
    }

    /**
     * Rebuilds the items from the renderers of a chart.
     */
    void refresh(IlvChart chart)
    {
        // Every call starts from an empty legend, so items of renderers now hidden or gone
        // disappear.
        removeAll();
        for (IlvChartRenderer r : chart.getRenderers()) {
            if (r.isVisible() && r.isVisibleInLegend()) {
                // A separator goes before a group only when something is already in the legend, so
                // none ever leads the list.
                if (getComponentCount() > 0) {
                    IlvLegendSeparator s = new IlvLegendSeparator();
                    s.inColumn = column;
                    add(s);
                }
                for (IlvLegendItem item : r.createLegendItems()) {
                    add(item);
                }
            }
        }
    }

    private int titleHeight()
    {
        // A null or empty title takes no height; otherwise one font line plus 2 px, the band
        // paintComponent draws the title in.
        return title == null || title.length() == 0 ? 0 : getFontMetrics(getFont()).getHeight() + 2;
    }

    /**
     * Places the items within a width (when apply is true) and returns the size they take.
     */
    private Dimension place(int maxWidth, boolean apply)
    {
        Insets in = getInsets();
        // y starts below the title band, and w starts at the title's width, so the measured legend
        // is never narrower than its title.
        int x = 0, y = titleHeight(), rowH = 0, w = title == null ? 0 : getFontMetrics(getFont()).stringWidth(title);
        int start = 0;
        Component[] cs = getComponents();
        // The extra pass with i == cs.length has no component (d is null) and only flushes the
        // last row.
        for (int i = 0; i <= cs.length; i++) {
            Dimension d = i < cs.length ? cs[i].getPreferredSize() : null;
            // i > start keeps at least one item per row, so an item wider than the inner width
            // still gets a row of its own; in column mode each item after the first of its row
            // wraps, giving one item per row.
            boolean wrap = d == null || (i > start && (column || x + d.width > maxWidth - in.left - in.right));
            if (wrap) {
                // shift is half of the free inner width for CENTER and all of it for RIGHT. With
                // inner width 100 and items 40 wide: 40+6 = 46, then 46+40 still fits and x
                // becomes 92. The next 92+40 > 100 wraps, so the row is 92 wide and CENTER shifts
                // it by 4.
                int shift = horizontalOrientation == SwingConstants.CENTER ? (maxWidth - in.left - in.right - x) / 2
                    : horizontalOrientation == SwingConstants.RIGHT ? maxWidth - in.left - in.right - x : 0;
                for (int k = start; apply && k < i; k++) {
                    Dimension p = cs[k].getPreferredSize();
                    // Row items keep the x set below, moved by the left inset and a shift clamped
                    // at 0, so an overfull row stays at the left. Column items take the whole
                    // inner width. Each item is centred vertically in its row's height.
                    cs[k].setBounds(column ? in.left : cs[k].getX() + in.left + Math.max(0, shift),
                                    in.top + y + (rowH - p.height) / 2, column ? maxWidth - in.left - in.right : p.width, p.height);
                }
                w = Math.max(w, x);
                y += rowH;
                x = 0;
                rowH = 0;
                start = i;
            }
            if (d != null) {
                if (apply) {
                    // Only the x within the row is known here; the final bounds are set when the
                    // row is flushed.
                    cs[i].setLocation(x, 0);
                }
                // Items in a row are 6 px apart; x keeps that gap after the last item too, so it
                // counts in the row width.
                x += d.width + (column ? 0 : 6);
                rowH = Math.max(rowH, d.height);
            }
        }
        return new Dimension(w + in.left + in.right, y + in.top + in.bottom);
    }

    /** Returns the size needed when the legend can be at most maxWidth wide. */
    Dimension getPreferredSize(int maxWidth)
    {
        // A dynamic size wins whatever maxWidth is.
        return dynamicSize != null ? dynamicSize : place(maxWidth, false);
    }

    @Override
    public Dimension getPreferredSize()
    {
        // A width no row reaches, so preferred sizes only wrap in column mode.
        return getPreferredSize(Integer.MAX_VALUE / 2);
    }

    @Override
    public void doLayout()
    {
        // A second pass with apply false finds the height used; the rest is free space. With
        // height 200 and items needing 120, items move down 40 for CENTER and 80 for BOTTOM.
        place(getWidth(), true);
        if (verticalOrientation != SwingConstants.TOP) {
            int free = getHeight() - place(getWidth(), false).height;
            for (Component c : getComponents()) {
                c.setLocation(c.getX(), c.getY() + (verticalOrientation == SwingConstants.CENTER ? free / 2 : free));
            }
        }
    }

    /**
     * Draws one hit map object per item (its bounds, with the attributes the definition gives the
     * item) into the accumulator's graphics, unclipped. A legend given a dynamic size is laid out
     * at that size and drawn at the origin; otherwise it is drawn at its place in its parent.
     */
    public void drawIntoHitmap(IlvChartHitmapDefinition definition, IlvChartHitmapAccumulator accumulator)
    {
        // The dynamic size is applied to this component itself, so drawing a hit map also resizes
        // and re-lays out the legend.
        boolean alone = dynamicSize != null;
        if (alone) {
            setSize(dynamicSize);
            doLayout();
        }
        Graphics2D g = accumulator.getGraphics();
        Shape clip = g.getClip();
        // The clip is lifted so items outside it still get hit map objects, and restored
        // afterwards.
        g.setClip(null);
        for (Component c : getComponents()) {
            // Separators are skipped; only items get a hit map object.
            if (c instanceof IlvLegendItem) {
                accumulator.addToolTip(definition.getAttributes((IlvLegendItem) c));
                accumulator.nextGraphicObject();
                // Item bounds are relative to the legend, so the legend's position in its parent
                // is added unless it is drawn alone at the origin.
                g.fillRect(c.getX() + (alone ? 0 : getX()), c.getY() + (alone ? 0 : getY()), c.getWidth(), c.getHeight());
            }
        }
        g.setClip(clip);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // Works on a copy so the hints and colour set here stay out of the caller's graphics;
        // Swing paints the children after this.
        Graphics2D g2 = (Graphics2D) g.create();
        applyHints(g2);
        if (paintingBackground) {
            g2.setColor(getBackground());
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
        if (titleHeight() > 0) {
            g2.setColor(getForeground());
            g2.setFont(getFont());
            int tw = g2.getFontMetrics().stringWidth(title);
            // Centred over the whole width, insets included, with the baseline one ascent below
            // the top inset, inside the band place reserves.
            g2.drawString(title, (getWidth() - tw) / 2, getInsets().top + g2.getFontMetrics().getAscent());
        }
        g2.dispose();
    }
}
