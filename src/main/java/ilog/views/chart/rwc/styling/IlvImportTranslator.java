/*
 * Reads the import URIs from the translation context and writes each into the target document as a
 * stylesheet processing instruction; the document must already have its root element, since every
 * instruction is inserted in front of it.
 */
package ilog.views.chart.rwc.styling;

import org.w3c.dom.Document;

/**
 * References the style sheets that the translated sheet imports from the SVG document: each
 * <code>@import</code> becomes an <code>xml-stylesheet</code> processing instruction of type
 * text/css before the root element, in the order of the sheet, so that the browser loads
 * the imported sheet for the document.
 */
public class IlvImportTranslator
{
    /**
     * Translates the imports of the stylesheet.
     */
    public static void translate(IlvTranslationContext context)
    {
        Document document = context.getDocument();
        for (String uri : context.getImports()) {
            // The ampersand is escaped first so that the entities added after it are not escaped
            // again; "a&b.css" becomes href="a&amp;b.css".
            String href = uri.replace("&", "&amp;").replace("\"", "&quot;")
                .replace("<", "&lt;").replace(">", "&gt;");
            document.insertBefore(document.createProcessingInstruction(
                                      "xml-stylesheet", "type=\"text/css\" href=\"" + href + "\""),
                                  document.getDocumentElement());
        }
    }
}
