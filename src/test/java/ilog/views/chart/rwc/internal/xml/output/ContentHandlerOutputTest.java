package ilog.views.chart.rwc.internal.xml.output;

import static org.junit.Assert.*;

import java.io.StringWriter;

import org.junit.Test;
import org.xml.sax.helpers.AttributesImpl;

public class ContentHandlerOutputTest
{
    @Test
    public void escapesTextAndAttributesAndIndents() throws Exception
    {
        StringWriter w = new StringWriter();
        ContentHandlerOutput out = new ContentHandlerOutput(w, 2, '\'');
        AttributesImpl atts = new AttributesImpl();
        atts.addAttribute("", "a", "a", "CDATA", "<'\"&\n\u0001>");
        out.startDocument();
        out.startElement("", "r", "r", atts);
        out.startElement("", "e", "e", new AttributesImpl());
        char[] text = "x<y & 'c' \"d\"]]>".toCharArray();
        out.characters(text, 0, text.length);
        out.endElement("", "e", "e");
        out.startElement("", "f", "f", null);
        out.endElement("", "f", "f");
        out.endElement("", "r", "r");
        out.endDocument();
        assertEquals("\n<r a='&lt;&apos;&quot;&amp;&#10;\uFFFD&gt;'>"
                     + "\n  <e>x&lt;y &amp; 'c' \"d\"]]&gt;</e>\n  <f/>\n</r>", w.toString());
    }
}
