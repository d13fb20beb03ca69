// Small stand-in for the maker's CSS library, which is not available here.
// It holds one rule of a style sheet: its selectors, its declarations and its line.
package ilog.views.util.css.parser;

/**
 * A rule of a style sheet, as {@link StyleSheet#parse} reads it: the selectors of
 * <code>a, b { ... }</code>, its declarations in order, and the line on which it starts.
 * An <code>@import</code> of the sheet is a rule too, with no selector and no declaration,
 * whose {@link #getImport} gives the URI; code that walks the selectors passes over it.
 */
public class Rule
{
    private final Selector[] selectors;
    private final Declaration[] declarations;
    private final String importURI;
    private final int lineNumber;

    /**
     * Creates a style rule.
     */
    public Rule(Selector[] selectors, Declaration[] declarations, int lineNumber)
    {
        this(selectors, declarations, null, lineNumber);
    }

    /**
     * Creates the rule of an <code>@import</code> of the URI.
     */
    public Rule(String importURI, int lineNumber)
    {
        this(new Selector[0], new Declaration[0], importURI, lineNumber);
    }

    private Rule(Selector[] selectors, Declaration[] declarations, String importURI,
                 int lineNumber)
    {
        this.selectors = selectors;
        this.declarations = declarations;
        this.importURI = importURI;
        this.lineNumber = lineNumber;
    }

    /**
     * Returns the selectors; the rule applies to an object that one of them matches.
     */
    public Selector[] getSelectors()
    {
        return selectors;
    }

    /**
     * Returns the declarations, in the order of the sheet.
     */
    public Declaration[] getDeclarations()
    {
        return declarations;
    }

    /**
     * Returns the URI of an <code>@import</code> rule, or null for a style rule.
     */
    public String getImport()
    {
        return importURI;
    }

    /**
     * Returns the line of the style sheet on which the rule starts, counted from 1.
     */
    public int getLineNumber()
    {
        return lineNumber;
    }

    /**
     * Returns the text with backslashes, quotes and control characters written as CSS hex
     * escapes (<code>'</code> as <code>\27 </code>), so that it
     * can stand between quotes in a selector or a value: <code>series[name='"
     * + Rule.escape(name) + "']</code> matches the series of that name, whatever it holds.
     */
    public static String escape(String text)
    {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c < ' ' || c == 0x7f)
                sb.append('\\').append(Integer.toHexString(c)).append(' ');
            else
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Returns the rule as CSS text.
     */
    @Override
    public String toString()
    {
        if (importURI != null)
            return "@import url('" + escape(importURI) + "');";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectors.length; i++)
            sb.append(i == 0 ? "" : ", ").append(selectors[i]);
        sb.append(" {");
        for (Declaration d : declarations)
            sb.append(' ').append(d).append(';');
        return sb.append(" }").toString();
    }
}
