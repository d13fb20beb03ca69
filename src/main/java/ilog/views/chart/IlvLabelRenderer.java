/*
 * Measures and paints multi-line text labels centred on a point. box works out the unrotated size
 * from the wrapped lines, the widest line, a fixed line height, and the insets of the border plus
 * padding. getBounds and paintLabel apply the same translate, rotate and offset steps to that box,
 * so the bounds reported match what is painted. All measuring uses one shared FontRenderContext
 * rather than the target graphics, so sizes do not depend on the device drawn to.
 */
package ilog.views.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Draws text labels: lines of text in a font and colour, rotated, on an optional background,
 * inside an optional border, wrapped at a width.
 */
public class IlvLabelRenderer
{
    /**
     * Identity transform, with antialiasing and fractional metrics, used for every measurement
     * here.
     */
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    /**
     * This component is passed to the border's getBorderInsets and paintBorder, which need one; a
     * single instance serves all label renderers.
     */
    private static final JLabel BORDER_HOST = new JLabel();

    private Font font = new Font("Dialog", Font.PLAIN, 11);
    private boolean scalingFont;
    private Color color = Color.black;
    private Paint backgroundPaint;
    private double rotation;
    private boolean opaque;
    private boolean outline;
    private int alignment = SwingConstants.CENTER;
    private boolean autoWrapping;
    private int wrappingWidth;
    private Border border;
    private boolean caching;

    public IlvLabelRenderer()
    {
    }

    public IlvLabelRenderer(Color color, Font font)
    {
        this.color = color;
        this.font = font;
    }

    public Font getFont()
    {
        return font;
    }

    public void setFont(Font font)
    {
        this.font = font;
    }

    public boolean isScalingFont()
    {
        return scalingFont;
    }

    public void setScalingFont(boolean b)
    {
        scalingFont = b;
    }

    public Color getColor()
    {
        return color;
    }

    public void setColor(Color color)
    {
        this.color = color;
    }

    public Color getBackground()
    {
        // A gradient or other non-Color paint reads as null here; getBackgroundPaint still returns
        // it.
        return backgroundPaint instanceof Color ? (Color) backgroundPaint : null;
    }

    public void setBackground(Color c)
    {
        backgroundPaint = c;
    }

    public Paint getBackgroundPaint()
    {
        return backgroundPaint;
    }

    public void setBackgroundPaint(Paint p)
    {
        backgroundPaint = p;
    }

    /** Returns the rotation in degrees, clockwise. */
    public double getRotation()
    {
        return rotation;
    }

    public void setRotation(double rotation)
    {
        this.rotation = rotation;
    }

    /** Returns whether the background is painted. */
    public boolean isOpaque()
    {
        return opaque;
    }

    public void setOpaque(boolean opaque)
    {
        this.opaque = opaque;
    }

    /** Returns whether a line in the text colour frames the label. */
    public boolean isOutline()
    {
        return outline;
    }

    public void setOutline(boolean outline)
    {
        this.outline = outline;
    }

    /** Returns the alignment of the lines: SwingConstants LEFT, CENTER or RIGHT. */
    public int getAlignment()
    {
        return alignment;
    }

    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    public boolean isAutoWrapping()
    {
        return autoWrapping;
    }

    public void setAutoWrapping(boolean b)
    {
        autoWrapping = b;
    }

    /** Returns the width in pixels past which words wrap, when auto wrapping is on. */
    public int getWrappingWidth()
    {
        return wrappingWidth;
    }

    public void setWrappingWidth(int w)
    {
        wrappingWidth = w;
    }

    public Border getBorder()
    {
        return border;
    }

    public void setBorder(Border border)
    {
        this.border = border;
    }

    public boolean isCaching()
    {
        return caching;
    }

    public void setCaching(boolean caching)
    {
        this.caching = caching;
    }

    private List<String> lines(String text)
    {
        List<String> res = new ArrayList<String>();
        // Explicit newlines always split, and wrapping then works within each line; a trailing
        // newline adds no line, because String.split drops trailing empty strings.
        for (String line : text.split("\n")) {
            if (!autoWrapping || wrappingWidth <= 0) {
                res.add(line);
                continue;
            }
            String cur = "";
            // Wraps greedily on single spaces: a word joins the current line unless that makes the
            // line wider than wrappingWidth. A single word wider than the width still gets a line
            // of its own, because the check needs a non-empty current line.
            for (String word : line.split(" ")) {
                String next = cur.length() == 0 ? word : cur + " " + word;
                if (cur.length() > 0 && font.getStringBounds(next, FRC).getWidth() > wrappingWidth) {
                    res.add(cur);
                    next = word;
                }
                cur = next;
            }
            // The last partial line of each source line is kept, including an empty one for an
            // empty source line.
            res.add(cur);
        }
        return res;
    }

    private Insets insets()
    {
        // Adds border insets plus 2 pixels of padding on each side when a background or outline is
        // drawn: a 1-pixel line border with opaque on gives 3 on every side.
        Insets i = border != null ? border.getBorderInsets(BORDER_HOST) : new Insets(0, 0, 0, 0);
        int pad = opaque || outline ? 2 : 0;
        return new Insets(i.top + pad, i.left + pad, i.bottom + pad, i.right + pad);
    }

    /** Returns the size of the unrotated label box. */
    private Rectangle2D box(String text)
    {
        double w = 0;
        List<String> lines = lines(text);
        for (String l : lines) {
            w = Math.max(w, font.getStringBounds(l, FRC).getWidth());
        }
        Insets i = insets();
        // Height uses the line height of "X" for every line, so lines are evenly spaced whatever
        // they contain: 3 lines at 13 pixels each, plus 2 + 2 padding, make 43.
        double h = lines.size() * font.getLineMetrics("X", FRC).getHeight();
        return new Rectangle2D.Double(0, 0, w + i.left + i.right, h + i.top + i.bottom);
    }

    /**
     * Returns the bounds of the label, rotation included, when centred on (x, y).
     */
    public Rectangle2D getBounds(String text, double x, double y)
    {
        Rectangle2D b = box(text);
        // Moves to the centre, rotates about it, then shifts back by half the box, so the box's
        // centre sits on (x, y) at any angle. The bounds are the axis-aligned box of the rotated
        // rectangle: a 40 by 10 box at 90 degrees gives 10 by 40.
        AffineTransform t = AffineTransform.getTranslateInstance(x, y);
        t.rotate(Math.toRadians(rotation));
        t.translate(-b.getWidth() / 2, -b.getHeight() / 2);
        return t.createTransformedShape(b).getBounds2D();
    }

    /**
     * Draws the label centred on (x, y).
     */
    public void paintLabel(Graphics2D g, String text, double x, double y)
    {
        Rectangle2D b = box(text);
        // Works on a copy so that transform, paint, stroke and font changes do not leak to the
        // caller's graphics; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(x, y);
        g2.rotate(Math.toRadians(rotation));
        g2.translate(-b.getWidth() / 2, -b.getHeight() / 2);
        // The background needs both the opaque flag and a paint.
        if (opaque && backgroundPaint != null) {
            g2.setPaint(backgroundPaint);
            g2.fill(b);
        }
        if (border != null) {
            // The border is painted before the text, so the text lands over it; its size is
            // truncated to whole pixels.
            border.paintBorder(BORDER_HOST, g2, 0, 0, (int) b.getWidth(), (int) b.getHeight());
        }
        g2.setColor(color);
        if (outline) {
            g2.setStroke(new BasicStroke(1));
            // Drawn one pixel in from the right and bottom, so the 1-pixel stroke stays inside the
            // box.
            g2.draw(new Rectangle2D.Double(0, 0, b.getWidth() - 1, b.getHeight() - 1));
        }
        g2.setFont(font);
        Insets in = insets();
        float lh = font.getLineMetrics("X", FRC).getHeight();
        float ascent = font.getLineMetrics("X", FRC).getAscent();
        // The first baseline is the top inset plus the ascent, and each following line sits one
        // line height lower.
        float y0 = in.top + ascent;
        double inner = b.getWidth() - in.left - in.right;
        for (String l : lines(text)) {
            double w = font.getStringBounds(l, FRC).getWidth();
            // Lines align within the area inside the insets: in a 100-pixel inner area, a 40-pixel
            // line starts at 0 for LEFT, 60 for RIGHT and 30 for CENTER.
            double dx = alignment == SwingConstants.LEFT ? 0
                : alignment == SwingConstants.RIGHT ? inner - w : (inner - w) / 2;
            g2.drawString(l, (float) (in.left + dx), y0);
            y0 += lh;
        }
        g2.dispose();
    }
}
