// Small stand-in for the maker's CSS library, which is not available here.
// It declares the model through which a CSS engine reads the objects that style sheet rules
// are matched against: an application model of attribute values, and a tree of typed objects.
package ilog.views.util.css;

/**
 * Application defined values for CSS: the attribute values that an attribute condition such
 * as <code>[name='A']</code> tests. A matcher asks {@link #getValue} for the text an operator
 * compares, and {@link #getValueAsObject} when it needs the typed value.
 */
public interface IlvCSSModel
{
    /**
     * Returns the value of the attribute of the object as text, or null when the object has
     * no such attribute.
     */
    String getValue(Object object, String attribute);

    /**
     * Returns the value of the attribute of the object (a String, Number, Boolean...), or
     * null when the object has no such attribute.
     */
    Object getValueAsObject(Object object, String attribute);

    /**
     * A tree of objects seen by CSS, like the elements of a document. A simple selector
     * (see <code>ilog.views.util.css.parser.SimpleSelector</code>) matches an object when its
     * type equals {@link #getType} (or the selector names no type), its id equals
     * {@link #getID}, each of its classes is one of {@link #getCSSclasses}, and each of its
     * attribute conditions holds for {@link #getValue}. The combinators of a selector walk
     * up the tree through {@link #getParent}.
     */
    interface Tree extends IlvCSSModel
    {
        /**
         * Returns the element type of the object, the name that a type selector such as
         * <code>series</code> tests.
         */
        String getType(Object object);

        /**
         * Returns the id of the object, the name that <code>#id</code> tests, or null.
         */
        String getID(Object object);

        /**
         * Returns the CSS classes of the object separated by spaces, the names that
         * <code>.class</code> tests, or null.
         */
        String getCSSclasses(Object object);

        /**
         * Returns the parent of the object, or null for the root.
         */
        Object getParent(Object object);
    }
}
