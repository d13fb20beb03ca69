/*
 * Builds one "Appearance" tab of Swing editors for an IlvChart.Area, loads them from the area in
 * initFromObject, and turns the user's edits into CSS declarations that leave the inspector as
 * style change events. Most editors report their own StyleChangeEvents, and one shared listener
 * relays them. The four margin fields and the clip-annotations box instead build Declaration
 * objects by hand through the CSS DOM implementation. The area field is set only by
 * initFromObject, and the margins check box listener reads it to refill the margin fields.
 * CustomizerHandler creates this inspector only when the selected class is exactly IlvChart.Area.
 */
package ilog.views.chart.builder.docview.inspector;

import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.builder.gui.CustomCustomizer;
import ilog.views.builder.gui.IlvBorderCustomizer;
import ilog.views.builder.gui.IlvCheckBoxCustomizer;
import ilog.views.builder.gui.IlvDecimalNumberCustomizer;
import ilog.views.builder.gui.IlvPaintCustomizer;
import ilog.views.chart.IlvChart;
import ilog.views.chart.builder.docview.IlvChartCustomizerHandler;
import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.swing.SwingFactories;

import info.clearthought.layout.TableLayout;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A customizer to edit the appearance of plotting areas, etc. of an
 * {@link IlvChart}.
 */
public class IlvChartAreaInspector extends IlvChartCustomizer {

    /**
     * Kept so the margins and clip-annotations handlers can create Declaration objects. It is the
     * same implementation that is handed to the superclass.
     */
    private final IlvCSSDOMImplementation cssImplementation;
    private CustomCustomizer foregroundCustomizer;
    private IlvCheckBoxCustomizer opaqueCustomizer;
    private IlvPaintCustomizer backgroundPaintCustomizer;
    private CustomCustomizer fontCustomizer;
    private IlvBorderCustomizer borderCustomizer;
    private IlvCheckBoxCustomizer filledPlotAreaCustomizer;
    private IlvPaintCustomizer plotBackgroundCustomizer;
    private JCheckBox marginsCheckBox;
    private IlvDecimalNumberCustomizer leftMarginCustomizer;
    private IlvDecimalNumberCustomizer topMarginCustomizer;
    private IlvDecimalNumberCustomizer rightMarginCustomizer;
    private IlvDecimalNumberCustomizer bottomMarginCustomizer;
    private JCheckBox clipAnnotationsCheckBox;
    /**
     * The area being edited, assigned only in initFromObject. The margins check box listener reads
     * it to show the area's current insets after a toggle.
     */
    private IlvChart.Area area;
    /**
     * One listener serves every child editor. It re-fires each editor's event as an event of this
     * inspector, so whoever listens on the inspector sees edits from any field.
     */
    private StyleChangeListener styleChangeListener = new StyleChangeListener() {
            public void styleChange(StyleChangeEvent event) {
                fireStyleChangeEvent(event);
            }
        };

    /**
     * Constructor.
     * @param topFrame  The top frame.
     * @param implementation The CSS DOM implementation.
     */
    public IlvChartAreaInspector(JFrame topFrame,
                                 IlvCSSDOMImplementation implementation) {
        super(topFrame, implementation);
        this.cssImplementation = implementation;
        // Create UI components
        IlvChartCustomizerPanel appearancePanel = createAppearancePanel();
        // The whole appearance layout goes into a single tab, registered under this message key
        // with a null second argument.
        addCustomizerPanel(
            "Builder.Chart.Customizer.Appearance", null, appearancePanel);
    }

    private IlvChartCustomizerPanel createAppearancePanel() {
        //
        // Appearance tab
        //
        IlvChartCustomizerPanel appearancePanel =
            new IlvChartCustomizerPanel(this);
        // Columns form two halves: 0 to 3 for colors (indent, label, 12px gap, editor), a 23px
        // gutter at 4, then 5 to 8 for the plotting area (indent, label, 12px gap, 100px editor),
        // and 9 takes any spare width. Rows alternate a preferred-height row with a 7px gap, so
        // content sits on even rows 0 to 12 and row 13 fills. For example, "0,2,1,2" spans columns
        // 0 to 1 on row 2, which is the foreground label.
        appearancePanel.setLayout(
            new TableLayout(
                new double[][]
                {
                    {
                        INDENT, TableLayout.PREFERRED, 12,
                        TableLayout.PREFERRED, 23,
                        INDENT, TableLayout.PREFERRED, 12,
                        100, TableLayout.FILL
                    },
                    {
                        TableLayout.PREFERRED, 7,
                        TableLayout.PREFERRED, 7,
                        TableLayout.PREFERRED, 7,
                        TableLayout.PREFERRED, 7, TableLayout.PREFERRED, 7,
                        TableLayout.PREFERRED, 7, TableLayout.PREFERRED,
                        TableLayout.FILL
                    }
                }));
        //
        // Colors group.
        //
        Container colorsGroup =
            IlvInspectorUtil.createHorizontalGroupedBox(
                getMessage("Builder.Chart.Customizer.Colors"));
        IlvInspectorUtil.clipMaximumSize(colorsGroup, false, true);
        // The group header spans all four left-hand columns on row 0.
        appearancePanel.add(colorsGroup, "0,0,3,0");
        //
        // Foreground.
        //
        this.foregroundCustomizer =
            new CustomCustomizer.Color(
                "foreground", appearancePanel.getTopFrame(), null, null);
        this.foregroundCustomizer.addStyleChangeListener(
            this.styleChangeListener);
        // The label spans the indent and label columns, and the editor goes in column 3 on the
        // same row.
        appearancePanel.add(
            createInheritanceLabel(
                "foreground", this.foregroundCustomizer,
                "Builder.Chart.Customizer.ChartForeground"), "0,2,1,2");
        appearancePanel.add(this.foregroundCustomizer, "3,2");
        //
        // Opaque.
        //
        this.opaqueCustomizer =
            new IlvCheckBoxCustomizer(
                "opaque",
                getMessage("Builder.Chart.Customizer.Opaque"),
                null, false);
        // A non-opaque check box does not paint its own background, so the panel behind it shows
        // through. The same applies to the other check boxes made non-opaque below.
        this.opaqueCustomizer.setOpaque(false);
        this.opaqueCustomizer.addStyleChangeListener(this.styleChangeListener);
        // Wrapped so the check box spans columns 0 to 1 like the labelled rows.
        appearancePanel.add(
            makeDummyIconWrapper("opaque", this.opaqueCustomizer), "0,4,1,4");
        //
        // Background.
        //
        this.backgroundPaintCustomizer =
            new IlvPaintCustomizer(
                "backgroundPaint", appearancePanel.getTopFrame(), null, null);
        this.backgroundPaintCustomizer.addStyleChangeListener(
            this.styleChangeListener);
        // Unlike the other left-hand labels, this one occupies only column 1 of row 6, not the
        // indent column as well.
        appearancePanel.add(
            createInheritanceLabel(
                "backgroundPaint", this.backgroundPaintCustomizer,
                "Builder.Chart.Customizer.ChartBackground"), "1,6");
        appearancePanel.add(this.backgroundPaintCustomizer, "3,6");
        //
        // Font.
        //
        this.fontCustomizer =
            new CustomCustomizer.Font(
                "font", appearancePanel.getTopFrame(), null, null);
        this.fontCustomizer.addStyleChangeListener(this.styleChangeListener);
        appearancePanel.add(
            createInheritanceLabel(
                "font", this.fontCustomizer,
                "Builder.Chart.Customizer.Font"), "0,8,1,8");
        appearancePanel.add(this.fontCustomizer, "3,8");
        //
        // Border.
        //
        this.borderCustomizer =
            new IlvBorderCustomizer(getTopFrame(), "border");
        this.borderCustomizer.addStyleChangeListener(this.styleChangeListener);
        appearancePanel.add(
            createInheritanceLabel(
                "border", this.borderCustomizer,
                "Builder.Chart.Customizer.DataIndicator.Border"), "0,10,1,10");
        appearancePanel.add(this.borderCustomizer, "3,10");
        //
        // Plotting area group.
        //
        Container plotAreaGroup =
            IlvInspectorUtil.createHorizontalGroupedBox(
                getMessage("Builder.Chart.Customizer.PlottingArea"));
        IlvInspectorUtil.clipMaximumSize(plotAreaGroup, false, true);
        // The plotting area header spans the right-hand columns 5 to 8 on row 0.
        appearancePanel.add(plotAreaGroup, "5,0,8,0");
        //
        // Filled plotting area.
        //
        this.filledPlotAreaCustomizer =
            new IlvCheckBoxCustomizer(
                "filledPlottingArea",
                getMessage("Builder.Chart.Customizer.FilledPlotArea"),
                null, false);
        this.filledPlotAreaCustomizer.setOpaque(false);
        this.filledPlotAreaCustomizer.addStyleChangeListener(
            this.styleChangeListener);
        appearancePanel.add(
            makeDummyIconWrapper("filledPlottingArea",
                                 this.filledPlotAreaCustomizer), "5,2,6,2");
        //
        // Plot Background.
        //
        this.plotBackgroundCustomizer =
            new IlvPaintCustomizer("plotBackground", getTopFrame(), null,
                                   null);
        this.plotBackgroundCustomizer.addStyleChangeListener(
            this.styleChangeListener);
        appearancePanel.add(
            createInheritanceLabel(
                "plotBackground", this.plotBackgroundCustomizer,
                "Builder.Chart.Customizer.PlotBackground"), "6,4");
        // Column 8 is the fixed 100px column, so this paint editor gets that width.
        appearancePanel.add(this.plotBackgroundCustomizer, "8,4");
        //
        // Area Margins group.
        //
        Container marginsGroup =
            IlvInspectorUtil.createHorizontalGroupedBox(
                getMessage("Builder.Chart.Customizer.AreaMargins"));
        IlvInspectorUtil.clipMaximumSize(marginsGroup, false, true);
        // The margins header goes on row 6, below the plotting area rows 2 and 4.
        appearancePanel.add(marginsGroup, "5,6,8,6");
        //
        // Default.
        //
        this.marginsCheckBox =
            new JCheckBox(
                getMessage("Builder.Chart.Customizer.Margins"), false);
        this.marginsCheckBox.setOpaque(false);
        // A selected box means automatic margins. In that case the four fields are disabled and an
        // empty margins value is sent.
        appearancePanel.add(this.marginsCheckBox, "5,8,6,8");
        // The four fields are laid out as a cross that mirrors the sides: top at row 0, columns 2
        // to 3; left at row 1, columns 0 to 1; right at row 1, columns 4 to 5; bottom at row 2,
        // columns 2 to 3.
        JPanel marginsPanel = new JPanel(new GridBagLayout());
        marginsPanel.setOpaque(false);
        // All four fields share this listener. A change to any one side resends all four current
        // values as fixed margins.
        PropertyChangeListener listener =
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                    fireMarginsChange(false);
                }
            };
        JLabel leftMarginLabel =
            new JLabel(getMessagePunct("Builder.Chart.Customizer.Left"));
        this.leftMarginCustomizer =
            new IlvDecimalNumberCustomizer("leftMargin", 0.0, 999.0, 1.0F, null, null);
        this.leftMarginCustomizer.addPropertyChangeListener("value", listener);
        // One constraints object is reused for every add, because GridBagLayout copies the
        // constraints when a component is added. Each field that must differ is therefore set
        // again before each add, and values not reset (such as gridy) carry over.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = SwingFactories.getGridBagLayoutLineStart();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 0;
        marginsPanel.add(leftMarginLabel, constraints);
        constraints.gridx = 1;
        // Each field gets the same 33.0 weight and each label gets 0. Any extra width is therefore
        // split evenly among the fields in a row, and the labels keep their preferred width.
        constraints.weightx = 33.0;
        marginsPanel.add(this.leftMarginCustomizer, constraints);
        JLabel topMarginLabel =
            new JLabel(getMessagePunct("Builder.Chart.Customizer.Top"));
        this.topMarginCustomizer =
            new IlvDecimalNumberCustomizer("topMargin", 0.0, 999.0, 1.0F, null, null);
        this.topMarginCustomizer.addPropertyChangeListener("value", listener);
        constraints.gridx = 2;
        constraints.gridy = 0;
        constraints.weightx = 0;
        marginsPanel.add(topMarginLabel, constraints);
        constraints.gridx = 3;
        constraints.weightx = 33.0;
        marginsPanel.add(this.topMarginCustomizer, constraints);
        JLabel rightMarginLabel =
            new JLabel(getMessagePunct("Builder.Chart.Customizer.Right"));
        this.rightMarginCustomizer =
            new IlvDecimalNumberCustomizer("rightMargin", 0.0, 999.0, 1.0F, null,
                                           null);
        this.rightMarginCustomizer.addPropertyChangeListener("value", listener);
        constraints.gridx = 4;
        constraints.gridy = 1;
        constraints.weightx = 0;
        marginsPanel.add(rightMarginLabel, constraints);
        constraints.gridx = 5;
        constraints.weightx = 33.0;
        marginsPanel.add(this.rightMarginCustomizer, constraints);
        JLabel bottomMarginLabel =
            new JLabel(getMessagePunct("Builder.Chart.Customizer.Bottom"));
        this.bottomMarginCustomizer =
            new IlvDecimalNumberCustomizer("bottomMargin", 0.0, 999.0, 1.0F, null,
                                           null);
        this.bottomMarginCustomizer.addPropertyChangeListener("value",
                                                              listener);
        constraints.gridx = 2;
        constraints.gridy = 2;
        constraints.weightx = 0;
        marginsPanel.add(bottomMarginLabel, constraints);
        constraints.gridx = 3;
        constraints.weightx = 33.0;
        marginsPanel.add(this.bottomMarginCustomizer, constraints);
        // The event is fired before the fields are refilled from area.getMargins(), so the
        // displayed numbers follow whatever margins the area reports after the change.
        this.marginsCheckBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    boolean isAutomatic =
                        (e.getStateChange() == ItemEvent.SELECTED);
                    leftMarginCustomizer.setEnabled(!isAutomatic);
                    rightMarginCustomizer.setEnabled(!isAutomatic);
                    topMarginCustomizer.setEnabled(!isAutomatic);
                    bottomMarginCustomizer.setEnabled(!isAutomatic);
                    fireMarginsChange(isAutomatic);
                    Insets insets = area.getMargins();
                    leftMarginCustomizer.setValue(insets.left);
                    topMarginCustomizer.setValue(insets.top);
                    bottomMarginCustomizer.setValue(insets.bottom);
                    rightMarginCustomizer.setValue(insets.right);
                }
            });
        // Occupies columns 6 to 8 and rows 9 to 11. In TableLayout, F fills horizontally and T
        // aligns to the top.
        appearancePanel.add(marginsPanel, "6,9,8,11,F,T");
        //
        // Clip annotations.
        //
        this.clipAnnotationsCheckBox =
            new JCheckBox(
                getMessage("Builder.Chart.Customizer.ClipAnnotations"), false);
        this.clipAnnotationsCheckBox.setOpaque(false);
        // The box is checked when the plot rectangle does not include annotations, the inverse of
        // the area property. Checking it sends a Remove event for plotRectIncludingAnnotations.
        // Unchecking it sets that property to "true".
        this.clipAnnotationsCheckBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    boolean state = (e.getStateChange() == ItemEvent.SELECTED);
                    Declaration[] declarations =
                        new Declaration[]
                        {
                            cssImplementation.createDeclaration(
                                "plotRectIncludingAnnotations")
                        };
                    if (state) {
                        declarations[0].setValue("");
                        fireStyleChangeEvent(
                            new StyleChangeEvent.Remove(
                                IlvChartAreaInspector.this, null,
                                declarations, null));
                    }
                    else {
                        declarations[0].setValue("true");
                        fireStyleChangeEvent(
                            declarations, null, null);
                    }
                }
            });
        // Placed on row 12, the last content row, in the right-hand columns 5 to 6.
        appearancePanel.add(this.clipAnnotationsCheckBox, "5,12,6,12");
        return appearancePanel;
    }

    /**
     * Returns the given object itself; no copy is made.
     * @param object The object.
     */
    @Override
    public Object createClone(Object object) {
        return object;
    }

    @Override
    protected void initFromObject(Object object) {
        // Any other object, null included, is rejected before any field is touched.
        if (!(object instanceof IlvChart.Area)) {
            throw new IllegalArgumentException("Not an IlvChart.Area instance.");
        }
        this.area      = (IlvChart.Area) object;
        foregroundCustomizer.setValue(area.getForeground());
        backgroundPaintCustomizer.setValue(area.getBackgroundPaint());
        opaqueCustomizer.setSelected(area.isOpaque());
        filledPlotAreaCustomizer.setSelected(area.isFilledPlottingArea());
        plotBackgroundCustomizer.setValue(area.getPlotBackground());
        fontCustomizer.setValue(area.getFont());
        // Any nonzero getFixedMargins() value counts as fixed margins. Only 0 selects automatic
        // mode.
        boolean isAutomatic = area.getFixedMargins() == 0;
        marginsCheckBox.setSelected(isAutomatic);
        leftMarginCustomizer.setEnabled(!isAutomatic);
        rightMarginCustomizer.setEnabled(!isAutomatic);
        topMarginCustomizer.setEnabled(!isAutomatic);
        bottomMarginCustomizer.setEnabled(!isAutomatic);
        // The fields are loaded even in automatic mode, so they show the area's current insets
        // while disabled.
        Insets insets = area.getMargins();
        leftMarginCustomizer.setValue(insets.left);
        topMarginCustomizer.setValue(insets.top);
        bottomMarginCustomizer.setValue(insets.bottom);
        rightMarginCustomizer.setValue(insets.right);
        // Inverted, matching the meaning of the clip-annotations check box.
        clipAnnotationsCheckBox.setSelected(
            !area.isPlotRectIncludingAnnotations());
        // The border editor is loaded through setObject rather than setValue.
        borderCustomizer.setObject(area.getBorder());
    }

    /**
     * Sends a single margins declaration. An empty value is sent when isAutomatic is true.
     * Otherwise the value lists the four fields in top, left, bottom, right order.
     */
    private void fireMarginsChange(boolean isAutomatic) {
        // Returns without building anything while the inspector is not firing events.
        if (!isFiringEvents()) {
            return;
        }
        Declaration marginsDeclaration =
            cssImplementation.createDeclaration("margins");
        Declaration[] declarations =
            new Declaration[] { marginsDeclaration };
        if (isAutomatic) {
            marginsDeclaration.setValue("");
        }
        else {
            // Each value is cast to int, which drops its fraction. For example, top 5.7, left 10,
            // bottom 0 and right 3 give "5,10,0,3".
            StringBuffer buffer = new StringBuffer();
            buffer.append((int) this.topMarginCustomizer.getValue()).append(",");
            buffer.append((int) this.leftMarginCustomizer.getValue()).append(",");
            buffer.append((int) this.bottomMarginCustomizer.getValue()).append(",");
            buffer.append((int) this.rightMarginCustomizer.getValue());
            marginsDeclaration.setValue(buffer.toString());
        }
        // Unlike the clip-annotations handler, both the automatic and the fixed case go out
        // through this same call.
        fireStyleChangeEvent(declarations, null, null);
    }

    /**
     * A refinement of IlvChartCustomizerHandler for the
     * IlvChartAreaInspector.
     */
    public static final class CustomizerHandler
        extends IlvChartCustomizerHandler {

        /**
         * {@inheritDoc}
         */
        @Override
        protected IlvChartCustomizer createCustomizer(
                JFrame topFrame,
                IlvCSSDOMImplementation domImpl) {
            // Each call builds a fresh inspector for the given frame and DOM implementation.
            return new IlvChartAreaInspector(topFrame, domImpl);
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public boolean match(Object object, Class selectedClass) {
            // Identity comparison on the class, so subclasses of IlvChart.Area do not match.
            return selectedClass == IlvChart.Area.class;
        }
    }
}
