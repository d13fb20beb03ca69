package ilog.views.chart.servlet;

/**
 * The attributes of one graphic object of a hit map, as an image map area has them: a title, an
 * ALT text, a link (HREF and target) and extra attributes, each one possibly null.
 * @see IlvChartHitmapAccumulator#addToolTip(IlvIMapAttributes)
 */
public interface IlvIMapAttributes
{
    /** Returns the title, shown at the top of the tool tip. */
    String getTitle();

    /** Returns the ALT text, shown in the body of the tool tip. */
    String getALT();

    /** Returns the URL the object links to, or null. */
    String getHREF();

    /** Returns the target frame of the link, or null. */
    String getTarget();

    /** Returns the script text of the object's entry in the extensions array, or null. */
    String getExtraAttributes();
}
