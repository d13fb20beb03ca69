// Small stand-in for the maker's application framework, which is not available here.
// It holds the colours its applications share.
package ilog.views.applications.util;

import java.awt.Color;

public class IlvApplicationsUtil
{
    /**
     * The dark blue of separators and headings.
     */
    public static final Color ILOG_DARK_BLUE = new Color(0, 51, 102);
}
