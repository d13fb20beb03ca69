/*
 * Applies a CSS style sheet to one chart and keeps the resulting styles for its data sets and
 * points. setStyleSheet parses the text, applies the chart, renderer and area rules straight onto
 * those objects through ChartTree, then builds an IlvDataSetStyleAllRenderers per data set through
 * its DataSetPointCSSModel. Matching runs right to left over a selector's parts with matches and
 * matchesPart, and setProperty turns each declaration into a bean property call through toValue.
 * The support hangs on the chart as a client property, and a listener on the data source styles
 * data sets added later with the rules last parsed.
 */
package ilog.views.chart.styling;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvAbstractDataSource;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetEvent;
import ilog.views.chart.data.IlvDataSetListener;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.data.IlvDataSource;
import ilog.views.css.model.chart.bean.IlvDataSetStyleAllRenderers;
import ilog.views.util.beans.editor.IlvColorPropertyEditor;
import ilog.views.util.css.IlvCSSModel;
import ilog.views.util.css.parser.AttributeCondition;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.css.parser.Selector;
import ilog.views.util.css.parser.SimpleSelector;
import ilog.views.util.css.parser.StyleSheet;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Stroke;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

/**
 * Applies a style sheet to a chart; one support styles one chart. The rules are matched
 * against the chart (type "chart"), its renderers ("chartRenderer"), its area ("chartArea"),
 * and each data set ("series") and data point ("point") of its data source, through
 * {@link IlvDataSetStyle.DataSetPointCSSModel}: by type, id (the component, renderer or data set
 * name), classes (of data sets, IlvDataSetProperty.getCSSClasses) and attributes (of data sets
 * and points: name, index, x, y, label...). The matching rules are applied in increasing
 * specificity, in the order of the sheet at equal specificity. Each declaration sets the bean
 * property of its name through the editor its property descriptor names, else by the property
 * type. Errors are reported with their line and do not stop the styling.
 */
public class IlvStylingSupport
{
    /**
     * Client property key shared by the constructor and get; a second support built for the same
     * chart replaces the first under this key.
     */
    private static final String KEY = "IlvStylingSupport";

    /** The model of application defined values for CSS, or null. */
    public IlvCSSModel cssModel;
    /** The object the application model is asked about, or null. */
    public Object rootObject;
    private final IlvChart chart;
    /**
     * Keyed by identity, so two data sets that are equal but distinct keep separate styles.
     */
    private final Map<IlvDataSet, IlvDataSetStyle> styles = new IdentityHashMap<IlvDataSet, IlvDataSetStyle>();
    /**
     * Error texts already printed since the last setStyleSheet; reportError uses it to print each
     * text once.
     */
    private final List<String> errors = new ArrayList<String>();
    /** The rules of the style sheet (null for none), and the data source they style. */
    private Rule[] rules;
    /**
     * Kept so that setStyleSheet can detach the listener from the old source after the chart's
     * source is replaced.
     */
    private IlvDataSource source;
    /** Styles the data sets the source adds (as a table source does when its table changes). */
    private final IlvDataSetListener listener = new IlvDataSetListener() {
        public void dataSetChanged(IlvDataSetEvent e)
        {
            // Removed data sets lose their style; added ones are styled only while a non-empty
            // sheet has been parsed, since rules stays null otherwise.
            if (e.getType() == IlvDataSetEvent.DATA_SET_REMOVED) {
                styles.remove(e.getDataSet());
            } else if (e.getType() == IlvDataSetEvent.DATA_SET_ADDED && rules != null) {
                style(e.getDataSet());
            }
        }
    };

    /**
     * Creates the support that styles a chart, and registers it on the chart.
     * @param cssModel Used to provide application defined values for CSS; may be null.
     */
    public IlvStylingSupport(IlvChart chart, IlvCSSModel cssModel, Object rootObject)
    {
        this.chart = chart;
        this.cssModel = cssModel;
        this.rootObject = rootObject;
        // After this call get(chart) returns this support.
        chart.putClientProperty(KEY, this);
    }

    /**
     * Returns the support that styles the chart, or null.
     */
    public static IlvStylingSupport get(IlvChart chart)
    {
        return chart == null ? null : (IlvStylingSupport) chart.getClientProperty(KEY);
    }

    /**
     * Applies a style sheet to a chart, through its support (created when it has none and the
     * sheet is not empty).
     */
    public static void apply(IlvChart chart, String css)
    {
        IlvStylingSupport s = get(chart);
        // With no support and empty text nothing is created; an existing support given empty text
        // still runs setStyleSheet, which clears its data set styles.
        if (s != null || (css != null && css.length() > 0)) {
            (s != null ? s : new IlvStylingSupport(chart, null, null)).setStyleSheet(css);
        }
    }

    public IlvChart getChart()
    {
        return chart;
    }

    /** Returns the style of a data set, or null when none is registered. */
    public IlvDataSetStyle getDataSetStyle(IlvDataSet dataSet)
    {
        return styles.get(dataSet);
    }

    /** Registers the style of a data set; null removes it. */
    public void setDataSetStyle(IlvDataSet dataSet, IlvDataSetStyle style)
    {
        if (style == null) {
            styles.remove(dataSet);
        } else {
            styles.put(dataSet, style);
        }
        chart.repaint();
    }

    /**
     * Reports an error of the style sheet, on the error stream, once for each text.
     */
    protected void reportError(int line, String message)
    {
        // The line is part of the text, so the same message from two different rules is printed
        // twice, once for each line.
        String text = "line " + line + ": " + message;
        if (errors.contains(text)) {
            return; // the same declaration failing on another data set or point
        }
        errors.add(text);
        System.err.println("Style sheet error, " + text);
    }

    /**
     * Applies a style sheet: the chart rules first (so that a rendering type makes the renderers
     * the renderer rules style), then the renderer and area rules, then builds a new style for
     * each data set of the chart's data source, and for each data set the source adds later.
     * Null or empty text only drops the data set styles.
     */
    public void setStyleSheet(String css)
    {
        // All state of the previous sheet is dropped first, so styles never mix two sheets and
        // rules stays null if the new text is empty.
        errors.clear();
        styles.clear();
        rules = null;
        // The listener is detached before the chart's current source is read, so a source the
        // chart no longer uses stops reaching style().
        if (source instanceof IlvAbstractDataSource) {
            ((IlvAbstractDataSource) source).removeDataSourceListener(listener);
        }
        source = chart.getDataSource();
        if (source instanceof IlvAbstractDataSource) {
            ((IlvAbstractDataSource) source).addDataSourceListener(listener);
        }
        // The listener is still attached here, but with rules null it only removes styles, it
        // never builds any.
        if (css == null || css.trim().length() == 0) {
            chart.repaint();
            return;
        }
        // The parser takes no #rrggbbaa colour: such values are quoted first (in blocks only, not
        // in id selectors nor in quoted lists), and read by IlvColorPropertyEditor.parseColor.
        String text = css.replaceAll("(#[0-9a-fA-F]{8})(?=\\s*(;[^{}]*)?(\\}|$))(?=([^\"]*\"[^\"]*\")*[^\"]*$)",
                                     "\"$1\"");
        // The regex quotes a #rrggbbaa only when the next non-blank text is a ';' or a '}' (with
        // no brace between) or the end, and when an even number of double quotes follows; so
        // "fill: #ff000080;" gets quotes, while an id selector followed by '{' and a value already
        // inside quotes are left unchanged.
        StyleSheet sheet = StyleSheet.parse(text);
        // Parse errors are reported but do not stop the rules that did parse from being applied.
        for (StyleSheet.ParseError e : sheet.getErrors()) {
            reportError(e.getLineNumber(), e.getMessage());
        }
        rules = sheet.getRules();
        ChartTree tree = new ChartTree();
        apply(rules, tree, chart, chart);
        // The renderers are read after the chart rules ran, so they are the ones those rules left
        // on the chart.
        for (IlvChartRenderer r : chart.getRenderers()) {
            apply(rules, tree, r, r);
        }
        apply(rules, tree, chart.getChartArea(), chart.getChartArea());
        // A null source styles nothing; the count is read on every pass.
        for (int i = 0; source != null && i < source.getDataSetCount(); i++) {
            style(source.getDataSet(i));
        }
        // Revalidate as well as repaint, since fonts, borders or insets set by the rules can
        // change sizes.
        chart.revalidate();
        chart.repaint();
    }

    /**
     * Builds the style of a data set (an {@link IlvDataSetStyleAllRenderers}) and of each of its
     * points that some rule matches.
     */
    private void style(IlvDataSet ds)
    {
        // Each data set gets a new style object, built with the chart's main renderer and this
        // support.
        IlvDataSetStyle style = new IlvDataSetStyleAllRenderers(ds, chart.getRenderer(), this);
        IlvDataSetStyle.DataSetPointCSSModel model = style.getCSSModel();
        apply(rules, model, ds, style);
        // The per-point loop runs only when some selector could select a point, which avoids a
        // style object per point for sheets without one.
        boolean points = hasSubject(rules, "point");
        for (int k = 0; points && k < ds.getDataCount(); k++) {
            IlvDataSetPoint p = new IlvDataSetPoint(ds, k);
            // Points the model to point k, so type, id and attributes of the next matching
            // describe that point.
            model.setDataPoint(p);
            IlvDataPointStyle ps = new IlvDataPointStyle(ds, chart.getRenderer());
            // Only points that some rule matched get an entry, keyed by index.
            if (apply(rules, model, p, ps)) {
                style.getPointStyles().put(k, ps);
            }
        }
        // Clears the current point so the model goes back to describing the data set.
        model.setDataPoint(null);
        styles.put(ds, style);
    }

    /**
     * Only the subject, the last part of each selector, is checked; a missing type or "*" counts
     * as any type, so such a rule also turns on the per-point loop.
     */
    private static boolean hasSubject(Rule[] rules, String type)
    {
        for (Rule r : rules) {
            for (Selector s : r.getSelectors()) {
                String t = s.getSubject().getType();
                if (t == null || t.equals("*") || t.equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Applies to a bean the declarations of the rules whose selectors match an object of a
     * model, in increasing specificity. Returns whether a rule matched.
     */
    private boolean apply(Rule[] rules, IlvCSSModel.Tree model, Object object, Object bean)
    {
        // Each entry holds the best specificity with which a rule matched and the rule's index.
        List<int[]> matched = new ArrayList<int[]>();
        for (int i = 0; i < rules.length; i++) {
            int best = -1;
            for (Selector s : rules[i].getSelectors()) {
                SimpleSelector[] parts = s.getSimpleSelectors();
                // Specificity is compared first, so a selector that could not raise best is never
                // matched.
                if (s.getSpecificity() > best && matches(model, parts, parts.length - 1, object)) {
                    best = s.getSpecificity();
                }
            }
            if (best >= 0) {
                matched.add(new int[] { best, i });
            }
        }
        // Sorts by specificity and then by index, so later declarations override earlier ones: a
        // rule at index 0 with specificity 10 and one at index 3 with specificity 1 apply as 3
        // then 0, and rule 0's values stay.
        Collections.sort(matched, new Comparator<int[]>() {
            public int compare(int[] a, int[] b) {
                return a[0] != b[0] ? a[0] - b[0] : a[1] - b[1];
            }
        });
        for (int[] m : matched) {
            for (Declaration d : rules[m[1]].getDeclarations()) {
                // Each declaration is tried on its own, so one failing value leaves the others of
                // the rule applied.
                try {
                    setProperty(bean, d.getProperty(), d.getValue());
                } catch (Exception ex) {
                    // Reflection wraps what the setter throws; the cause is unwrapped so the
                    // report shows the setter's own message.
                    Throwable t = ex instanceof InvocationTargetException ? ex.getCause() : ex;
                    reportError(rules[m[1]].getLineNumber(), d.getProperty() + ": " + d.getValue() + ": "
                                + (t.getMessage() != null ? t.getMessage() : t.toString()));
                }
            }
        }
        return !matched.isEmpty();
    }

    /**
     * Returns whether the parts of a selector up to <code>i</code> match an object: part i
     * matches it, and the parts before match its parent (combinator '&gt;') or an ancestor
     * (' '). Sibling combinators never match: a point is the only child of its data set.
     */
    static boolean matches(IlvCSSModel.Tree model, SimpleSelector[] parts, int i, Object object)
    {
        // Matching goes right to left: part i must match the object before any ancestor is looked
        // at.
        if (!matchesPart(model, parts[i], object)) {
            return false;
        }
        if (i == 0) {
            return true;
        }
        char c = parts[i].getCombinator();
        // The loop only runs for ' ' and '>': a descendant combinator keeps climbing the parents,
        // a child combinator gives up after the direct parent. For "chart chartRenderer" against a
        // renderer, part 1 matches the renderer and its parent, the chart, matches part 0.
        for (Object p = model.getParent(object); p != null && (c == ' ' || c == '>'); p = model.getParent(p)) {
            if (matches(model, parts, i - 1, p)) {
                return true;
            } else if (c == '>') {
                break;
            }
        }
        return false;
    }

    private static boolean matchesPart(IlvCSSModel.Tree model, SimpleSelector part, Object object)
    {
        String type = part.getType();
        // Any pseudo-class makes a part fail, whatever the object.
        if ((type != null && !type.equals("*") && !type.equals(model.getType(object)))
            || (part.getID() != null && !part.getID().equals(model.getID(object)))
            || part.getPseudoClasses().length > 0) {
            return false;
        }
        String classes = model.getCSSclasses(object);
        // The object's classes are split on whitespace, and every class of the part must be among
        // them; a null class string counts as no classes.
        List<String> have = Arrays.asList(classes == null ? new String[0] : classes.trim().split("\\s+"));
        if (!have.containsAll(Arrays.asList(part.getCSSClasses()))) {
            return false;
        }
        // Every attribute condition of the part must hold.
        for (AttributeCondition a : part.getAttributes()) {
            if (!test(a.getOperator(), model.getValue(object, a.getName()), a.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tests an attribute value (null when absent) with a CSS operator: null (present), "=",
     * "~=" (one of the words), "|=" (equal or followed by "-"), "^=", "$=", "*=".
     */
    static boolean test(String operator, String value, String wanted)
    {
        // A null operator means a presence test: true when the attribute has any value; an absent
        // attribute fails every operator.
        if (value == null || operator == null) {
            return value != null;
        }
        // Only the first character of the operator is read, so "=" and anything unknown fall to
        // equality; e.g. "~=" with "a b" and "b" is true, "|=" with "en-US" and "en" is true.
        switch (operator.charAt(0)) {
        case '~': return Arrays.asList(value.trim().split("\\s+")).contains(wanted);
        case '|': return value.equals(wanted) || value.startsWith(wanted + "-");
        case '^': return value.startsWith(wanted);
        case '$': return value.endsWith(wanted);
        case '*': return value.contains(wanted);
        default: return value.equals(wanted);
        }
    }

    /**
     * Sets a bean property from the text of a declaration.
     * @throws Exception when the bean has no such writable property or the text does not
     * convert.
     */
    static void setProperty(Object bean, String name, String text) throws Exception
    {
        for (PropertyDescriptor pd : Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors()) {
            // The first descriptor with this name and a setter is used; a read-only property falls
            // through to the "unknown property" error.
            if (pd.getName().equals(name) && pd.getWriteMethod() != null) {
                pd.getWriteMethod().invoke(bean, toValue(pd, text));
                return;
            }
        }
        throw new IllegalArgumentException("unknown property");
    }

    /**
     * Converts the text of a declaration (quotes taken off) to a value of a property. Colours
     * read as CSS writes them (a name, #rgb, #rrggbb, #rrggbbaa, rgb() or rgba()); then the editor
     * of the descriptor reads the text; without one, insets read "top,left,bottom,right" (empty
     * for null), fonts the form of Font.decode, strokes a line width, and the other types go to
     * the editor the PropertyEditorManager finds (numbers may end in "px" or "%").
     * @throws IllegalArgumentException when the text does not convert.
     */
    static Object toValue(PropertyDescriptor pd, String text) throws Exception
    {
        Class<?> type = pd.getPropertyType();
        String t = text.trim();
        // One pair of matching quotes is taken off, which undoes the quoting of #rrggbbaa colours;
        // e.g. 'x' becomes x, while a single quote character alone is kept.
        if (t.length() > 1 && (t.charAt(0) == '"' || t.charAt(0) == '\'') && t.charAt(t.length() - 1) == t.charAt(0)) {
            t = t.substring(1, t.length() - 1);
        }
        // An empty colour sets null; any colour except one starting with "gradient(" goes to
        // parseColor, and a gradient goes on to the editor below.
        boolean colour = type == Color.class || type == Paint.class;
        if (colour && t.length() == 0) {
            return null;
        } else if (colour && !t.startsWith("gradient(")) {
            return IlvColorPropertyEditor.parseColor(t);
        }
        Class<?> ec = pd.getPropertyEditorClass();
        // A new editor instance is created from the descriptor's class on every call.
        PropertyEditor editor = ec != null ? (PropertyEditor) ec.newInstance() : null;
        if (editor == null && type == Insets.class) {
            if (t.length() == 0) {
                return null;
            }
            // Splits on commas and blanks, so "1, 2 3,4" gives Insets(1, 2, 3, 4).
            String[] p = t.split("[,\\s]+");
            if (p.length != 4) {
                throw new IllegalArgumentException("four margins expected");
            }
            return new Insets(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]),
                              Integer.parseInt(p[3]));
        } else if (editor == null && type == Border.class) {
            return toBorder(t);
        } else if (editor == null && type == Font.class) {
            return Font.decode(t);
        } else if (editor == null && type == Stroke.class) {
            // A trailing "px" is dropped, so "2px" gives a stroke 2.0 wide.
            return new BasicStroke(Float.parseFloat(t.replaceFirst("px$", "")));
        } else if (editor == null) {
            editor = PropertyEditorManager.findEditor(type);
            if (Number.class.isAssignableFrom(type) || (type.isPrimitive() && type != boolean.class)) {
                // A unit is dropped only after a digit, so "50%" reads 50 (not 0.5), and text such
                // as "px" alone reaches the editor unchanged.
                t = t.replaceFirst("(?<=\\d)(px|%)$", "");
            }
        }
        if (editor == null) {
            throw new IllegalArgumentException("no conversion to " + type.getSimpleName());
        }
        editor.setAsText(t);
        return editor.getValue();
    }

    /**
     * Reads a border: "none", "groove" (etched), "outset" or "inset" (bevels), or
     * "&lt;n&gt;px solid &lt;colour&gt;" (a line).
     * @throws IllegalArgumentException for other text.
     */
    static Border toBorder(String t)
    {
        // The pattern is only used for text that is none of the keywords; e.g. "2px solid red"
        // gives a 2-pixel LineBorder in parseColor("red").
        Matcher m = Pattern.compile("(\\d+)px\\s+solid\\s+(.+)").matcher(t);
        switch (t) {
        // "none" gives null, so the property is set to no border.
        case "none": return null;
        case "groove": return BorderFactory.createEtchedBorder();
        case "outset": return BorderFactory.createRaisedBevelBorder();
        case "inset": return BorderFactory.createLoweredBevelBorder();
        default:
            if (!m.matches()) {
                throw new IllegalArgumentException("Not a border: " + t);
            }
            return new LineBorder(IlvColorPropertyEditor.parseColor(m.group(2)), Integer.parseInt(m.group(1)));
        }
    }

    /**
     * The objects of the chart seen by CSS: the chart, its parent, and its renderers and area.
     * Their id is their name; their other attributes come from the application model.
     */
    private class ChartTree implements IlvCSSModel.Tree
    {
        public String getType(Object o)
        {
            // Any object that is neither the chart nor its area is taken as a renderer.
            return o == chart ? "chart" : o == chart.getChartArea() ? "chartArea" : "chartRenderer";
        }

        public String getID(Object o)
        {
            return o instanceof Component ? ((Component) o).getName() : ((IlvChartRenderer) o).getName();
        }

        public String getCSSclasses(Object o)
        {
            // No classes, so a selector with a class never matches the chart, its area or a
            // renderer.
            return null;
        }

        public String getValue(Object o, String attribute)
        {
            // The object is ignored: every attribute has one value for all these objects, asked of
            // the application model about rootObject.
            return cssModel == null ? null : cssModel.getValue(rootObject, attribute);
        }

        public Object getValueAsObject(Object o, String attribute)
        {
            return cssModel == null ? null : cssModel.getValueAsObject(rootObject, attribute);
        }

        public Object getParent(Object o)
        {
            // The chart is the root and the direct parent of everything else, so "chart >
            // chartArea" and "chart chartRenderer" both match.
            return o == chart ? null : chart;
        }
    }
}
