/*
 * Runs the whole translator as a user would. The helpers here are shared with
 * IlvTranslationRulesTest. translate parses a sheet, builds a new DOM holding only an SVG root,
 * then runs the rule translation followed by the import translation. config returns the first
 * element with a given tag in the document's config namespace. children lists the names one level
 * down. The tests cover the shape of the skeleton, how the legend takes the chart's background, a
 * browser-dependent script, errors naming a line, and @import rules turned into stylesheet
 * processing instructions.
 */
package ilog.views.chart.rwc.styling;

import static org.junit.Assert.*;

import ilog.views.util.css.parser.Rule;
import ilog.views.util.css.parser.StyleSheet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * The jobs of the translator, through IlvTranslator as a user calls it.
 */
public class IlvTranslatorTest
{
    /**
     * One rule for each main target, a per-point data style, a gradient the plot background points
     * to, and an import.
     */
    static final String SHEET = "@import url(base.css);\n"
        + "chart { background: #eee; }\n"
        + "chartArea { plotBackground: url(#bg); margins: \"5,10,0,20\"; }\n"
        + "yAxis { reversed: true; }\n"
        + "legend { foreground: black; }\n"
        + "series[name='A'] { color1: red; } series[name='B'] { color1: blue; }\n"
        + "series[name='B'] point[index='2'] { visible: false; }\n"
        + "linearGradient#bg { stops: \"0 white, 1 black\"; }\n";

    static Document translate(String css, String userAgent) throws Exception
    {
        return translate(StyleSheet.parse(css).getRules(), userAgent);
    }

    static Document translate(Rule[] rules, String userAgent) throws Exception
    {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // The translator writes its output under this svg root.
        doc.appendChild(doc.createElementNS(IlvTranslationUtil.SVG_NS, "svg"));
        IlvTranslationContext ctx =
            IlvTranslator.createTranslationContext(rules, doc);
        // The user agent decides which variant of the script is written.
        ctx.setUserAgent(userAgent);
        // Rules come first, then imports; the imports become processing instructions ahead of the
        // root element.
        IlvTranslator.translateRules(ctx);
        IlvTranslator.translateImports(ctx);
        return doc;
    }

    static Element config(Document doc, String tag)
    {
        // Returns the first match in document order, or null when there is none.
        return (Element) doc.getElementsByTagNameNS(IlvTranslationUtil.getConfigNamespace(doc), tag).item(0);
    }

    /** The names of the element children, one level down. */
    static String children(Node n)
    {
        StringBuilder sb = new StringBuilder();
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling())
            sb.append(c.getLocalName()).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void translatesEachRuleOntoTheSkeleton() throws Exception
    {
        Document doc = translate(SHEET, "");
        Element chart = config(doc, "chart");
        // The svg root holds script, g and text.
        assertEquals("script g text", children(doc.getDocumentElement()));
        // The chart's parent holds defs, then chart.
        assertEquals("defs chart", children(chart.getParentNode()));
        assertEquals("area legend styling", children(chart));
        assertEquals("xgrid ygrid xscale yscale", children(config(doc, "area")));
        assertTrue(chart.getAttribute("style").contains("fill:#eeeeee"));
        assertEquals("fill:url(#bg)", config(doc, "area").getAttribute("plot-style"));
        assertEquals("5,10,0,20", config(doc, "area").getAttribute("margins"));
        assertEquals("true", config(doc, "yscale").getAttribute("reversed"));
        // No legend background: the chart's fills the legend.
        assertTrue(config(doc, "legend").getAttribute("style").contains("fill:#eeeeee"));
        // The gradient is the first element in defs, just before the chart.
        Element gradient = (Element) chart.getPreviousSibling().getFirstChild();
        assertEquals("bg", gradient.getAttribute("id"));
        assertEquals("stop stop", children(gradient));
        assertEquals("series series", children(config(doc, "styling")));
        Element b = (Element) config(doc, "styling").getLastChild();
        assertEquals("condition point", children(b));
        assertEquals("display:none", ((Element) b.getLastChild()).getAttribute("style"));
        // A background set on the legend itself wins over the chart's.
        String legend = config(translate(SHEET + "legend { background: rgb(0, 255, 0) }", ""),
                               "legend").getAttribute("style");
        assertTrue(legend, legend.contains("fill:#00ff00"));
        // After a url() chart background, the legend takes no colour from the chart.
        legend = config(translate("chart { background: red; background: url(#g) }", ""), "legend")
            .getAttribute("style");
        assertFalse(legend, legend.contains("fill"));
    }

    @Test
    public void firefox15GetsTheDelayedScript() throws Exception
    {
        // Only the Firefox 1.5 agent gets the script deferred with setTimeout. Version 10 does
        // not, so the match is on the whole version, not its leading "1".
        String delayed = translate("", "Mozilla/5.0 (X11) Gecko Firefox/1.5.0.1")
            .getDocumentElement().getFirstChild().getTextContent();
        String direct = translate("", "Mozilla/5.0 (X11) Gecko Firefox/10.0")
            .getDocumentElement().getFirstChild().getTextContent();
        assertTrue(delayed.contains("setTimeout"));
        assertFalse(direct.contains("setTimeout"));
    }

    @Test
    public void badColourFailsWithItsLineAndNoRulesLeaveTheSkeleton() throws Exception
    {
        try {
            translate("chart { background: red; }\n\nlegend {\n  background: reddish; }", "");
            fail();
        } catch (IlvTranslationException ex) {
            assertTrue(ex.getMessage().endsWith("(line 3)"));
            assertTrue(ex.getMessage().contains("reddish"));
        }
        // An empty sheet leaves only area and legend under chart, an empty defs, and the default
        // legend style.
        Document doc = translate("", "");
        assertEquals("area legend", children(config(doc, "chart")));
        assertEquals("", children(config(doc, "chart").getPreviousSibling()));
        assertEquals("shape-rendering:optimizeSpeed", config(doc, "legend").getAttribute("style"));
    }

    @Test
    public void importsAreReferencedAsStyleSheets() throws Exception
    {
        // Both url() and string imports become processing instructions, in sheet order, before the
        // root. The & in the href is written as &amp;.
        Document doc = translate("@import url(base.css);\n@import \"a&b.css\";\nchart {}", "");
        ProcessingInstruction first = (ProcessingInstruction) doc.getFirstChild();
        assertEquals("xml-stylesheet", first.getTarget());
        assertEquals("type=\"text/css\" href=\"base.css\"", first.getData());
        assertEquals("type=\"text/css\" href=\"a&amp;b.css\"",
                     ((ProcessingInstruction) first.getNextSibling()).getData());
        assertSame(doc.getDocumentElement(), first.getNextSibling().getNextSibling());
    }
}
