/*
 * Holds the settings of one chart interactor: its priority, the index of the y axis it works on,
 * whether it consumes events, and how its ghost is drawn. Each setting has a plain getter and
 * setter, and no method reads another's field, so the settings can be set in any order.
 * processEvent is the hook that subclasses fill in; here it ignores every event.
 */
package ilog.views.chart;

import java.awt.AWTEvent;
import java.awt.Color;

/**
 * Handles the mouse and key events of a chart's area. The area hands each event to its
 * interactors, highest priority first, and stops at a consumed event when the interactor that
 * consumed it consumes events. Subclasses override {@link #processEvent}.
 */
public class IlvChartInteractor
{
    /**
     * Starts at 0, like the y axis index, so a new interactor works on the first y axis.
     */
    private int priority;
    private int yAxisIndex;
    /**
     * True by default, so a consumed event stops the chain until this is cleared.
     */
    private boolean consumeEvents = true;
    private Color ghostColor = Color.gray;
    private Color xorColor = Color.white;
    private boolean xorGhost = true;

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int p)
    {
        priority = p;
    }

    /** Returns the index of the y axis this interactor works on. */
    public int getYAxisIndex()
    {
        return yAxisIndex;
    }

    public void setYAxisIndex(int i)
    {
        yAxisIndex = i;
    }

    public boolean isConsumeEvents()
    {
        return consumeEvents;
    }

    public void setConsumeEvents(boolean b)
    {
        consumeEvents = b;
    }

    /** Returns the colour of the ghost (rubber band) this interactor draws. */
    public Color getGhostColor()
    {
        return ghostColor;
    }

    public void setGhostColor(Color c)
    {
        ghostColor = c;
    }

    public Color getXORColor()
    {
        return xorColor;
    }

    public void setXORColor(Color c)
    {
        xorColor = c;
    }

    /** Returns whether the ghost is drawn in XOR mode. */
    public boolean isXORGhost()
    {
        return xorGhost;
    }

    public void setXORGhost(boolean b)
    {
        xorGhost = b;
    }

    /**
     * Handles an event of the chart's area; does nothing here.
     */
    public void processEvent(AWTEvent event)
    {
    }
}
