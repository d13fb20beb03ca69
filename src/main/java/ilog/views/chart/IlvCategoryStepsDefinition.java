/*
 * Computes scale steps on the integer x values and turns step values into category labels.
 * computeSteps picks a whole step that gives at most about maxCount steps, and can move the ticks
 * half a category off so they fall between categories. getLabelShift moves labels back onto the
 * categories when only the ticks are between them. computeLabel reads the point labels of one data
 * set in the chart that the scale belongs to, and falls back to the index.
 */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSource;

/**
 * Steps at categories, the integer x values (point indexes), labelled with the data labels of a
 * data set of the chart.
 */
public class IlvCategoryStepsDefinition extends IlvStepsDefinition
{
    /**
     * Index into the chart's data source. With the default 0, labels come from the first data set.
     */
    private int labelDataSetIndex;
    private boolean stepBetweenCategory;
    private boolean labelBetweenCategory;

    /** Returns the index of the data set whose data labels label the categories. */
    public int getLabelDataSetIndex()
    {
        return labelDataSetIndex;
    }

    public void setLabelDataSetIndex(int i)
    {
        labelDataSetIndex = i;
    }

    /** Returns whether ticks sit between categories rather than on them. */
    public boolean isStepBetweenCategory()
    {
        return stepBetweenCategory;
    }

    public void setStepBetweenCategory(boolean b)
    {
        stepBetweenCategory = b;
    }

    /** Returns whether labels sit with the ticks between categories (when steps are between). */
    public boolean isLabelBetweenCategory()
    {
        return labelBetweenCategory;
    }

    public void setLabelBetweenCategory(boolean b)
    {
        labelBetweenCategory = b;
    }

    @Override
    public double[] computeSteps(double min, double max, int maxCount)
    {
        // The step is the range divided by the wanted count, rounded up and never below 1.
        // Example: min 0, max 11, maxCount 5 gives ceil(2.2) = 3. A maxCount of 0 or less is
        // treated as 1.
        double step = Math.max(1, Math.ceil((max - min) / Math.max(1, maxCount)));
        double shift = stepBetweenCategory ? 0.5 : 0;
        // The range is shifted up by half a category, and the shift is taken off the multiples
        // found. A multiple of 3 in the shifted range then becomes 2.5, halfway between categories
        // 2 and 3.
        double[] m = multiples(min + shift, max + shift, step);
        for (int i = 0; i < m.length; i++) {
            m[i] -= shift;
        }
        return m;
    }

    @Override
    public double getLabelShift()
    {
        // When ticks sit between categories but labels should not, labels move half a category
        // back onto the category itself.
        return stepBetweenCategory && !labelBetweenCategory ? 0.5 : 0;
    }

    @Override
    public String computeLabel(double value)
    {
        // A step value is rounded to the nearest category, so 2.5 − 0.5 shifts and float noise
        // still name point 2.
        int index = (int) Math.round(value);
        IlvChart chart = getScale() != null ? getScale().getChart() : null;
        IlvDataSource source = chart != null ? chart.getDataSource() : null;
        if (source != null && labelDataSetIndex < source.getDataSetCount()) {
            IlvDataSet ds = source.getDataSet(labelDataSetIndex);
            // Step values before the first or after the last point get an empty label. When the
            // data source or the label data set is missing, the index is printed instead.
            if (index < 0 || index >= ds.getDataCount()) {
                return "";
            }
            // A point with no label of its own shows its index. Example: index 2 of a set labelled
            // with quarters starting at "Q1 2009" gives "Q3 2009".
            if (ds.getDataLabel(index) != null) {
                return ds.getDataLabel(index);
            }
        }
        return String.valueOf(index);
    }
}
