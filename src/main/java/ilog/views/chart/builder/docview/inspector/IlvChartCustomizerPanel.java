/*
 * Gives a customizer's tab a padded panel, and lets the tab's controls reach the frame that owns
 * the customizer's dialogs by asking the customizer.
 */
package ilog.views.chart.builder.docview.inspector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A tab of a chart customizer: a panel that holds the customizer's controls.
 */
public class IlvChartCustomizerPanel extends JPanel
{
    private final IlvChartCustomizer customizer;

    /**
     * Creates an empty panel of the given customizer.
     */
    public IlvChartCustomizerPanel(IlvChartCustomizer customizer)
    {
        this.customizer = customizer;
        // An 8-pixel empty margin on every side keeps the controls off the edges of the tab.
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    }

    /**
     * Returns the frame that owns the customizer's dialogs.
     */
    public JFrame getTopFrame()
    {
        return customizer.getTopFrame();
    }
}
