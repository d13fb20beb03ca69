// Small stand-in for the maker's chart designer, which is not available here.
// The designer's control of a number between bounds: a spinner that reports each edit as a
// "value" property change.
package ilog.views.builder.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Edits a number from min to max by steps. An edit by the user fires a "value" property change
 * with the old and new values as Doubles; {@link #setValue} fires none.
 */
public class IlvDecimalNumberCustomizer extends JPanel
{
    private final JSpinner spinner;
    private boolean showing;
    private double value;

    /**
     * Creates the control. The pattern is a DecimalFormat pattern of the field (null: the
     * default one).
     */
    public IlvDecimalNumberCustomizer(String property, double min, double max, float step,
                                      String pattern, String toolTip)
    {
        super(new BorderLayout());
        setName(property);
        this.value = min;
        spinner = new JSpinner(new SpinnerNumberModel(min, min, max, step));
        if (pattern != null)
            spinner.setEditor(new JSpinner.NumberEditor(spinner, pattern));
        spinner.setToolTipText(toolTip);
        spinner.addChangeListener(e -> {
                double old = value;
                value = ((Number) spinner.getValue()).doubleValue();
                if (!showing)
                    firePropertyChange("value", old, value);
            });
        add(spinner);
    }

    /**
     * Returns the number shown.
     */
    public double getValue()
    {
        return value;
    }

    /**
     * Shows a number; no property change is fired.
     */
    public void setValue(double value)
    {
        showing = true;
        try {
            spinner.setValue(Double.valueOf(value));
            this.value = value;
        } finally {
            showing = false;
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }
}
