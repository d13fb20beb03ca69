/*
 * Holds an inspector's tabs, the listeners that receive its style changes and one mark label per
 * property. Subclasses build controls with createInheritanceLabel or makeDummyIconWrapper, which
 * register marks by property name. They report edits with fireStyleChangeEvent, which updates
 * those marks before notifying listeners. setObject must be called after the controls exist: it
 * fills them with events switched off, so that filling does not echo as edits, and then clears
 * every mark.
 */
package ilog.views.chart.builder.docview.inspector;

import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.util.IlvResourceUtil;
import ilog.views.util.css.IlvCSSDOMImplementation;
import ilog.views.util.css.parser.Declaration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The base of the chart inspectors of the designer. An inspector shows the properties of one
 * object in tabs ({@link IlvChartCustomizerPanel}s) and reports each edit as a
 * {@link StyleChangeEvent} whose declarations are CSS text, which the designer writes into the
 * chart's style sheet. A property label carries a mark: filled when this inspector has declared
 * the property, empty when its value is inherited.
 */
public abstract class IlvChartCustomizer extends JPanel
{
    /** The indentation of the controls under a group header, in pixels. */
    public static final int INDENT = 12;
    /**
     * Side of the square mark icon, in pixels.
     */
    private static final int MARK = 8;

    private final JFrame topFrame;
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<StyleChangeListener> listeners = new ArrayList<StyleChangeListener>();
    /**
     * One label per property name; registering a second control for the same property replaces the
     * first, and only the latest label's mark is updated afterwards.
     */
    private final Map<String, JLabel> marks = new HashMap<String, JLabel>();
    /**
     * Switched off only by setObject while it fills the controls.
     */
    private boolean firingEvents = true;

    /**
     * Creates an inspector with no tab.
     * @param topFrame The frame that owns the inspector's dialogs.
     * @param implementation The CSS DOM implementation that makes the declarations.
     */
    public IlvChartCustomizer(JFrame topFrame, IlvCSSDOMImplementation implementation)
    {
        super(new BorderLayout());
        this.topFrame = topFrame;
        add(tabs);
    }

    /** Returns the frame that owns the inspector's dialogs. */
    public JFrame getTopFrame()
    {
        return topFrame;
    }

    /**
     * Adds a tab.
     * @param key The message key of the tab's title.
     * @param icon The tab's icon, or null.
     * @param panel The tab.
     */
    public void addCustomizerPanel(String key, Icon icon, IlvChartCustomizerPanel panel)
    {
        tabs.addTab(getMessage(key), icon, panel);
    }

    /** Returns the message of a key from the bundle of this package. */
    public String getMessage(String key)
    {
        // Looks messages up with IlvChartCustomizer.class rather than the runtime class, so all
        // subclasses read the same messages.
        return IlvResourceUtil.getCurrentLocaleString(IlvChartCustomizer.class, key);
    }

    /** Returns the message of a key as the text of a label, followed by a colon. */
    public String getMessagePunct(String key)
    {
        return getMessage(key) + ":";
    }

    /**
     * Returns the label of a property's control, its text the message of the key and its icon the
     * property's mark.
     */
    public JLabel createInheritanceLabel(String property, JComponent customizer, String key)
    {
        // Every new label starts with the inherited mark and no tooltip until setDeclared is
        // called.
        JLabel label = new JLabel(getMessagePunct(key), new Mark(false), JLabel.LEADING);
        label.setLabelFor(customizer);
        marks.put(property, label);
        return label;
    }

    /**
     * Returns a check box control preceded by the property's mark, in place of a label, so that
     * it lines up with the labelled controls.
     */
    public JComponent makeDummyIconWrapper(String property, JComponent checkBox)
    {
        JPanel wrapper = new JPanel(new BorderLayout(4, 0));
        wrapper.setOpaque(false);
        JLabel label = new JLabel(new Mark(false));
        marks.put(property, label);
        wrapper.add(label, BorderLayout.WEST);
        wrapper.add(checkBox);
        return wrapper;
    }

    /**
     * Marks a property as declared by the style (true) or inherited (false). The marks are set as
     * the inspector fires style changes; the host sets those of the declarations it already has
     * after {@link #setObject}.
     */
    public void setDeclared(String property, boolean declared)
    {
        // Properties with no registered control are ignored.
        JLabel label = marks.get(property);
        if (label != null) {
            label.setIcon(new Mark(declared));
            label.setToolTipText(getMessage(declared ? "Builder.Chart.Customizer.Declared"
                                            : "Builder.Chart.Customizer.Inherited"));
        }
    }

    /**
     * Shows an object: the controls are filled from {@link #createClone}'s result by
     * {@link #initFromObject}, while no event is fired, and every mark is cleared.
     */
    public void setObject(Object object)
    {
        Object clone = createClone(object);
        // Controls are filled through their own listeners, which reach fireStyleChangeEvent; with
        // this flag off those calls return at once, and no spurious style change is sent.
        firingEvents = false;
        try {
            initFromObject(clone);
        } finally {
            firingEvents = true;
        }
        // Marks are cleared after filling, so a new object starts with every property shown as
        // inherited until the host marks its declarations.
        for (String property : marks.keySet()) {
            setDeclared(property, false);
        }
    }

    /** Returns the object that the inspector edits in place of the given one; by default a copy is not made. */
    public Object createClone(Object object)
    {
        return object;
    }

    /** Fills the controls from the object. */
    protected abstract void initFromObject(Object object);

    /** Returns false while the controls are being filled from the object: no event is fired then. */
    public boolean isFiringEvents()
    {
        return firingEvents;
    }

    public void addStyleChangeListener(StyleChangeListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Sends a style change to the listeners, unless events are off, and marks its properties as
     * declared, or inherited for a {@link StyleChangeEvent.Remove}.
     */
    public void fireStyleChangeEvent(StyleChangeEvent event)
    {
        if (!firingEvents) {
            return;
        }
        // Marks are updated before the listeners run, so a listener already sees the new declared
        // state; a Remove event returns its properties to inherited.
        for (String property : event.getProperties()) {
            setDeclared(property, !(event instanceof StyleChangeEvent.Remove));
        }
        // Listeners are called on a copy of the list, so one may add or remove listeners during
        // dispatch without disturbing the loop.
        for (StyleChangeListener listener : new ArrayList<StyleChangeListener>(listeners)) {
            listener.styleChange(event);
        }
    }

    /**
     * Sends a style change that sets the declarations.
     * @param target The object styled (null: the one shown).
     * @param rule The rule changed, or null.
     */
    public void fireStyleChangeEvent(Declaration[] declarations, Object target, Object rule)
    {
        fireStyleChangeEvent(new StyleChangeEvent(this, target, declarations, rule));
    }

    /** The mark of a property: a filled dot when declared, else an empty circle. */
    private static final class Mark implements Icon
    {
        private final boolean declared;

        Mark(boolean declared)
        {
            this.declared = declared;
        }

        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(declared ? new Color(0x2060c0) : Color.lightGray);
            if (declared) {
                // The size is MARK - 1 because drawOval's outline spans one pixel more than the
                // width given; with MARK at 8, the circle then covers 8 pixels and stays inside
                // the icon.
                g.fillOval(x, y, MARK - 1, MARK - 1);
            }
            else {
                g.drawOval(x, y, MARK - 1, MARK - 1);
            }
        }

        public int getIconWidth()
        {
            return MARK;
        }

        public int getIconHeight()
        {
            return MARK;
        }
    }
}
