/*
 * Subclasses decide where a scale's major and minor steps fall and how each step is labelled.
 * computeSteps and computeSubSteps take the same range and count, and computeLabel may rely on
 * state left by the last computeSteps call. The static multiples helper gives evenly spaced values
 * for numeric steps.
 */
package ilog.views.chart;

/**
 * Chooses the steps of a scale (where its ticks, labels and grid lines go) and their labels.
 */
public abstract class IlvStepsDefinition
{
    private IlvScale scale;

    /** Returns the scale this definition serves, or null. */
    public IlvScale getScale()
    {
        return scale;
    }

    void setScale(IlvScale scale)
    {
        this.scale = scale;
    }

    /**
     * Returns the major step values inside [min, max], at most about maxCount of them.
     */
    public abstract double[] computeSteps(double min, double max, int maxCount);

    /**
     * Returns the minor step values inside [min, max], for the same maxCount. Empty by default.
     */
    public double[] computeSubSteps(double min, double max, int maxCount)
    {
        return new double[0];
    }

    /**
     * Returns the label of a step value; called after computeSteps.
     */
    public abstract String computeLabel(double value);

    /**
     * Returns how far from a step its label is placed, in data units (0 by default).
     */
    public double getLabelShift()
    {
        return 0;
    }

    /**
     * Returns the range that an automatic axis shows for a data range: by default the data range.
     */
    public double[] adjustRange(double min, double max, int maxCount)
    {
        return new double[] { min, max };
    }

    /** Returns the values k*step (k integer) inside [min, max]. */
    static double[] multiples(double min, double max, double step)
    {
        // A step that is zero, negative or NaN, or an infinite span, gives no values rather than
        // an endless or undefined count.
        if (!(step > 0) || Double.isInfinite(max - min)) {
            return new double[0];
        }
        // The 1e-9 slack, in step units, absorbs rounding: with max 0.3 and step 0.1, max/step is
        // 2.9999999999999996, whose floor 2 would drop 0.3; with the slack it becomes 3.
        long k0 = (long) Math.ceil(min / step - 1e-9);
        long k1 = (long) Math.floor(max / step + 1e-9);
        // Caps the result at 2000 values, and gives none when k1 < k0 (a range that holds no
        // multiple).
        int n = (int) Math.max(0, Math.min(2000, k1 - k0 + 1));
        double[] res = new double[n];
        for (int i = 0; i < n; i++) {
            // Each value is computed as k times step rather than as a running sum, so rounding
            // errors don't pile up along the array.
            res[i] = (k0 + i) * step + 0.0;
        }
        return res;
    }
}
