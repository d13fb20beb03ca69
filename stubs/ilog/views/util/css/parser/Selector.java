// Small stand-in for the maker's CSS library, which is not available here.
// It holds one selector of a rule, such as "series[name='A'] point".
package ilog.views.util.css.parser;

/**
 * A selector: its parts from left to right. The last part, the subject, is the object the
 * rule styles; each earlier part matches an object related to the next part's one by that
 * part's combinator. For <code>series[name='A'] point</code> the subject is
 * <code>point</code> and <code>series[name='A']</code> must match one of its ancestors.
 * Rules are applied in increasing {@link #getSpecificity} order and, at equal specificity,
 * in the order of the style sheet, so that a later one wins.
 */
public class Selector
{
    private final SimpleSelector[] parts;

    /**
     * Creates a selector from its parts, from left to right.
     */
    public Selector(SimpleSelector[] parts)
    {
        this.parts = parts;
    }

    /**
     * Returns the parts, from left to right.
     */
    public SimpleSelector[] getSimpleSelectors()
    {
        return parts;
    }

    /**
     * Returns the last part, the one that matches the styled object.
     */
    public SimpleSelector getSubject()
    {
        return parts[parts.length - 1];
    }

    /**
     * Returns the sum of the specificities of the parts.
     */
    public int getSpecificity()
    {
        int s = 0;
        for (SimpleSelector p : parts)
            s += p.getSpecificity();
        return s;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        for (SimpleSelector p : parts) {
            if (p.getCombinator() == ' ')
                sb.append(' ');
            else if (p.getCombinator() != 0)
                sb.append(' ').append(p.getCombinator()).append(' ');
            sb.append(p);
        }
        return sb.toString();
    }
}
