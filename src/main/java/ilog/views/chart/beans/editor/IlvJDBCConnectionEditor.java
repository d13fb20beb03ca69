/*
 * Gives a JavaBeans property sheet a custom panel for a JDBC data source's connection settings,
 * along with a painted summary and a Java source expression for them. The panel's five fields
 * follow the order of LABELS, which is also the argument order of the ConnectionParams
 * constructor. Every keystroke in any field builds a fresh ConnectionParams from all five texts
 * and sets it as the value. Painting and code generation both read the value through params(),
 * which turns a missing or foreign value into all-null settings.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.data.IlvJDBCDataSource;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Editor of the connection settings of a JDBC data source
 * ({@link IlvJDBCDataSource.ConnectionParams}): a panel with the database URL, the driver
 * class, the user name, the password and the query. The value has no text form; it is painted
 * as its database URL.
 */
public class IlvJDBCConnectionEditor extends java.beans.PropertyEditorSupport
{
    /**
     * Row order of the panel; index 3 is the one turned into a password field, and the five
     * indices feed the ConnectionParams constructor in this order.
     */
    private static final String[] LABELS =
        { "Database URL", "Driver class", "User name", "Password", "Query" };

    public boolean supportsCustomEditor()
    {
        return true;
    }

    /**
     * Returns a new panel showing the current settings; each edit in it sets a new value.
     */
    public Component getCustomEditor()
    {
        IlvJDBCDataSource.ConnectionParams p = params();
        String[] values = { p.getDatabaseURL(), p.getDriverClassname(), p.getUserName(),
                            p.getPassword(), p.getQuery() };
        JPanel panel = new JPanel(new GridLayout(0, 2, 4, 4));
        final JTextComponent[] fields = new JTextComponent[LABELS.length];
        // One listener serves all five documents; inserts, removals and attribute changes all
        // rebuild the whole value, so a property change fires on every keystroke.
        DocumentListener listener = new DocumentListener() {
            public void insertUpdate(DocumentEvent e)
            {
                update();
            }

            public void removeUpdate(DocumentEvent e)
            {
                update();
            }

            public void changedUpdate(DocumentEvent e)
            {
                update();
            }

            private void update()
            {
                setValue(new IlvJDBCDataSource.ConnectionParams(fields[0].getText(),
                    fields[1].getText(), fields[2].getText(), fields[3].getText(),
                    fields[4].getText()));
            }
        };
        for (int i = 0; i < LABELS.length; i++) {
            // Each field is created with its current text before the listener is attached, so
            // filling it does not set a new value.
            fields[i] = i == 3 ? new JPasswordField(values[i]) : new javax.swing.JTextField(values[i]);
            fields[i].getDocument().addDocumentListener(listener);
            panel.add(new JLabel(LABELS[i]));
            panel.add(fields[i]);
        }
        return panel;
    }

    /**
     * Returns <code>null</code>: the settings cannot be edited as one text.
     */
    public String getAsText()
    {
        return null;
    }

    public boolean isPaintable()
    {
        return true;
    }

    public void paintValue(Graphics g, Rectangle box)
    {
        String url = params().getDatabaseURL();
        if (url != null) {
            FontMetrics metrics = g.getFontMetrics();
            // Centres the baseline vertically: with a box 20 high and an ascent of 12, the text
            // sits at box.y + 15.
            g.drawString(url, box.x + 2, box.y + (box.height + metrics.getAscent()) / 2 - 1);
        }
    }

    public String getJavaInitializationString()
    {
        IlvJDBCDataSource.ConnectionParams p = params();
        // The canonical name writes the nested class with a dot rather than the binary '$' form,
        // so the expression compiles in generated source.
        return "new " + IlvJDBCDataSource.ConnectionParams.class.getCanonicalName() + "("
            + literal(p.getDatabaseURL()) + ", " + literal(p.getDriverClassname()) + ", "
            + literal(p.getUserName()) + ", " + literal(p.getPassword()) + ", "
            + literal(p.getQuery()) + ")";
    }

    private IlvJDBCDataSource.ConnectionParams params()
    {
        Object value = getValue();
        return value instanceof IlvJDBCDataSource.ConnectionParams
            ? (IlvJDBCDataSource.ConnectionParams) value
            : new IlvJDBCDataSource.ConnectionParams(null, null, null, null, null);
    }

    /**
     * Quotes a string as a Java literal, escaping double quotes, backslashes, newlines, carriage
     * returns and tabs; a"b\c becomes "a\"b\\c", and null becomes the bare word null.
     */
    private static String literal(String s)
    {
        if (s == null)
            return "null";
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\')
                b.append('\\').append(c);
            else if (c == '\n')
                b.append("\\n");
            else if (c == '\r')
                b.append("\\r");
            else if (c == '\t')
                b.append("\\t");
            else
                b.append(c);
        }
        return b.append('"').toString();
    }
}
