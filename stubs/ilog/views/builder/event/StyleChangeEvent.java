// Small stand-in for the maker's chart designer, which is not available here.
// A style change made by a designer control: CSS properties, each with its new value as CSS text.
package ilog.views.builder.event;

import ilog.views.util.css.parser.Declaration;

import java.util.EventObject;

/**
 * Sets the given CSS properties to the given values, written as CSS text.
 */
public class StyleChangeEvent extends EventObject
{
    private final String[] properties;
    private final String[] values;

    /**
     * Creates an event that sets one property.
     */
    public StyleChangeEvent(Object source, String property, String value)
    {
        this(source, new String[] { property }, new String[] { value });
    }

    /**
     * Creates an event that sets properties[i] to values[i].
     */
    public StyleChangeEvent(Object source, String[] properties, String[] values)
    {
        super(source);
        if (properties.length != values.length)
            throw new IllegalArgumentException("one value is needed for each property");
        this.properties = properties.clone();
        this.values = values.clone();
    }

    /**
     * Creates an event that sets the properties of the declarations to their values. The target
     * and the rule are not used by this stand-in.
     */
    public StyleChangeEvent(Object source, Object target, Declaration[] declarations, Object rule)
    {
        this(source, propertiesOf(declarations), valuesOf(declarations));
    }

    static String[] propertiesOf(Declaration[] declarations)
    {
        String[] properties = new String[declarations.length];
        for (int i = 0; i < declarations.length; i++)
            properties[i] = declarations[i].getProperty();
        return properties;
    }

    private static String[] valuesOf(Declaration[] declarations)
    {
        String[] values = new String[declarations.length];
        for (int i = 0; i < declarations.length; i++)
            values[i] = declarations[i].getValue();
        return values;
    }

    /**
     * Returns the names of the properties changed.
     */
    public String[] getProperties()
    {
        return properties.clone();
    }

    /**
     * Returns the CSS text of the new values, in the order of the properties.
     */
    public String[] getValues()
    {
        return values.clone();
    }

    /**
     * A style change that removes the properties, whatever values it carries.
     */
    public static class Remove extends StyleChangeEvent
    {
        /**
         * Creates an event that removes the given properties.
         */
        public Remove(Object source, String[] properties)
        {
            super(source, properties, new String[properties.length]);
        }

        /**
         * Creates an event that removes the properties of the declarations.
         */
        public Remove(Object source, Object target, Declaration[] declarations, Object rule)
        {
            this(source, propertiesOf(declarations));
        }
    }
}
