package ilog.views.chart.styling;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.data.IlvDataSetProperty;
import ilog.views.util.collections.internal.IlvIntToObjectHashMap;
import ilog.views.util.collections.internal.IlvIntToObjectMap;
import ilog.views.util.css.IlvCSSModel;
import ilog.views.util.swing.IlvSwingUtil;

import java.util.Locale;

/**
 * The common style for an {@link IlvDataSet}.
 */
public class IlvDataSetStyle extends IlvDataPointStyle  {

    /**
     * Created once in the constructor and bound to this style, so it always answers for this
     * style's data set.
     */
    private DataSetPointCSSModel cssModel;
    /**
     * These defaults hold until the setters are called. The setters store any value without
     * checking it.
     */
    private int renderingType = IlvChart.POLYLINE;
    private int labeling = IlvChartRenderer.NO_LABEL;
    private int labelLayout = IlvChartRenderer.OUTSIDE_LABEL_LAYOUT;
    /**
     * Shared results for an undefined or NaN Y value, so CSS sees NaN in both cases. nanString is
     * "NaN".
     */
    private static final Object nanObject = new Double(Double.NaN);
    private static final String nanString = String.valueOf(Double.NaN);
    
    
    /** Maps a data point index to a data point style. */
    private IlvIntToObjectMap<IlvDataPointStyle> pointStyles =
        new IlvIntToObjectHashMap<IlvDataPointStyle>();

    public IlvDataSetStyle(IlvDataSet dataSet,
                           IlvChartRenderer renderer) {
        // With no chart, CSS model or root object, the CSS model uses the default locale and has
        // no application values.
        this(dataSet, renderer, null, null, null);
    }
    
    public IlvDataSetStyle(IlvDataSet dataSet,
                           IlvChartRenderer renderer,
                           IlvStylingSupport support) {
        // support must not be null. Its chart, CSS model and root object feed the CSS model.
        this(dataSet, renderer, support.getChart(), support.cssModel, support.rootObject);
    }

    public IlvDataSetStyle(IlvDataSet dataSet,
                           IlvChartRenderer renderer,
                           IlvChart chart,
                           IlvCSSModel cssModel, // Used to provide application defined values for CSS
                           Object rootObject) {
        super(dataSet, renderer);
        // DataSetPointCSSModel is an inner class, so it reads _dataSet of this style.
        this.cssModel = new DataSetPointCSSModel(chart, cssModel, rootObject);
    }

    public DataSetPointCSSModel getCSSModel() {
        return cssModel;
    }

    /**
     * Returns the rendering type defining how to render the data points 
     * of this data set.
     */
    public final int getRenderingType() {
        return renderingType;
    }

    /**
     * Sets the rendering type defining how to render the data points 
     * of this data set.
     * @param renderingType the rendering type defining how to render the data points
     * of this data set.
     */
    public final void setRenderingType(int renderingType) {
        this.renderingType = renderingType;
    }

    /**
     * Returns the labeling mode for the data points
     * of this data set.
     */
    public final int getLabeling() {
        return labeling;
    }

    /**
     * Sets the labeling mode for the data points
     * of this data set.
     * @param labeling the labeling mode
     */
    public void setLabeling(int labeling) {
        this.labeling = labeling;
    }

    /**
     * Returns the label layout.
     */
    public final int getLabelLayout() {
        return labelLayout;
    }

    /**
     * Sets the label layout.
     *
     * @param layout The label layout.
     */
    public void  setLabelLayout(int layout) {
        labelLayout = layout;
    }
    
    /**
     * Returns -1 when there is no main renderer. Otherwise returns the position of the data set in
     * that renderer's data source.
     */
    int getSeriesIndex() {
        if (_mainRenderer != null) {
            return _mainRenderer.getDataSource().getDataSetIndex(_dataSet);
        } else {
            return -1;
        }
    }

    /**
    * Returns the IlvDataSetStyle for the given <code>dataSet</code>. 
    * <p>
    * If no IlvDataSetStyle is registered for the <code>dataSet</code>, this method returns <code>null</code>.
    * 
    * @param chart A chart.
    * @param dataSet A data set.
    * @return The chart style for the <code>dataSet</code>.
    */
    public static IlvDataSetStyle get(IlvChart chart, IlvDataSet dataSet) {
    	IlvStylingSupport ss = IlvStylingSupport.get(chart);
    	// Returns null when the chart is not styled through IlvStylingSupport.
    	return ss == null ? null : ss.getDataSetStyle(dataSet);
    }
    
    /**
     * Registers the specified data set style on the given <code>dataSet</code>. 
     * <p>
     * This method does nothing if the <code>chart</code> is not styled using a {@link IlvStylingSupport}.
     * 
     * @param chart A chart.
     * @param dataSet A data set.
     * @param style A data set style.
     */
    public static void set(IlvChart chart, IlvDataSet dataSet, IlvDataSetStyle style) {
    	IlvStylingSupport ss = IlvStylingSupport.get(chart);
    	if (ss != null) {
    		ss.setDataSetStyle(dataSet, style);
    	}
    }
    
    /**
     * Returns the map of data point styles to apply on specific points of the data set.
     * @return The map of data point styles to apply on specific points of the data set.
     */
    public final IlvIntToObjectMap<IlvDataPointStyle> getPointStyles() {
        // Returns the map held by this style, so changes made through it affect this style
        // directly.
        return pointStyles;
    }

    /**
     * Returns the data point style to apply on the point of the specified <code>index</code>.
     * This method returns <code>null</code> if no style was registered for this index.
     * @param index The index of a data point.
     * @return A data point style or <code>null</code>.
     */
    public final IlvDataPointStyle getPointStyle(int index) {
        return pointStyles == null ? null : pointStyles.get(index);
    }
    
    /**
     * Returns <code>true</code> if this style has an annotation
     * or holds at least one data point style.
     * @return A boolean.
     */
    public final boolean holdsAnnotation() {
        // An annotation on the series itself is enough. Otherwise any registered point style
        // counts, whether or not it is annotated.
        if (getAnnotation() != null) {
            return true;
        }
        return pointStyles != null && pointStyles.size() > 0;
    }
    
    /**
     * Data point CSS model.
     */
    public class DataSetPointCSSModel implements IlvCSSModel.Tree {

        /**
         * Tree seen by CSS: the data set is the root, typed "series", and at most one point, set
         * by setDataPoint, is its only child.
         */
        private final IlvChart chart; // Used to resolve the locale
        private final IlvCSSModel cssModel; // Used to provide application defined values for CSS
        private final Object rootObject;
        private Object[] dataPoints; // Only used to iterate over data points
        
        public DataSetPointCSSModel(IlvChart chart,
                                    IlvCSSModel cssModel, // Used to provide application defined values for CSS
                                    Object rootObject) {
            super();
            this.chart = chart;
            this.cssModel = cssModel;
            this.rootObject = rootObject;
        }

        public void setDataPoint(IlvDataSetPoint dataPoint) {
            // Replaces the single child. Null leaves the series with no children, and only one
            // point is exposed at a time.
            dataPoints = dataPoint == null? null : new Object[] {dataPoint};
        }

        public String getType(Object object) {
            // Objects are compared by identity. The data set itself is the series, and anything
            // else is a point, which getValue and getValueAsObject cast to IlvDataSetPoint.
            if (object == _dataSet)  {
                return "series";
            } else {
                return "point";
            }
        }

        /**
         * A series is identified by its name. Points carry no ID.
         */
        public String getID(Object object) {
            if (object == _dataSet)  {
                return getDataSet().getName();
            } else {
                return null;
            }
        }

        public String getCSSclasses(Object object) {
            if (object == _dataSet)  {
                return IlvDataSetProperty.getCSSClasses(_dataSet);
            } else {
                return null;
            }
        }

        public String getValue(Object object, String attribute) {
            if (object == _dataSet)  {
                // Attribute names are compared by reference, so only interned strings such as
                // literals match these keys. An equal but distinct string falls through to the
                // property lookup.
                if (attribute == "name") {
                    return _dataSet.getName();
                } else if (attribute == "index") {
                    return String.valueOf(getSeriesIndex());
                } else {
                    // Attributes other than name and index come from the data set's properties,
                    // and then from the application CSS model.
                    final Object property = _dataSet.getProperty(attribute);
                    if (property != null) {
                        return property.toString();
                    }
                }
            } else {
                if (attribute == "x") {
                    return String.valueOf(_dataSet.getXData(((IlvDataSetPoint)object).getIndex()));
                }
                else if (attribute == "y") {
                    final double y = _dataSet.getYData(((IlvDataSetPoint)object).getIndex());
                    final Double undef = _dataSet.getUndefValue();
                    // A Y equal to the data set's undefined value is reported as "NaN", the same
                    // as a real NaN.
                    return (undef != null && y == undef.doubleValue()) || Double.isNaN(y) ?
                                nanString : String.valueOf(y);
                }
                else if (attribute == "index") {
                    return String.valueOf(((IlvDataSetPoint)object).getIndex());
                }
                else if (attribute == "label") {
                    return _dataSet.getDataLabel(((IlvDataSetPoint)object).getIndex());
                }
                else if (attribute == "seriesName") {
                    return _dataSet.getName();
                }
                else if (attribute == "seriesIndex") {
                    return String.valueOf(getSeriesIndex());
                } else {
                    final Object property = _dataSet.getProperty(attribute);
                    if (property != null) {
                        return property.toString();
                    }
                }
            }
            // The application model is queried with the root object, not with the series or point
            // being asked about.
            return cssModel == null? null :
                        cssModel.getValue(rootObject, attribute);
        }

        /**
         * Same lookups as getValue but with typed results. Here a point also answers "name" with
         * the series name.
         */
        public Object getValueAsObject(Object object, String attribute) {
            if (object == _dataSet)  {
                if (attribute == "name") {
                    return _dataSet.getName();
                } else if (attribute == "index") {
                    return Integer.valueOf(getSeriesIndex());
                } else {
                    final Object property = _dataSet.getProperty(attribute);
                    if (property != null) {
                        return property;
                    }
                }
            } else {
                if (attribute == "x") {
                    return Double.valueOf(_dataSet.getXData(((IlvDataSetPoint)object).getIndex()));
                }
                else if (attribute == "y") {
                    final double y = _dataSet.getYData(((IlvDataSetPoint)object).getIndex());
                    final Double undef = _dataSet.getUndefValue();
                    return (undef != null && y == undef.doubleValue()) || Double.isNaN(y) ?
                                nanObject : Double.valueOf(y);
                }
                else if (attribute == "index") {
                    return Integer.valueOf(((IlvDataSetPoint)object).getIndex());
                }
                else if (attribute == "label") {
                    return _dataSet.getDataLabel(((IlvDataSetPoint)object).getIndex());
                }
                else if (attribute == "name") {
                    return _dataSet.getName();
                }
                else if (attribute == "seriesName") {
                    return _dataSet.getName();
                }
                else if (attribute == "seriesIndex") {
                    return Integer.valueOf(getSeriesIndex());
                } else {
                    final Object property = _dataSet.getProperty(attribute);
                    if (property != null) {
                        return property;
                    }
                }
            }
            return cssModel == null? null :
                cssModel.getValueAsObject(rootObject, attribute);
        }

        /**
         * Only the series has children: the one-element array from setDataPoint, or null.
         */
        public Object[] getChildrenAsArray(Object object) {
            if (object == _dataSet)  {
                return dataPoints;
            } else {
                return null;
            }
        }

        public Locale getLocale() {
            // Uses the chart's locale when there is a chart, and the default locale otherwise.
            return chart != null? chart.getLocale() : IlvSwingUtil.getDefaultLocale();
        }

        public Object getParent(Object object) {
            // Every point's parent is the data set, and the data set is the root.
            return object == _dataSet ? null : _dataSet;
        }
    }
}
