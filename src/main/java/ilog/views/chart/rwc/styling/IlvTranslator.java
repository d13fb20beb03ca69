package ilog.views.chart.rwc.styling;

import ilog.views.chart.rwc.styling.visitor.IlvAxisRuleVisitor;
import ilog.views.chart.rwc.styling.visitor.IlvChartAreaRuleVisitor;
import ilog.views.chart.rwc.styling.visitor.IlvChartGridRuleVisitor;
import ilog.views.chart.rwc.styling.visitor.IlvChartLegendRuleVisitor;
import ilog.views.chart.rwc.styling.visitor.IlvChartRuleVisitor;
import ilog.views.chart.rwc.styling.visitor.IlvChartScaleRuleVisitor;
import ilog.views.chart.rwc.styling.visitor.IlvObjectDefinitionRuleVisitor;
import ilog.views.chart.rwc.styling.visitor.IlvPointRuleVisitor;
import ilog.views.chart.rwc.styling.visitor.IlvSeriesRuleVisitor;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.IlvResourceUtil;
import ilog.views.util.css.parser.Rule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;

/**
 * This class is able to translate a .css configuration file to an SVG one
 */
public class IlvTranslator {

    /**
     * List of visitors for chart styling.
     */
    private static List chartVisitors;

    /**
     * List of visitors for the translation of definitions.
     */
    private static List definitionVisitors;

    /**
     * List of visitors for the translation of data styling.
     */
    private static List seriesVisitors;

    /**
     * Static initializer.
     */
    static {
        // instantiate the visitors used by the chart styling
        chartVisitors = new ArrayList();
        // Visitors run in list order, and each visitor sees every rule before the next visitor
        // starts, so this order is the order in which the chart, area, scales, axes, grids and
        // legend are translated.
        chartVisitors.add(new IlvChartRuleVisitor());
        chartVisitors.add(new IlvChartAreaRuleVisitor());
        chartVisitors.add(new IlvChartScaleRuleVisitor());
        chartVisitors.add(new IlvAxisRuleVisitor());
        chartVisitors.add(new IlvChartGridRuleVisitor());
        chartVisitors.add(new IlvChartLegendRuleVisitor());

        // instantiate the visitors used by the definitions
        definitionVisitors = new ArrayList();
        // Definition visitors run first in translateRules, before any configuration element is
        // built.
        definitionVisitors.add(new IlvObjectDefinitionRuleVisitor());

        // instantiate the visitors used by the data styling
        seriesVisitors = new ArrayList();
        // Series and point visitors run before IlvDataStylingTranslator.translate in
        // translateDataStyling.
        seriesVisitors.add(new IlvSeriesRuleVisitor());
        seriesVisitors.add(new IlvPointRuleVisitor());
    }

    /**
     * Constructs a translation context for the conversion of a set of rules
     * into a DOM.
     * @param rules The list of rules.
     * @param document The DOM document.
     * @return The constructed translation context.
     */
    public static IlvTranslationContext createTranslationContext(Rule rules[], Document document){
        return new IlvTranslationContext(rules, document);
    }

    /**
     * Translates rules in their associate DOM document.
     * This method translates:
     *
     * <ul>
     * <li>the chart</li>
     * <li>the chart area</li>
     * <li>the x and y grids</li>
     * <li>the x and y scales</li>
     * <li>the legend</li>
     * <li>all the data styling info</li>
     * <li>the definitions</li>
     * </ul>
     *
     * @param context The context that contains the rules, the dom and all
     * other necessary information for the translation.
     * @throws IlvTranslationException If a problem occurs during the
     * translation.
     */
    public static void translateRules(IlvTranslationContext context) throws IlvTranslationException {
        // Order matters: translateConfiguration appends the skeleton whose "legend" and "chart"
        // elements postProcessConfiguration and translateDefinitions look up.
        // postProcessConfiguration also runs after the chart visitors, so context properties they
        // store are visible there. Imports are not translated here; translateImports is called
        // separately.
        preprocessDefinitions(context);
        translateConfiguration(context);
        postProcessConfiguration(context);
        translateDataStyling(context);
        translateDefinitions(context);
    }

    /**
     * Translates the imports of the stylesheet.
     * @param context The context that contains the rules, the dom and all
     * other necessary information for the translation.
     */
    public static void translateImports(IlvTranslationContext context) {
        IlvImportTranslator.translate(context);
    }

    /**
     * Pre-process stylesheet definitions.
     */
    protected static void preprocessDefinitions(IlvTranslationContext context) throws IlvTranslationException {
        runVisitors(definitionVisitors, context);
    }

    /**
     * Translates the rules for the configuration.
     */
    protected static void translateConfiguration(IlvTranslationContext context) throws IlvTranslationException {
        // insert the skeleton of the svg file
        appendConfigurationSkeleton(context.getDocument(), context);
        // translate the rules for the configuration
        runVisitors(chartVisitors, context);
    }

    /**
     * Post-process configuration.
     */
    protected static void postProcessConfiguration(IlvTranslationContext context) throws IlvTranslationException {
        Document document = context.getDocument();
        // Takes the first "legend" element in the config namespace; the skeleton appends exactly
        // one.
        Element legend =
            (Element) document.getElementsByTagNameNS("http://xmlns.ilog.com/JViews/RichWebChartConfig", "legend")
                 .item(0);
        String legendbackground = (String) context.getProperty("Legend.background");
        String chartbackground = (String) context.getProperty("Chart.background");
        // An explicit legend background wins. The chart background is only the fallback, and with
        // neither set the legend fill is left unchanged.
        if(legendbackground != null){
            IlvTranslationUtil.setColor(legend, "style", "fill", "fill-opacity", legendbackground);
        } else if(chartbackground != null){
            IlvTranslationUtil.setColor(legend, "style", "fill", "fill-opacity", chartbackground);
        }
    }

    /**
     * Inserts into the document the basic elements for the configuration.
     */
    private static void appendConfigurationSkeleton(Document document, IlvTranslationContext context) {
        Element rootGroup = document.getDocumentElement();
        Element script = document.createElementNS("http://www.w3.org/2000/svg", "script");
        script.setAttributeNS(null, "type", "text/ecmascript");
        // Firefox 1.x user agents build the IlvChart from a 1 ms timeout instead of directly in
        // the onload handler. "Firefox/1.5" matches; "Firefox/10.0" does not, because the text
        // must be "1." exactly.
        if (context.getUserAgent().indexOf("Firefox/1.") >= 0) {
            script.appendChild(document.createCDATASection("function rwcinit(evt) {" +
                                "var fRef = function() {" +
                                "  new IlvChart(evt.target);" +
                                "};\n" +
                                "setTimeout(fRef, 1);}"));
        } else {
            script.appendChild(document.createCDATASection("function rwcinit(evt) {" +
                                "new IlvChart(evt.target);" +
                                "}"));
        }
        rootGroup.appendChild(script);
        Element group = document.createElementNS("http://www.w3.org/2000/svg", "g");
        // Calls the rwcinit function defined by the script element, which is appended to the root
        // before this group.
        group.setAttributeNS(null, "onload", "rwcinit(evt)");
        Element root = document.createElementNS("http://xmlns.ilog.com/JViews/RichWebChartConfig", "chart");
        root.setAttribute("style", "shape-rendering:optimizeSpeed;text-rendering:optimizeSpeed");
        Element chartArea = document.createElementNS("http://xmlns.ilog.com/JViews/RichWebChartConfig", "area");
        Element chartLegend = document.createElementNS("http://xmlns.ilog.com/JViews/RichWebChartConfig", "legend");
        chartLegend.setAttribute("style", "shape-rendering:optimizeSpeed");
        chartLegend.setAttribute("items-style", "text-rendering:optimizeSpeed");
        Element xScale = document.createElementNS("http://xmlns.ilog.com/JViews/RichWebChartConfig", "xscale");
        Element yScale = document.createElementNS("http://xmlns.ilog.com/JViews/RichWebChartConfig", "yscale");
        Element xGrid = document.createElementNS("http://xmlns.ilog.com/JViews/RichWebChartConfig", "xgrid");
        Element yGrid = document.createElementNS("http://xmlns.ilog.com/JViews/RichWebChartConfig", "ygrid");
        //Create the waiting message
        Element waitingNode = document.createElementNS("http://www.w3.org/2000/svg", "text");
        waitingNode.setAttributeNS(null, "id", "jvrcwaiting");
        waitingNode.setAttributeNS(null, "x", "50%");
        waitingNode.setAttributeNS(null, "y", "50%");
        waitingNode.setAttributeNS(null, "text-anchor", "middle");
        waitingNode.setAttributeNS(null, "font-size", "14px");
        waitingNode.appendChild(document.createTextNode(IlvResourceUtil.getString("rwc.waiting.msg",
                IlvTranslator.class, IlvLocaleUtil.getCurrentLocale())));
        // Resulting tree: root > script, g[onload] > chart > (area > xgrid, ygrid, xscale,
        // yscale), legend; the waiting text follows the group as a sibling.
        rootGroup.appendChild(group);
        rootGroup.appendChild(waitingNode);
        group.appendChild(root);
        root.appendChild(chartArea);
        chartArea.appendChild(xGrid);
        chartArea.appendChild(yGrid);
        chartArea.appendChild(xScale);
        chartArea.appendChild(yScale);
        root.appendChild(chartLegend);
    }

    /**
     * Translates the rules for the data styling
     */
    protected static void translateDataStyling(IlvTranslationContext context) throws IlvTranslationException {
        runVisitors(seriesVisitors, context);
        IlvDataStylingTranslator.translate(context);

    }


    /**
     * Inserts the object definitions into the "defs" element of the SVG
     * document.
     * @param context The rwc translation context.
     */
    protected static void translateDefinitions(IlvTranslationContext context) {
        Document document = context.getDocument();
        Element root = (Element) document.getElementsByTagNameNS("http://xmlns.ilog.com/JViews/RichWebChartConfig",
                         "chart").item(0);
        Element def = document.createElementNS("http://www.w3.org/2000/svg", "defs");
        // The defs element goes inside the onload group, just before the chart element, so
        // definitions precede the chart in document order.
        root.getParentNode().insertBefore(def, root);
        Map map = context.getExportedObjects();
        // Definitions are appended in the map's own iteration order.
        Iterator it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry = (Map.Entry)it.next();
            // Appending a DocumentFragment moves its children into defs and leaves the fragment
            // empty, so each exported fragment can be appended only once.
            def.appendChild((DocumentFragment)entry.getValue());
        }
    }

    /**
     * Runs a list of visitors across the current set of rules.
     * @param visitors the list of visitors.
     * @param context the translation context.
     * @throws IlvTranslationException in case of error.
     */
    private static void runVisitors(List visitors, IlvTranslationContext context) throws IlvTranslationException{
        Rule rules[] = context.getRules();
        // With no rules, no visitor runs and nothing is reported.
        if(rules != null){
            for(Iterator it = visitors.iterator(); it.hasNext();){
                IlvRuleVisitor visitor = (IlvRuleVisitor)it.next();
                for(int i = 0; i < rules.length; i++){
                    try{
                        visitor.visit(rules[i], context);
                    } catch(IlvTranslationException ex){
                        // The first failing rule stops the whole pass. The exception is tagged
                        // with that rule's line number and rethrown; other exception types
                        // propagate without a line.
                        ex.setLine(rules[i].getLineNumber());
                        throw ex;
                    }
                }
            }
        }
    }

}
