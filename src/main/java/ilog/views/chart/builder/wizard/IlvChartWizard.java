/*
 * Holds the chart wizard's pages and is where the pages' style contributions meet the chart. The
 * constructor records the chart's style sheet and unconstrained rendering type before any page
 * runs, then registers the pages in order. addPage copies each page into pageOrder so that
 * contributions can be replayed in that order. Pages share the chosen data source through the
 * Context object. Each setStyleSheet call rebuilds the whole sheet from the recorded base, so
 * contributions never pile up on one another.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPage;
import ilog.views.builder.IlvBuilder;
import ilog.views.builder.wizard.IlvBuilderWizard;
import ilog.views.chart.IlvChart;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.IlvResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * The chart wizard: it builds a chart step by step. The first page chooses where the data comes
 * from (an XML file or a database), the mapping page says which columns make which data sets,
 * and the rendering type page chooses how the chart draws them; Finish is on from that page.
 * <p>
 * Each page may contribute a style sheet ({@link #setStyleSheet}); the chart is styled with the
 * style sheet it had at the start followed by the contributions in page order.
 */
public class IlvChartWizard extends IlvBuilderWizard
{
    /** The name of the mapping page. */
    public static final String MAPPING_PAGE = "Wizard_Mapping_Page";

    /**
     * What the pages share.
     */
    public static class Context
    {
        /** The data source chosen so far, or null. */
        public IlvDataSourceDescriptor descriptor;
    }

    private final IlvChart chart;
    private final Context context = new Context();
    /**
     * Keeps the registration order, because the styleSheets map has no order of its own.
     */
    private final List<IlvWizardPage> pageOrder = new ArrayList<IlvWizardPage>();
    private final Map<IlvWizardPage, String> styleSheets = new HashMap<IlvWizardPage, String>();
    /**
     * Captured once, before any page contributes, so every rebuild starts from the chart's own
     * sheet and not from one that is already styled.
     */
    private final String baseStyleSheet;
    private final int baseRenderingType;

    /**
     * Creates a wizard that builds the given chart, for a designer (null for none).
     */
    public IlvChartWizard(IlvBuilder builder, IlvChart chart)
    {
        super(builder);
        this.chart = chart;
        baseStyleSheet = chart.getStyleSheet();
        baseRenderingType = chart.getUnconstrainedRenderingType();
        addPage(new IlvDataConnectionPage());
        // Next on the XML connection page goes straight to the mapping page.
        IlvXMLConnectionPage xmlPage = new IlvXMLConnectionPage();
        xmlPage.setNextPageName(MAPPING_PAGE);
        addPage(xmlPage);
        addPage(new IlvJDBCConnectionPage());
        addPage(new IlvDataMappingPage());
        addPage(new IlvRenderingTypePage());
    }

    /**
     * Returns the message of a key from the wizard's bundle, or the key when it has none.
     */
    public static String getMessage(String key)
    {
        // A missing key returns the key itself, so a missing bundle entry shows up as its name and
        // does not stop the wizard.
        try {
            return IlvResourceUtil.getString(key, IlvChartWizard.class, IlvLocaleUtil.getCurrentLocale());
        } catch (MissingResourceException ex) {
            return key;
        }
    }

    /**
     * Returns the chart the wizard builds.
     */
    public IlvChart getChart()
    {
        return chart;
    }

    /**
     * Returns what the pages share.
     */
    public Context getContext()
    {
        return context;
    }

    @Override
    public void addPage(IlvWizardPage page)
    {
        super.addPage(page);
        pageOrder.add(page);
    }

    /**
     * Sets the style sheet contributed by a page, replacing its earlier one; null clears it. The
     * chart is put back to its rendering type at the start, then styled with its own style sheet
     * and every contribution, in page order.
     */
    public void setStyleSheet(IlvWizardPage page, String css)
    {
        if (css == null)
            styleSheets.remove(page);
        else
            styleSheets.put(page, css);
        // Example: a base sheet "A", a first page contributing "B" and a later page contributing
        // "C" give "A\nB\nC". With no base, the leading newline is removed by trim.
        StringBuilder sheet = new StringBuilder(baseStyleSheet != null ? baseStyleSheet : "");
        for (IlvWizardPage p : pageOrder) {
            if (styleSheets.containsKey(p))
                sheet.append('\n').append(styleSheets.get(p));
        }
        // The rendering type is reset before restyling, so the result depends only on the current
        // contributions and not on what an earlier sheet set.
        chart.setRenderingType(baseRenderingType);
        chart.setStyleSheet(sheet.toString().trim());
    }
}
