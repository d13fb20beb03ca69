package ilog.views.chart.rwc.internal.xml.output;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX content handler that writes the events it receives as XML text. It writes no XML
 * declaration: the caller writes one before startDocument if it wants one.
 */
public class ContentHandlerOutput
    extends DefaultHandler
{
    private final Writer writer;
    private final int indent;
    private final char quote;
    private int depth;
    private boolean startTagOpen;
    private boolean hasChildElements;

    /**
     * @param writer Where the text goes.
     * @param indent The number of spaces added per nesting level; 0 writes everything on one line.
     * @param quote The character that encloses attribute values, ' or ".
     */
    public ContentHandlerOutput(Writer writer, int indent, char quote)
    {
        this.writer = writer;
        this.indent = indent;
        this.quote = quote;
    }

    public void startDocument() throws SAXException
    {
        depth = 0;
        startTagOpen = false;
    }

    public void endDocument() throws SAXException
    {
        try {
            writer.flush();
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    public void startElement(String uri, String localName, String qName, Attributes atts)
        throws SAXException
    {
        closeStartTag();
        newLine();
        StringBuilder b = new StringBuilder();
        b.append('<').append(name(localName, qName));
        for (int i = 0; atts != null && i < atts.getLength(); i++) {
            b.append(' ').append(name(atts.getLocalName(i), atts.getQName(i))).append('=')
                .append(quote).append(escape(atts.getValue(i), true)).append(quote);
        }
        write(b.toString());
        startTagOpen = true;
        hasChildElements = false;
        depth++;
    }

    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        depth--;
        if (startTagOpen) {
            write("/>");
            startTagOpen = false;
        } else {
            if (hasChildElements)
                newLine();
            write("</" + name(localName, qName) + ">");
        }
        hasChildElements = true;
    }

    public void characters(char[] ch, int start, int length) throws SAXException
    {
        closeStartTag();
        write(escape(new String(ch, start, length), false));
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException
    {
        characters(ch, start, length);
    }

    private void closeStartTag() throws SAXException
    {
        if (startTagOpen) {
            write(">");
            startTagOpen = false;
        }
    }

    private void newLine() throws SAXException
    {
        if (indent > 0) {
            StringBuilder b = new StringBuilder("\n");
            for (int i = 0; i < depth * indent; i++)
                b.append(' ');
            write(b.toString());
        }
    }

    private static String name(String localName, String qName)
    {
        return (qName != null && qName.length() > 0) ? qName : localName;
    }

    /**
     * Escapes the markup characters; in attribute values the quote characters and line breaks
     * too.
     */
    private String escape(String s, boolean attribute)
    {
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '<': b.append("&lt;"); break;
            case '>': b.append("&gt;"); break;
            case '&': b.append("&amp;"); break;
            case '"': b.append(attribute ? "&quot;" : "\""); break;
            case '\'': b.append(attribute ? "&apos;" : "'"); break;
            case '\n': b.append(attribute ? "&#10;" : "\n"); break;
            case '\r': b.append("&#13;"); break;
            case '\t': b.append(attribute ? "&#9;" : "\t"); break;
            default: b.append(c);
            }
        }
        return b.toString();
    }

    private void write(String s) throws SAXException
    {
        try {
            writer.write(s);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }
}
