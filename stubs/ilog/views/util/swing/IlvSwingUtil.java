// Small stand-in for the maker's utility library, which is not available here.
// It shows errors to the user and gives the locale of Swing components.
package ilog.views.util.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class IlvSwingUtil
{
    /**
     * Shows the message of the exception in an error dialog over the component. Without a
     * display, the message is printed on the error stream instead.
     */
    public static void showErrorDialog(Component parent, Exception ex)
    {
        String message = ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString();
        if (GraphicsEnvironment.isHeadless())
            System.err.println("Error: " + message);
        else
            JOptionPane.showMessageDialog(parent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns the locale that new Swing components take.
     */
    public static Locale getDefaultLocale()
    {
        return JComponent.getDefaultLocale();
    }
}
