// Small stand-in for the maker's CSS library, which is not available here.
// It holds one attribute condition of a selector, such as [name='A'].
package ilog.views.util.css.parser;

/**
 * An attribute condition: the attribute name, the CSS operator and the value it compares
 * with. The operator is null for <code>[name]</code> (the attribute is present), else one
 * of <code>=</code>, <code>~=</code> (one of the space separated words), <code>|=</code>
 * (equal or followed by "-"), <code>^=</code>, <code>$=</code>, <code>*=</code> (starts
 * with, ends with, contains).
 */
public class AttributeCondition
{
    private final String name;
    private final String operator;
    private final String value;

    /**
     * Creates the condition; operator and value are null for a presence test.
     */
    public AttributeCondition(String name, String operator, String value)
    {
        this.name = name.intern();
        this.operator = operator;
        this.value = value;
    }

    /**
     * Returns the attribute name, interned so that it can be compared with literals.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the operator, or null when the condition only tests presence.
     */
    public String getOperator()
    {
        return operator;
    }

    /**
     * Returns the value compared with, or null when the condition only tests presence.
     */
    public String getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return operator == null ? "[" + name + "]"
                                : "[" + name + operator + "'" + Rule.escape(value) + "']";
    }
}
