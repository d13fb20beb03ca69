/*
 * Tests the single steps of the CSS-to-SVG translation. These are colour parsing into a colour and
 * opacity pair in a style attribute, each rule kind's mapping of its declarations onto config
 * elements, and selectors turned into data styles. It also checks that the style sheet parser
 * keeps good rules around bad ones. Documents are built with the translate, config and children
 * helpers of IlvTranslatorTest. A bad value fails with an IlvTranslationException whose message
 * ends with the rule's line.
 */
package ilog.views.chart.rwc.styling;

import static ilog.views.chart.rwc.styling.IlvTranslatorTest.children;
import static ilog.views.chart.rwc.styling.IlvTranslatorTest.config;
import static ilog.views.chart.rwc.styling.IlvTranslatorTest.translate;
import static org.junit.Assert.*;

import ilog.views.util.css.parser.Rule;
import ilog.views.util.css.parser.StyleSheet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The colour parsing, each visitor's mapping and the style sheet parse the jobs rest on.
 */
public class IlvTranslationRulesTest
{
    @Test
    public void colours() throws Exception
    {
        // A bare element is enough here, as setColor only rewrites one of its attributes.
        Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
            .createElement("e");
        // Each case is input, expected hex colour and expected opacity. Percentages scale to 255,
        // so 50% gives 80. Out-of-range components clamp: 300 gives ff and -2 gives 00. The rgba
        // alpha and the eighth hex byte (80, giving 0.5) go to the opacity, and transparent is
        // black at opacity 0.
        String[][] cases = {
            { "Red", "#ff0000", "1" }, { "#0aF", "#00aaff", "1" }, { "#00AAFF", "#00aaff", "1" },
            { "rgb(100%, 50%, 0%)", "#ff8000", "1" }, { "rgb(300, -2, 16)", "#ff0010", "1" },
            { "rgba(0, 0, 255, 0.25)", "#0000ff", "0.25" }, { "#ff000080", "#ff0000", "0.5" },
            { "transparent", "#000000", "0" },
        };
        for (String[] c : cases) {
            // Reset for each case. The result shows the fill replaced where it stood, the stroke
            // kept, and the opacity property appended.
            e.setAttribute("style", "stroke:red;fill:blue");
            IlvTranslationUtil.setColor(e, "style", "fill", "fill-opacity", c[0]);
            assertEquals(c[0], "stroke:red;fill:" + c[1] + ";fill-opacity:" + c[2],
                         e.getAttribute("style"));
        }
        // The attribute is not reset here, so it still holds the last good case, transparent.
        for (String bad : new String[] { "reddish", "#ggg", "rgba(1,2,3)", "rgb(a, b, c)" }) {
            try {
                IlvTranslationUtil.setColor(e, "style", "fill", "fill-opacity", bad);
                fail(bad);
            } catch (IlvTranslationException ex) {
                // A rejected value leaves the attribute exactly as the previous good call set it.
                assertEquals("stroke:red;fill:#000000;fill-opacity:0", e.getAttribute("style"));
            }
        }
    }

    @Test
    public void eachVisitorMapsItsDeclarations() throws Exception
    {
        // One rule for each kind of target. The unknown declaration must be dropped without an
        // error.
        Document doc = translate("chart { foreground: red; font: italic bold 12px \"Times New Roman\","
            + " serif; antiAliasingText: true; renderingType: \"BAR\"; unknown: 1 }\n"
            + "chartArea { backgroundPaint: white; leftMargin: 4px }\n"
            + "scale { labelFont: Arial-BOLD-10; title: \"X and Y\" } xAxis { dataMax: 1e2 }\n"
            + "yGrid { minorStroke: 2; majorLineVisible: false }\n"
            + "legend { antiAliasing: true; visible: false; font: \"DejaVu Sans-BOLD-12\" }\n"
            + "series { lineStyle: 4, 2.0; endCap: CAP_ROUND; lineJoin: bevel; color2: #00f }", "");
        Element chart = config(doc, "chart");
        // antiAliasingText true gives text-rendering geometricPrecision. With no antiAliasing,
        // shape-rendering is optimizeSpeed. The font shorthand is split into family, size, weight
        // and style.
        assertEquals("shape-rendering:optimizeSpeed;text-rendering:geometricPrecision;color:#ff0000;"
                     + "font-family:\"Times New Roman\",serif;font-size:12px;font-weight:bold;"
                     + "font-style:italic", chart.getAttribute("style"));
        assertEquals("BAR", chart.getAttribute("renderingType"));
        assertFalse(chart.hasAttribute("unknown"));
        assertEquals("fill:#ffffff;fill-opacity:1", config(doc, "area").getAttribute("style"));
        assertEquals("4", config(doc, "area").getAttribute("leftMargin"));
        // The scale rule reaches both scales, while xAxis reaches only xscale; dataMax 1e2 is
        // written as 100.
        for (String scale : new String[] { "xscale", "yscale" }) {
            assertEquals("font-family:Arial;font-size:10px;font-weight:bold;font-style:normal",
                         config(doc, scale).getAttribute("label-style"));
            assertEquals("X and Y", config(doc, scale).getAttribute("title"));
        }
        assertEquals("100", config(doc, "xscale").getAttribute("dataMax"));
        assertFalse(config(doc, "yscale").hasAttribute("dataMax"));
        // A yGrid rule touches only ygrid. The minor stroke width becomes stroke-width in
        // minor-style.
        assertEquals("stroke-width:2", config(doc, "ygrid").getAttribute("minor-style"));
        assertEquals("false", config(doc, "ygrid").getAttribute("majorLineVisible"));
        assertFalse(config(doc, "xgrid").hasAttribute("majorLineVisible"));
        // antiAliasing true sets geometricPrecision for shapes, and visible false becomes
        // display:none. The "Name-STYLE-size" font form gives the same four font properties as the
        // shorthand.
        assertEquals("shape-rendering:geometricPrecision;display:none",
                     config(doc, "legend").getAttribute("style"));
        assertEquals("text-rendering:optimizeSpeed;font-family:DejaVu Sans;font-size:12px;"
                     + "font-weight:bold;font-style:normal",
                     config(doc, "legend").getAttribute("items-style"));
        // lineStyle 4, 2.0 becomes the dash array 4,2, CAP_ROUND becomes round, and color2 becomes
        // the stroke colour.
        assertEquals("stroke-dasharray:4,2;stroke-linecap:round;stroke-linejoin:bevel;"
                     + "stroke:#0000ff;stroke-opacity:1",
                     ((Element) config(doc, "series")).getAttribute("style"));
        for (String bad : new String[] { "chartArea { margins: \"1,2,3\" }",
                                         "xScale { majorTickSize: big }",
                                         "legend { visible: maybe }", "point { endCap: flat }",
                                         "chart { font: \"\" }" }) {
            try {
                translate(bad, "");
                fail(bad);
            } catch (IlvTranslationException ex) {
                assertTrue(ex.getMessage().endsWith("(line 1)"));
            }
        }
    }

    @Test
    public void selectorsBecomeDataStylesInCascadeOrder() throws Exception
    {
        // Rule.escape lets a name holding both kinds of quote sit inside a quoted attribute
        // selector, and the condition gets the name unescaped.
        String name = "it's \"A\"";
        Document doc = translate("series[name='" + Rule.escape(name) + "'] { color1: red }\n"
            + "series#B.hot[index] point[y^='1'], point { color1: blue }\n"
            + "series:hover { color1: green }\nseries { color1: black }", "");
        Element styling = config(doc, "styling");
        // Every series (specificity 1), then A (101), then B (10201).
        assertEquals("series series series", children(styling));
        Element all = (Element) styling.getFirstChild();
        // The all-series style takes its colour from the black rule. The blue goes on its point
        // child.
        assertEquals("fill:#000000;fill-opacity:1", all.getAttribute("style"));
        assertEquals("point", children(all));
        assertEquals("name=" + name + ";", conditions((Element) all.getNextSibling()));
        // The id gives name=B, the class gives class~=hot, and [index] gives a condition with no
        // operator or value. y^=1 comes from the nested point selector.
        assertEquals("name=B;class~=hot;index;y^=1;", conditions((Element) styling.getLastChild()));
    }

    private static String conditions(Element style)
    {
        StringBuilder sb = new StringBuilder();
        // getElementsByTagNameNS searches all descendants, so conditions of nested point styles
        // are included too.
        NodeList l = style.getElementsByTagNameNS(IlvTranslationUtil.getConfigNamespace(style.getOwnerDocument()), "condition");
        for (int i = 0; i < l.getLength(); i++) {
            Element c = (Element) l.item(i);
            sb.append(c.getAttribute("attribute")).append(c.getAttribute("operator"))
                .append(c.getAttribute("value")).append(';');
        }
        return sb.toString();
    }

    @Test
    public void malformedSheetKeepsItsGoodRulesAndReportsLines() throws Exception
    {
        StyleSheet sheet = StyleSheet.parse("chart { background: red; }\n"
            + "legend { foreground: ; font: 9px Arial }\n"
            + "}} p::before { a: b }\n"
            + "chartArea { plotBackground: blue }");
        assertEquals(3, sheet.getRules().length); // chart, legend, chartArea; p::before dropped
        String lines = "";
        for (StyleSheet.ParseError e : sheet.getErrors())
            lines += e.getLineNumber();
        assertEquals("2333", lines); // two "}", one ::before
        // The surviving chartArea rule keeps its source line, 4, for error messages.
        assertEquals(4, sheet.getRules()[2].getLineNumber());
        Document doc = translate(sheet.getRules(), "");
        // Rules after the broken ones still translate, and so does the legend font next to the
        // empty foreground.
        assertEquals("fill:#0000ff;fill-opacity:1", config(doc, "area").getAttribute("plot-style"));
        assertTrue(config(doc, "legend").getAttribute("items-style").contains("font-size:9px"));
    }
}
