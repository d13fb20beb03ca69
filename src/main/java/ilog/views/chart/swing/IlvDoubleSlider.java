/*
 * Draws and drives a horizontal two-thumb range slider. Values map to pixels through toX and back
 * through toValue, both leaving half a thumb of margin at each end. A press picks the thumb nearer
 * the mouse, and dragging feeds the new value to setRange, which clamps the range, refreshes the
 * tooltip, notifies the change listeners and repaints; paintComponent draws the track, the
 * selected part, the ticks and the two thumbs.
 */
package ilog.views.chart.swing;

import ilog.views.chart.IlvDefaultStepsDefinition;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A horizontal slider with two thumbs that select a range [low, high] within [minimum, maximum].
 * The track is trackSize pixels thick, the thumbs thumbSize pixels wide and high, and the ticks
 * at the steps of the range tickSize pixels long (none when 0). Dragging a thumb moves it and
 * notifies the change listeners; with showToolTip the tooltip tells the selected range.
 */
public class IlvDoubleSlider extends JComponent
{
    /**
     * By default the limits are 0 and 100 and the whole range is selected.
     */
    private double minimum, maximum = 100, low, high = 100;
    private int tickSize = 4, trackSize = 4, thumbSize = 12;
    private boolean showToolTip;
    /**
     * The thumb being dragged: 0 for low, 1 for high, -1 for none.
     */
    private int dragged = -1;

    public IlvDoubleSlider()
    {
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // The thumb is chosen by the midpoint between the two thumbs: with low at x 50 and
                // high at 150, a press at 90 takes the low thumb; the call to mouseDragged then
                // jumps it to the press.
                dragged = e.getX() < (toX(low) + toX(high)) / 2 ? 0 : 1;
                mouseDragged(e);
            }

            @Override
            public void mouseDragged(MouseEvent e)
            {
                double v = toValue(e.getX());
                if (dragged == 0) {
                    // The low thumb stops at high and the high thumb at low, so dragging never
                    // crosses them.
                    setRange(Math.min(v, high), high);
                } else if (dragged == 1) {
                    setRange(low, Math.max(v, low));
                }
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                dragged = -1;
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
        setForeground(new Color(65, 120, 190));
    }

    /** Selects a range, brought inside the limits; notifies the change listeners. */
    public void setRange(double lo, double hi)
    {
        // The ends are sorted and then clamped to the limits: setRange(120, -5) within 0 to 100
        // gives low 0 and high 100.
        low = Math.max(minimum, Math.min(maximum, Math.min(lo, hi)));
        high = Math.max(low, Math.min(maximum, Math.max(lo, hi)));
        // The tooltip is only updated here, which is why setShowToolTip calls setRange.
        setToolTipText(showToolTip ? low + " - " + high : null);
        ChangeEvent e = new ChangeEvent(this);
        // Listeners are notified on every call, even when the range did not change.
        for (ChangeListener l : listenerList.getListeners(ChangeListener.class)) {
            l.stateChanged(e);
        }
        repaint();
    }
    public void addChangeListener(ChangeListener l)
    {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l)
    {
        listenerList.remove(ChangeListener.class, l);
    }

    public int getTickSize()
    {
        return tickSize;
    }

    public void setTickSize(int s)
    {
        tickSize = s;
        revalidate();
        repaint();
    }

    public int getTrackSize()
    {
        return trackSize;
    }

    public void setTrackSize(int s)
    {
        trackSize = s;
        revalidate();
        repaint();
    }

    public int getThumbSize()
    {
        return thumbSize;
    }

    public void setThumbSize(int s)
    {
        thumbSize = s;
        revalidate();
        repaint();
    }

    public boolean isShowToolTip()
    {
        return showToolTip;
    }

    public void setShowToolTip(boolean b)
    {
        showToolTip = b;
        setRange(low, high);
    }

    private double toX(double v)
    {
        // The usable width leaves out one thumb, so thumbs at the limits stay inside: with width
        // 212 and thumb 12, w is 200 and value 50 of 0 to 100 maps to 6 + 100 = 106.
        double w = getWidth() - thumbSize;
        // When the limits are equal, every value maps to the left end.
        return thumbSize / 2.0 + (maximum > minimum ? (v - minimum) / (maximum - minimum) * w : 0);
    }

    private double toValue(int x)
    {
        // At least 1 keeps the division defined when the slider is narrower than a thumb; values
        // beyond the limits are clamped later by setRange.
        double w = Math.max(1, getWidth() - thumbSize);
        return minimum + (x - thumbSize / 2.0) / w * (maximum - minimum);
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Height is the larger of thumb and track, plus the ticks and a 4-pixel margin.
        return isPreferredSizeSet() ? super.getPreferredSize() : new Dimension(200, Math.max(thumbSize, trackSize) + tickSize + 4);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // mid is the vertical centre of the track, 2 pixels below the top.
        int mid = 2 + Math.max(thumbSize, trackSize) / 2, x0 = (int) toX(minimum), x1 = (int) toX(maximum);
        g2.setColor(Color.lightGray);
        g2.fillRect(x0, mid - trackSize / 2, x1 - x0, trackSize);
        g2.setColor(getForeground());
        g2.fillRect((int) toX(low), mid - trackSize / 2, (int) (toX(high) - toX(low)), trackSize);
        g2.setColor(Color.gray);
        if (tickSize > 0 && maximum > minimum) {
            // Asks for about one step per 40 pixels of track, and never fewer than 2.
            for (double v : new IlvDefaultStepsDefinition().computeSteps(minimum, maximum, Math.max(2, (x1 - x0) / 40))) {
                int x = (int) toX(v), y = mid + Math.max(thumbSize, trackSize) / 2 + 2;
                g2.drawLine(x, y, x, y + tickSize);
            }
        }
        Color thumb = UIManager.getColor("Slider.thumb") != null ? UIManager.getColor("Slider.thumb") : Color.white;
        for (double v : new double[] { low, high }) {
            int x = (int) toX(v), h = thumbSize / 2;
            // A five-sided thumb: a flat top, sides down to mid + h/2 and a point at mid + h
            // aiming at the ticks.
            Polygon p = new Polygon(new int[] { x - h, x + h, x + h, x, x - h }, new int[] { mid - h, mid - h, mid + h / 2, mid + h, mid + h / 2 }, 5);
            g2.setColor(thumb);
            g2.fillPolygon(p);
            g2.setColor(Color.darkGray);
            g2.drawPolygon(p);
        }
        g2.dispose();
    }
}
