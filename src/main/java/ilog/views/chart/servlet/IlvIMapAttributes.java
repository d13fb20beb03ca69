package ilog.views.chart.servlet;

/**
 * The attributes of one graphic object of a hit map, as an image map area has them: a title, an
 * ALT text and extra attributes, each one possibly null.
 * @see IlvChartHitmapAccumulator#addToolTip(IlvIMapAttributes)
 */
public interface IlvIMapAttributes
{
    /** Returns the title, shown at the top of the tool tip. */
    String getTitle();

    /** Returns the ALT text, shown in the body of the tool tip. */
    String getALT();

    /** Returns the script text of the object's entry in the extensions array, or null. */
    String getExtraAttributes();
}
