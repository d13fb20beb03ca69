/*
 * Keeps one axis's ranges: a data range that the chart sets from what it draws, and an optional
 * fixed visible range. The visible getters return the data range until setVisibleRange is called,
 * and the fixed range from then on. setDataRange never stores an empty range, so the getters
 * always give min below max, except when a NaN or infinite value comes in with a valid partner.
 * Crossing has only its two constants, and they read the visible range at the time they are asked.
 */
package ilog.views.chart;

/**
 * One axis of a coordinate system. Its data range follows the data drawn on it; its visible
 * range is the data range unless {@link #setVisibleRange} fixes it.
 */
public class IlvAxis
{
    /**
     * Where a scale crosses this axis: at the minimum or at the maximum of the visible range.
     */
    public static final class Crossing
    {
        /**
         * True makes the crossing read the visible maximum, false the visible minimum. The
         * constructor is private, so MIN_VALUE and MAX_VALUE are the only instances.
         */
        private final boolean max;

        private Crossing(boolean max)
        {
            this.max = max;
        }

        /** Returns the crossing value on the given axis. */
        public double getValue(IlvAxis axis)
        {
            return max ? axis.getVisibleMax() : axis.getVisibleMin();
        }
    }

    /** Crossing at the visible minimum. */
    public static final Crossing MIN_VALUE = new Crossing(false);
    /** Crossing at the visible maximum. */
    public static final Crossing MAX_VALUE = new Crossing(true);

    /**
     * Start as 0..1, so an axis the chart has not measured yet still has a usable range.
     */
    private double dataMin = 0, dataMax = 1;
    /**
     * Read only once autoVisibleRange is false, which happens after setVisibleRange.
     */
    private double visibleMin, visibleMax;
    private boolean autoVisibleRange = true;
    private boolean reversed;
    private final boolean yAxis;

    IlvAxis(boolean yAxis)
    {
        this.yAxis = yAxis;
    }

    /** Returns whether this is a y axis. */
    public boolean isYAxis()
    {
        return yAxis;
    }

    /**
     * Shows only the given range.
     * @throws IllegalArgumentException when min is not below max.
     */
    public void setVisibleRange(double min, double max)
    {
        // Written as !(min < max) so that NaN bounds are rejected as well as equal or inverted
        // ones.
        if (!(min < max)) {
            throw new IllegalArgumentException("Empty range: " + min + ".." + max);
        }
        visibleMin = min;
        visibleMax = max;
        // The visible range now stays fixed whatever data range the chart sets later.
        autoVisibleRange = false;
    }

    /** Returns the lowest visible value. */
    public double getVisibleMin()
    {
        return autoVisibleRange ? dataMin : visibleMin;
    }

    /** Returns the highest visible value. */
    public double getVisibleMax()
    {
        return autoVisibleRange ? dataMax : visibleMax;
    }

    /**
     * Sets the data range; the chart calls it with the range of the data it draws.
     */
    public void setDataRange(double min, double max)
    {
        // An empty, inverted or NaN range is replaced by one centred on min, half of |min| wide on
        // each side, or ±1 around 0. Example: 10..10 becomes 5..15, 0..0 becomes −1..1, and a NaN
        // min gives −1..1.
        if (!(min < max)) {
            double d = Double.isNaN(min) || Double.isInfinite(min) ? 0 : min;
            min = d - (d == 0 ? 1 : Math.abs(d) / 2);
            max = d + (d == 0 ? 1 : Math.abs(d) / 2);
        }
        dataMin = min;
        dataMax = max;
    }

    /** Returns whether the axis runs from its maximum to its minimum. */
    public boolean isReversed()
    {
        return reversed;
    }

    /** Sets whether the axis runs from its maximum to its minimum. */
    public void setReversed(boolean reversed)
    {
        this.reversed = reversed;
    }
}
