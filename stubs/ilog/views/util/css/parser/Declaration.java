// Small stand-in for the maker's CSS library, which is not available here.
// It holds one "property: value" pair of a style sheet rule.
package ilog.views.util.css.parser;

/**
 * One declaration of a rule. The value is text: a quoted string reads without its quotes
 * (<code>renderingType: "BAR"</code> gives <code>BAR</code>), a colour written
 * <code>#rgb</code>, <code>#rrggbb</code> or <code>rgb()</code> of three integers reads
 * <code>#rrggbb</code>, and the terms of a
 * list read joined by single spaces, with no space around commas and slashes
 * (<code>margins: 5, 10, 0, 20</code> gives <code>5,10,0,20</code>).
 */
public class Declaration
{
    private final String property;
    private String value;

    /**
     * Creates a declaration of the property with the value.
     */
    public Declaration(String property, String value)
    {
        this.property = property;
        this.value = value;
    }

    /**
     * Returns the property name, such as <code>color1</code>.
     */
    public String getProperty()
    {
        return property;
    }

    /**
     * Returns the value as text.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets the value as text.
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        return property + ": " + value;
    }
}
