/*
 * Computes axis steps, minor steps, labels and rounded ranges for a numeric scale. step picks the
 * unit, either automatically from the range and the maximum count or as fixed by setStepUnit.
 * computeSteps stores that unit in lastStep, which getStepUnit reports in automatic mode and
 * computeLabel uses to choose decimals, so labels follow the most recent computeSteps call.
 * computeSubSteps and adjustRange call step without changing lastStep.
 */
package ilog.views.chart;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Numeric steps: round multiples of a step unit chosen from the range (1, 2 or 5 times a power of
 * ten, or powers of ten only), or a fixed step unit.
 */
public class IlvDefaultStepsDefinition extends IlvStepsDefinition
{
    /** Auto mode: steps of 1, 2 or 5 times a power of ten. */
    public static final int NICE_STEPS = 0;
    /** Auto mode: steps that are powers of ten. */
    public static final int DECIMAL_STEPS = 1;

    private boolean autoNumberFormat = true;
    private NumberFormat numberFormat;
    private int autoMode = NICE_STEPS;
    private boolean autoStepUnit = true;
    private boolean autoSubStepUnit = true;
    private double stepUnit = 1;
    private double subStepUnit = 0.5;
    private int subStepCount;
    /**
     * Holds the unit of the latest computeSteps call; it starts at 1, so labels made before any
     * steps have no decimals.
     */
    private double lastStep = 1;

    public boolean isAutoNumberFormat()
    {
        return autoNumberFormat;
    }

    public void setAutoNumberFormat(boolean b)
    {
        autoNumberFormat = b;
    }

    public NumberFormat getNumberFormat()
    {
        return numberFormat;
    }

    /** Sets the format of the labels and turns the automatic format off. */
    public void setNumberFormat(NumberFormat f)
    {
        numberFormat = f;
        // Passing null turns the automatic format back on.
        autoNumberFormat = f == null;
    }

    public int getAutoMode()
    {
        return autoMode;
    }

    public void setAutoMode(int mode)
    {
        autoMode = mode;
    }

    public boolean isAutoStepUnit()
    {
        return autoStepUnit;
    }

    public void setAutoStepUnit(boolean b)
    {
        autoStepUnit = b;
    }

    public boolean isAutoSubStepUnit()
    {
        return autoSubStepUnit;
    }

    public void setAutoSubStepUnit(boolean b)
    {
        autoSubStepUnit = b;
    }

    public double getStepUnit()
    {
        return autoStepUnit ? lastStep : stepUnit;
    }

    /** Fixes the step unit (turning the automatic one off). */
    public void setStepUnit(double v)
    {
        stepUnit = v;
        autoStepUnit = false;
    }

    public double getSubStepUnit()
    {
        return subStepUnit;
    }

    /** Fixes the sub step unit (turning the automatic one off). */
    public void setSubStepUnit(double v)
    {
        subStepUnit = v;
        autoSubStepUnit = false;
    }

    /** Returns the number of minor steps between two major steps; 0 chooses it from the step. */
    public int getSubStepCount()
    {
        return subStepCount;
    }

    public void setSubStepCount(int n)
    {
        subStepCount = n;
    }

    /**
     * Returns the step that gives at most maxCount steps over the range.
     */
    double step(double min, double max, int maxCount)
    {
        if (!autoStepUnit) {
            return stepUnit;
        }
        // For example, range 0..100 with 7 steps gives raw 14.29, p 10 and f 1.43; NICE_STEPS
        // rounds f up to 2 for a step of 20, and DECIMAL_STEPS rounds it up to 10 for a step of
        // 100. A maxCount below 1 counts as 1.
        double raw = (max - min) / Math.max(1, maxCount);
        double p = Math.pow(10, Math.floor(Math.log10(raw)));
        double f = raw / p;
        // The 1e-9 slack stops an f that should be exactly 1, 2 or 5, but came out a hair above
        // from rounding, from moving up a whole notch.
        double m = autoMode == DECIMAL_STEPS ? (f <= 1 + 1e-9 ? 1 : 10)
            : f <= 1 + 1e-9 ? 1 : f <= 2 + 1e-9 ? 2 : f <= 5 + 1e-9 ? 5 : 10;
        return m * p;
    }

    @Override
    public double[] computeSteps(double min, double max, int maxCount)
    {
        lastStep = step(min, max, maxCount);
        return multiples(min, max, lastStep);
    }

    @Override
    public double[] computeSubSteps(double min, double max, int maxCount)
    {
        double s = step(min, max, maxCount);
        // The sub unit is the fixed one; else step / (count + 1); else the step split in 4 when
        // its leading digit is 2 and in 5 otherwise. So step 20 gives 5, step 50 gives 10, and
        // step 1 gives 0.2.
        double sub = !autoSubStepUnit ? subStepUnit
            : subStepCount > 0 ? s / (subStepCount + 1)
            : s / (Math.abs(s / Math.pow(10, Math.floor(Math.log10(s) + 1e-9)) - 2) < 1e-6 ? 4 : 5);
        return multiples(min, max, sub);
    }

    @Override
    public String computeLabel(double value)
    {
        NumberFormat f = numberFormat;
        if (autoNumberFormat || f == null) {
            // Decimals come from the step: 0.5 gives ceil(0.301) = 1, 0.01 gives 2, and 20 gives
            // 0. The 1e-9 stops exact powers of ten from gaining a decimal.
            int decimals = (int) Math.max(0, Math.ceil(-Math.log10(lastStep) - 1e-9));
            DecimalFormat df = new DecimalFormat();
            df.setMaximumFractionDigits(decimals);
            df.setMinimumFractionDigits(decimals);
            f = df;
        }
        // Values within a billionth of a step of zero print as 0, so a rounding remainder near
        // zero shows as a plain 0 rather than a signed zero.
        return f.format(Math.abs(value) < lastStep * 1e-9 ? 0 : value);
    }

    /**
     * Widens the range to the steps around it; an empty range, which has no step, is returned as it is.
     */
    @Override
    public double[] adjustRange(double min, double max, int maxCount)
    {
        double[] r = { min, max };
        // Rounds the original bounds out to the step of the range built so far, up to three times,
        // because widening can change the step. For example, 0..95 with 5 steps gives step 20 and
        // range 0..100, whose step is again 20. An empty or reversed range skips the loop and
        // comes back unchanged.
        for (int k = 0; k < 3 && min < max; k++) {
            double s = step(r[0], r[1], maxCount);
            r = new double[] { Math.floor(min / s + 1e-9) * s, Math.ceil(max / s - 1e-9) * s };
        }
        return r;
    }
}
