// Small stand-in for the maker's CSS library, which is not available here.
// It reads style sheet text into rules; the parsing itself is done by the served SAC CSS
// parser (net.sourceforge.cssparser), whose selectors and values are turned into this
// package's plain objects.
package ilog.views.util.css.parser;

import com.steadystate.css.parser.HandlerBase;
import com.steadystate.css.parser.SACParserCSS3;
import com.steadystate.css.parser.selectors.GeneralAdjacentSelectorImpl;
import com.steadystate.css.parser.selectors.PrefixAttributeConditionImpl;
import com.steadystate.css.parser.selectors.SubstringAttributeConditionImpl;
import com.steadystate.css.parser.selectors.SuffixAttributeConditionImpl;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.css.sac.CSSParseException;
import org.w3c.css.sac.CombinatorCondition;
import org.w3c.css.sac.Condition;
import org.w3c.css.sac.ConditionalSelector;
import org.w3c.css.sac.DescendantSelector;
import org.w3c.css.sac.ElementSelector;
import org.w3c.css.sac.InputSource;
import org.w3c.css.sac.LangCondition;
import org.w3c.css.sac.LexicalUnit;
import org.w3c.css.sac.Locator;
import org.w3c.css.sac.SACMediaList;
import org.w3c.css.sac.SelectorList;
import org.w3c.css.sac.SiblingSelector;

/**
 * A parsed style sheet: its rules in the order of the text (<code>@import</code>s
 * included, see {@link Rule}) and the errors met. Parsing goes on after an error, as CSS
 * wants: a malformed declaration or rule is dropped, the error is kept with its line, and
 * the rest of the sheet is read. A selector that uses a feature this package does not hold
 * (pseudo-elements, namespaces) is reported and dropped likewise.
 */
public class StyleSheet
{
    /**
     * An error met while parsing, with the line on which it was found.
     */
    public static class ParseError
    {
        private final int lineNumber;
        private final String message;

        ParseError(int lineNumber, String message)
        {
            this.lineNumber = lineNumber;
            this.message = message;
        }

        /**
         * Returns the line of the error, counted from 1.
         */
        public int getLineNumber()
        {
            return lineNumber;
        }

        /**
         * Returns what is wrong.
         */
        public String getMessage()
        {
            return message;
        }

        @Override
        public String toString()
        {
            return "line " + lineNumber + ": " + message;
        }
    }

    private final List<Rule> rules = new ArrayList<Rule>();
    private final List<ParseError> errors = new ArrayList<ParseError>();

    private StyleSheet()
    {
    }

    /**
     * Parses the text of a style sheet.
     */
    public static StyleSheet parse(String text)
    {
        StyleSheet sheet = new StyleSheet();
        Handler handler = sheet.new Handler();
        SACParserCSS3 parser = new SACParserCSS3();
        parser.setLocale(Locale.ENGLISH);
        parser.setDocumentHandler(handler);
        parser.setErrorHandler(handler);
        try {
            parser.parseStyleSheet(new InputSource(new StringReader(text)));
        } catch (IOException ex) {
            throw new IllegalStateException(ex); // a StringReader does not fail
        }
        return sheet;
    }

    /**
     * Returns the rules, in the order of the text.
     */
    public Rule[] getRules()
    {
        return rules.toArray(new Rule[rules.size()]);
    }

    /**
     * Returns the errors met, in the order of the text; none for a well formed sheet.
     */
    public ParseError[] getErrors()
    {
        return errors.toArray(new ParseError[errors.size()]);
    }

    /**
     * Receives the parser's events and builds the rules.
     */
    private class Handler extends HandlerBase
    {
        private List<Selector> selectors;
        private List<Declaration> declarations;
        private int line;

        @Override
        public void importStyle(String uri, SACMediaList media, String ns, Locator locator)
        {
            rules.add(new Rule(uri, locator.getLineNumber()));
        }

        @Override
        public void startSelector(SelectorList list, Locator locator)
        {
            line = locator.getLineNumber();
            selectors = new ArrayList<Selector>();
            declarations = new ArrayList<Declaration>();
            for (int i = 0; i < list.getLength(); i++) {
                List<SimpleSelector> parts =
                    new ArrayList<SimpleSelector>();
                try {
                    addParts(list.item(i), (char) 0, parts);
                    selectors.add(new Selector(parts.toArray(
                        new SimpleSelector[parts.size()])));
                } catch (IllegalArgumentException ex) {
                    errors.add(new ParseError(line, ex.getMessage()));
                }
            }
        }

        @Override
        public void property(String name, LexicalUnit value, boolean important, Locator locator)
        {
            // Declarations outside a style rule (@font-face, @page) are not kept.
            if (declarations != null)
                declarations.add(new Declaration(name, valueText(value)));
        }

        @Override
        public void endSelector(SelectorList list)
        {
            if (!selectors.isEmpty())
                rules.add(new Rule(selectors.toArray(new Selector[selectors.size()]),
                                   declarations.toArray(new Declaration[declarations.size()]),
                                   line));
            selectors = null;
            declarations = null;
        }

        @Override
        public void error(CSSParseException ex)
        {
            // The parser's message lists every token it expected; the first part is enough.
            String message = ex.getMessage().replaceFirst("\\s*Was expecting.*", "");
            if (message.indexOf('(') >= 0 && message.indexOf(')') < 0)
                message += ")";
            errors.add(new ParseError(ex.getLineNumber(), message));
        }

        @Override
        public void fatalError(CSSParseException ex)
        {
            error(ex);
        }

        @Override
        public void warning(CSSParseException ex)
        {
            // Warnings only say that the rule of the last error is skipped.
        }
    }

    /**
     * Adds the parts of a served-parser selector, left to right; the last one gets the
     * combinator.
     */
    private static void addParts(org.w3c.css.sac.Selector s, char combinator,
                                 List<SimpleSelector> parts)
    {
        switch (s.getSelectorType()) {
        case org.w3c.css.sac.Selector.SAC_DESCENDANT_SELECTOR:
        case org.w3c.css.sac.Selector.SAC_CHILD_SELECTOR:
            DescendantSelector d = (DescendantSelector) s;
            addParts(d.getAncestorSelector(), combinator, parts);
            addParts(d.getSimpleSelector(), s.getSelectorType()
                     == org.w3c.css.sac.Selector.SAC_CHILD_SELECTOR ? '>' : ' ', parts);
            return;
        case org.w3c.css.sac.Selector.SAC_DIRECT_ADJACENT_SELECTOR:
            SiblingSelector b = (SiblingSelector) s;
            addParts(b.getSelector(), combinator, parts);
            addParts(b.getSiblingSelector(),
                     b instanceof GeneralAdjacentSelectorImpl ? '~' : '+', parts);
            return;
        default:
            parts.add(part(s, combinator));
        }
    }

    /**
     * Converts a compound selector of the served parser.
     */
    private static SimpleSelector part(org.w3c.css.sac.Selector s,
                                                                   char combinator)
    {
        List<Condition> conditions = new ArrayList<Condition>();
        if (s.getSelectorType() == org.w3c.css.sac.Selector.SAC_CONDITIONAL_SELECTOR) {
            addConditions(((ConditionalSelector) s).getCondition(), conditions);
            s = ((ConditionalSelector) s).getSimpleSelector();
        }
        if (s.getSelectorType() != org.w3c.css.sac.Selector.SAC_ELEMENT_NODE_SELECTOR)
            throw new IllegalArgumentException("Unsupported selector: " + s);
        String type = ((ElementSelector) s).getLocalName();
        String id = null;
        List<String> classes = new ArrayList<String>();
        List<String> pseudo = new ArrayList<String>();
        List<AttributeCondition> attributes =
            new ArrayList<AttributeCondition>();
        for (Condition c : conditions) {
            String value = c instanceof org.w3c.css.sac.AttributeCondition
                ? ((org.w3c.css.sac.AttributeCondition) c).getValue()
                                                           : null;
            switch (c.getConditionType()) {
            case Condition.SAC_ID_CONDITION:
                id = value;
                break;
            case Condition.SAC_CLASS_CONDITION:
                classes.add(value);
                break;
            case Condition.SAC_PSEUDO_CLASS_CONDITION:
                pseudo.add(value);
                break;
            case Condition.SAC_LANG_CONDITION:
                pseudo.add("lang(" + ((LangCondition) c).getLang() + ")");
                break;
            case Condition.SAC_ATTRIBUTE_CONDITION:
            case Condition.SAC_ONE_OF_ATTRIBUTE_CONDITION:
            case Condition.SAC_BEGIN_HYPHEN_ATTRIBUTE_CONDITION:
                org.w3c.css.sac.AttributeCondition a = (org.w3c.css.sac.AttributeCondition) c;
                attributes.add(new AttributeCondition(
                    a.getLocalName(), value == null ? null : operator(c), value));
                break;
            default:
                throw new IllegalArgumentException("Unsupported selector condition: " + c);
            }
        }
        return new SimpleSelector(combinator, type, id,
            classes.toArray(new String[classes.size()]),
            attributes.toArray(new AttributeCondition[
                attributes.size()]),
            pseudo.toArray(new String[pseudo.size()]));
    }

    private static void addConditions(Condition c, List<Condition> conditions)
    {
        if (c.getConditionType() == Condition.SAC_AND_CONDITION) {
            addConditions(((CombinatorCondition) c).getFirstCondition(), conditions);
            addConditions(((CombinatorCondition) c).getSecondCondition(), conditions);
        } else {
            conditions.add(c);
        }
    }

    private static String operator(Condition c)
    {
        if (c instanceof PrefixAttributeConditionImpl)
            return "^=";
        if (c instanceof SuffixAttributeConditionImpl)
            return "$=";
        if (c instanceof SubstringAttributeConditionImpl)
            return "*=";
        if (c.getConditionType() == Condition.SAC_ONE_OF_ATTRIBUTE_CONDITION)
            return "~=";
        if (c.getConditionType() == Condition.SAC_BEGIN_HYPHEN_ATTRIBUTE_CONDITION)
            return "|=";
        return "=";
    }

    /**
     * Returns the text of a value, as {@link Declaration} describes it.
     */
    private static String valueText(LexicalUnit value)
    {
        StringBuilder sb = new StringBuilder();
        boolean glue = true;
        for (LexicalUnit u = value; u != null; u = u.getNextLexicalUnit()) {
            short t = u.getLexicalUnitType();
            boolean operator = t == LexicalUnit.SAC_OPERATOR_COMMA
                || t == LexicalUnit.SAC_OPERATOR_SLASH;
            if (!glue && !operator)
                sb.append(' ');
            glue = operator;
            if (t == LexicalUnit.SAC_STRING_VALUE)
                sb.append(u == value && u.getNextLexicalUnit() == null
                          ? u.getStringValue() : "\"" + Rule.escape(u.getStringValue()) + "\"");
            else if (t == LexicalUnit.SAC_RGBCOLOR && isHexColor(u.getParameters()))
                sb.append(hexColor(u.getParameters()));
            else
                sb.append(u.toString());
        }
        return sb.toString();
    }

    private static boolean isHexColor(LexicalUnit p)
    {
        int n = 0;
        for (; p != null; p = p.getNextLexicalUnit())
            if (p.getLexicalUnitType() == LexicalUnit.SAC_INTEGER)
                n++;
            else if (p.getLexicalUnitType() != LexicalUnit.SAC_OPERATOR_COMMA)
                return false;
        return n == 3;
    }

    private static String hexColor(LexicalUnit p)
    {
        StringBuilder sb = new StringBuilder("#");
        for (; p != null; p = p.getNextLexicalUnit())
            if (p.getLexicalUnitType() == LexicalUnit.SAC_INTEGER)
                sb.append(String.format("%02x", Math.max(0, Math.min(255, p.getIntegerValue()))));
        return sb.toString();
    }
}
