// Small stand-in for the maker's chart designer, which is not available here.
// The designer's controls that each edit one style property and report each edit as a style
// change whose value is CSS text.
package ilog.views.builder.gui;

import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.util.beans.editor.IlvColorPropertyEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A control that edits one style property. {@link #setValue} shows a value without reporting it;
 * an edit by the user is reported to the style change listeners with the CSS text of the value.
 */
public abstract class CustomCustomizer extends JPanel
{
    private final String property;
    private final List<StyleChangeListener> listeners = new ArrayList<StyleChangeListener>();
    private Object value;

    /**
     * Creates a control of the given CSS property.
     */
    protected CustomCustomizer(String property)
    {
        super(new BorderLayout());
        this.property = property;
    }

    public void addStyleChangeListener(StyleChangeListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Returns the value shown.
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * Shows a value; no style change is reported.
     */
    public void setValue(Object value)
    {
        this.value = value;
        showValue(value);
    }

    /**
     * Shows the value the user chose and reports it to the listeners as CSS text.
     */
    protected void edited(Object value)
    {
        setValue(value);
        StyleChangeEvent event = new StyleChangeEvent(this, property, toCSS(value));
        for (StyleChangeListener listener : new ArrayList<StyleChangeListener>(listeners))
            listener.styleChange(event);
    }

    /**
     * Brings the control's components in line with the value.
     */
    protected abstract void showValue(Object value);

    /**
     * Returns the CSS text of a value.
     */
    protected abstract String toCSS(Object value);

    /**
     * Edits a colour, shown as a swatch, through a colour chooser. It also shows other paints,
     * but an edit always gives a colour.
     */
    public static class Color extends CustomCustomizer
    {
        private final JButton button = new JButton();

        /**
         * Creates the control; the title names the chooser dialog (null: the property name).
         */
        public Color(String property, final JFrame topFrame, String title, String toolTip)
        {
            super(property);
            final String dialogTitle = title != null ? title : property;
            button.setIcon(new Icon() {
                    public void paintIcon(Component c, Graphics g, int x, int y)
                    {
                        if (getValue() instanceof Paint) {
                            Graphics2D g2 = (Graphics2D) g.create();
                            g2.translate(x, y);
                            g2.setPaint((Paint) getValue());
                            g2.fillRect(0, 0, getIconWidth(), getIconHeight());
                            g2.setColor(java.awt.Color.gray);
                            g2.drawRect(0, 0, getIconWidth() - 1, getIconHeight() - 1);
                            g2.dispose();
                        }
                    }

                    public int getIconWidth()
                    {
                        return 40;
                    }

                    public int getIconHeight()
                    {
                        return 12;
                    }
                });
            button.setToolTipText(toolTip);
            button.addActionListener(e -> {
                    java.awt.Color initial = getValue() instanceof java.awt.Color
                        ? (java.awt.Color) getValue() : java.awt.Color.white;
                    java.awt.Color color = JColorChooser.showDialog(topFrame, dialogTitle, initial);
                    if (color != null)
                        edited(color);
                });
            add(button);
        }

        @Override
        protected void showValue(Object value)
        {
            button.repaint();
        }

        @Override
        protected String toCSS(Object value)
        {
            return IlvColorPropertyEditor.toText((java.awt.Color) value);
        }
    }

    /**
     * Edits a font, shown by its name, style and size, through a small font dialog. Its CSS text
     * is the form read by Font.decode, such as "Dialog-BOLD-12".
     */
    public static class Font extends CustomCustomizer
    {
        private static final String[] STYLES = { "PLAIN", "BOLD", "ITALIC", "BOLDITALIC" };
        private final JButton button = new JButton(" ");

        /**
         * Creates the control; the title names the font dialog (null: the property name).
         */
        public Font(String property, final JFrame topFrame, String title, String toolTip)
        {
            super(property);
            final String dialogTitle = title != null ? title : property;
            button.setToolTipText(toolTip);
            button.addActionListener(e -> {
                    java.awt.Font font = chooseFont(topFrame, dialogTitle);
                    if (font != null)
                        edited(font);
                });
            add(button);
        }

        @Override
        protected void showValue(Object value)
        {
            button.setText(value == null ? " " : toCSS(value));
        }

        @Override
        protected String toCSS(Object value)
        {
            java.awt.Font font = (java.awt.Font) value;
            return font.getFamily() + "-" + STYLES[font.getStyle() & 3] + "-" + font.getSize();
        }

        private java.awt.Font chooseFont(JFrame topFrame, String dialogTitle)
        {
            java.awt.Font font = getValue() instanceof java.awt.Font
                ? (java.awt.Font) getValue() : button.getFont();
            JComboBox<String> family = new JComboBox<String>(
                GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
            family.setSelectedItem(font.getFamily());
            JComboBox<String> style = new JComboBox<String>(STYLES);
            style.setSelectedIndex(font.getStyle() & 3);
            JSpinner size = new JSpinner(new SpinnerNumberModel(font.getSize(), 1, 200, 1));
            JPanel panel = new JPanel(new GridLayout(1, 3, 5, 0));
            panel.add(family);
            panel.add(style);
            panel.add(size);
            if (JOptionPane.showConfirmDialog(topFrame, panel, dialogTitle, JOptionPane.OK_CANCEL_OPTION)
                != JOptionPane.OK_OPTION)
                return null;
            return new java.awt.Font((String) family.getSelectedItem(), style.getSelectedIndex(),
                                     ((Number) size.getValue()).intValue());
        }
    }
}
