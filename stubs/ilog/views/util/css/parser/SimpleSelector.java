// Small stand-in for the maker's CSS library, which is not available here.
// It holds one compound part of a selector, such as series[name='A'].hot, and how it is
// joined to the part before it.
package ilog.views.util.css.parser;

/**
 * One part of a {@link Selector}: an element type (null for any type), an id, classes,
 * attribute conditions and pseudo-classes, all of which an object must satisfy, and the
 * combinator that relates the object to the one matched by the part before:
 * <code>' '</code> a descendant of it, <code>'&gt;'</code> a child of it,
 * <code>'+'</code> its next sibling, <code>'~'</code> a later sibling, and
 * <code>0</code> for the first part.
 */
public class SimpleSelector
{
    private static final String[] NONE = new String[0];

    private final char combinator;
    private final String type;
    private final String id;
    private final String[] classes;
    private final AttributeCondition[] attributes;
    private final String[] pseudoClasses;

    /**
     * Creates the part; null arrays stand for empty ones.
     */
    public SimpleSelector(char combinator, String type, String id, String[] classes,
                          AttributeCondition[] attributes, String[] pseudoClasses)
    {
        this.combinator = combinator;
        this.type = type;
        this.id = id;
        this.classes = classes == null ? NONE : classes;
        this.attributes = attributes == null ? new AttributeCondition[0] : attributes;
        this.pseudoClasses = pseudoClasses == null ? NONE : pseudoClasses;
    }

    /**
     * Returns how this part relates to the part before: ' ', '&gt;', '+', '~', or 0.
     */
    public char getCombinator()
    {
        return combinator;
    }

    /**
     * Returns the element type, such as "series", or null when any type matches.
     */
    public String getType()
    {
        return type;
    }

    /**
     * Returns the id that <code>#id</code> requires, or null.
     */
    public String getID()
    {
        return id;
    }

    /**
     * Returns the classes that <code>.class</code> requires.
     */
    public String[] getCSSClasses()
    {
        return classes;
    }

    /**
     * Returns the attribute conditions.
     */
    public AttributeCondition[] getAttributes()
    {
        return attributes;
    }

    /**
     * Returns the pseudo-classes, such as "first-child", without the colon.
     */
    public String[] getPseudoClasses()
    {
        return pseudoClasses;
    }

    /**
     * Returns the CSS specificity of this part: 10000 for an id, 100 for each class,
     * attribute condition and pseudo-class, and 1 for a type.
     */
    public int getSpecificity()
    {
        return (id != null ? 10000 : 0)
            + 100 * (classes.length + attributes.length + pseudoClasses.length)
            + (type != null ? 1 : 0);
    }

    /**
     * Returns the part as CSS text, without its combinator.
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(type != null ? type : "*");
        if (id != null)
            sb.append('#').append(id);
        for (String c : classes)
            sb.append('.').append(c);
        for (AttributeCondition a : attributes)
            sb.append(a);
        for (String p : pseudoClasses)
            sb.append(':').append(p);
        return sb.toString();
    }
}
