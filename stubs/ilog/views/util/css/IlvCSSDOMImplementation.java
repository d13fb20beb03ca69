// Small stand-in for the maker's CSS library, which is not available here.
// It makes the declarations that style editors send as style changes.
package ilog.views.util.css;

import ilog.views.util.css.parser.Declaration;

/**
 * Creates the CSS objects that editors hand to the styling engine.
 */
public class IlvCSSDOMImplementation
{
    /**
     * Returns a new declaration of the property with an empty value; the caller sets the
     * value with {@link Declaration#setValue}.
     */
    public Declaration createDeclaration(String property)
    {
        return new Declaration(property, "");
    }
}
