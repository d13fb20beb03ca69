package ilog.views.chart.builder.wizard;

import ilog.views.appframe.docview.IlvDocument;
import ilog.views.chart.builder.data.IlvDataMapping;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetProperty;
import ilog.views.chart.data.IlvDefaultDataSet;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * A Swing TableModel with this data structure:
 * <ul>
 * <li>one shared x-column for all default data sets that have the same
 * non-null sharedx property (the sharedx value is compared by equality);
 * it is placed before the columns of the first of these data sets
 * <li>no x-column for default data sets whose sharedx property is
 * <code>null</code>
 * <li>one x-column for each other data set
 * <li>one label column ("ChartWizard_DataSetsModel_LabelColumnSuffix")
 * for each data set that has non-empty labels
 * <li>one y-column for each data set
 * </ul>
 */
public class IlvDataSetsModel
	extends AbstractTableModel
{
    /**
     * Largest data count over all data sets; cells past the end of a shorter data set read as
     * null.
     */
    int 			rowCount = 0;
    ColumnMapper[]		columnMappers;
    IlvDataMapping		mapping = new IlvDataMapping(this);

    public IlvDataSetsModel(IlvDataSet[] dataSets)
    {
	this(null, dataSets);
    }

    public IlvDataSetsModel(IlvDocument doc, IlvDataSet[] dataSets)
    {
	// Group data sets by shared x in this map.
	Map sharedXMap = new HashMap();
	// Key for the data sets with no shared x.
	Object EMPTY = new Object();
	// Separate data sets.
	List separateList = new ArrayList();
		
	// Group all data sets into shared-x groups and separate data sets.
	for (int i = 0; i < dataSets.length; i++) {
	    int count = dataSets[i].getDataCount();
	    if (count > rowCount) {
		rowCount = count;
	    }
	    IlvDataSet ds = dataSets[i];
	    if (ds instanceof IlvDefaultDataSet) {
		// Groups are keyed by equals/hashCode of the property value. EMPTY is a fresh object, so
		// it never equals a real value.
		Object key = ds.getProperty(IlvDataSetProperty.SHARED_X);
		if (key == null) {
		    key = EMPTY;
		}
		List sharedXList = (List) sharedXMap.get(key);
		if (sharedXList == null) {
		    sharedXList = new ArrayList();
		    sharedXMap.put(key, sharedXList);
		}
		sharedXList.add(ds);
	    } else {
		separateList.add(ds);
	    }
	}

	// Setup the columns of the table model.
	List mappers = new ArrayList();
	// Next free column index. Each added mapper must advance it once, so the indices stored in a
	// Series stay equal to positions in columnMappers.
	int nextColumn = 0;
	Iterator iterator;

	// Iterate over shared x groups.
	for (Iterator i = sharedXMap.entrySet().iterator(); i.hasNext(); ) {
	    Map.Entry entry = (Map.Entry) i.next();
	    iterator = ((List) entry.getValue()).iterator();
	    // Should column for shared x be  created? Yes if shared x
	    // variable is set and does not equals EMPTY
	    boolean shouldAddCol = (entry.getKey() != EMPTY);
	    // Iterate over shared x data sets.
	    while (iterator.hasNext()) {
		IlvDataSet ds = (IlvDataSet) iterator.next();
		// -1 tells the Series there is no x column. Only the data set that creates the shared
		// column gets its index; later members of the group keep -1.
		int xIdx = -1;
		// Create shared x column only if first dataset to use it
		if (shouldAddCol) {
		    shouldAddCol = false;
		    mappers.add(new XMapper(doc, ds));
		    xIdx = nextColumn++;
		}
		// Mapping for label
		int labelsIdx = -1;
		ColumnMapper labelMapper = null;
		// Labels are detected from row 0 only. An empty data set, or a null or empty first label,
		// gives no label column even if later rows have labels.
		if (ds.getDataCount() > 0 && ds.getDataLabel(0) != null &&
		    ds.getDataLabel(0).length() > 0) {
		    labelMapper = new LabelMapper(doc, ds);
		    labelsIdx = nextColumn;
		    mappers.add(labelMapper);
		    nextColumn++;
		}
		// Mapping for y
		ColumnMapper yMapper = new YMapper(doc, ds);
		mappers.add(yMapper);
		// nextColumn is still the y column's index here, because it is bumped only after the Series
		// is built. For example, with group sets A (labelled) and B, the columns are X, A-label,
		// A, B. A gets x 0, labels 1, y 2; B gets x -1, y 3.
		IlvDataMapping.Series mappingEntry =
		    new IlvDataMapping.Series(xIdx,
					      nextColumn,
					      labelsIdx,
					      IlvDataSetProperty.isXTimeSeries(ds),
					      yMapper.getName());
		// Add mapping
		mapping.addSeries(mappingEntry);
		nextColumn++;
	    }
	}
	// Iterate over separate data sets. They always have their own
	// column for x.
	for (iterator = separateList.iterator(); iterator.hasNext(); ) {
	    IlvDataSet ds = (IlvDataSet) iterator.next();
	    mappers.add(new XMapper(doc, ds));
	    int xIdx = nextColumn++;
	    int labelsIdx = -1;
	    ColumnMapper labelMapper = null;
	    if (ds.getDataCount() > 0 && ds.getDataLabel(0) != null &&
		ds.getDataLabel(0).length() > 0) {
		labelMapper = new LabelMapper(doc, ds);
		labelsIdx = nextColumn;
		mappers.add(labelMapper);
		nextColumn++;
	    }
	    ColumnMapper yMapper = new YMapper(doc, ds);
	    mappers.add(yMapper);
	    IlvDataMapping.Series mappingEntry =
		new IlvDataMapping.Series(xIdx,
					  nextColumn,
					  labelsIdx,
					  IlvDataSetProperty.isXTimeSeries(ds),
					  yMapper.getName());
	    // Add mapping
	    mapping.addSeries(mappingEntry);
	    nextColumn++;
	}
	// Column indices in the mapping refer to positions in this array, so its order is fixed here.
	columnMappers = (ColumnMapper[]) mappers.toArray
	    (new ColumnMapper[mappers.size()]);
    }

    public int getRowCount() {
	return rowCount;
    }

    public int getColumnCount() {
	return columnMappers.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
	return columnMappers[columnIndex].getValue(rowIndex);
    }

    public void setValueAt(Object value,
			   int rowIndex,
			   int columnIndex) {
	columnMappers[columnIndex].setValue(rowIndex, value);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
	return columnMappers[columnIndex].isEditable();
    }

    public String getColumnName(int columnIndex) {
	return columnMappers[columnIndex].getName();
    }

    public IlvDataMapping getMapping() {
	return mapping;
    }
    // Returns the class of the values of the given column.
    public Class getColumnClass(int columnIndex) {
	return columnMappers[columnIndex].getColumnClass();
    }
    private interface ColumnMapper
    {
	Object getValue(int rowIndex);

	void setValue(int rowIndex, Object value);

	boolean isEditable();

	String getName();

	Class getColumnClass();
    }

    /**
     * Time-series x values are stored as doubles holding milliseconds and shown as Date.
     */
    private static class XMapper
	implements ColumnMapper
    {
	private IlvDocument doc;
	private IlvDataSet dataSet;
	private boolean timeSeries;

	public XMapper(IlvDocument doc, IlvDataSet dataSet) {
	    this.doc = doc;
	    this.dataSet = dataSet;
	    this.timeSeries = IlvDataSetProperty.isXTimeSeries(dataSet);
	}

	public Object getValue(int rowIndex) {
	    // Rows at or past this data set's count show as empty, since rowCount is the maximum over
	    // all sets.
	    if (rowIndex < dataSet.getDataCount())
		return (timeSeries) ?
		    (Object) new Date((long) dataSet.getXData(rowIndex)) :
		    (Object) new Double(dataSet.getXData(rowIndex));
	    else
		return null;
	}

	public void setValue(int rowIndex, Object value) {
	    // A cleared cell (null) leaves the x value as it is.
	    if (rowIndex < dataSet.getDataCount() && value != null) {
		double oldXValue = dataSet.getXData(rowIndex);
		// The value must be a Date for a time series and a Number otherwise, matching
		// getColumnClass.
		double newXValue =
		    (timeSeries) ?  ((Date) value).getTime() :
		    ((Number) value).doubleValue();
		// Writes and marks the document modified only when the value actually changes.
		if (oldXValue != newXValue) {
		    dataSet.setData(rowIndex,
				    newXValue,
				    dataSet.getYData(rowIndex));
		    if (doc != null) {
			doc.setModified(true);
		    }
		}
	    }
	}

	public boolean isEditable() {
	    return dataSet.isEditable();
	}

	public String getName() {
	    return dataSet.getName() + " (X)";
	}

	public Class getColumnClass() {
	    return (timeSeries) ? Date.class : Double.class;
	}
    }

    private static class YMapper
	implements ColumnMapper
    {
	private IlvDocument doc;
	private IlvDataSet dataSet;
	private boolean timeSeries;

	public YMapper(IlvDocument doc, IlvDataSet dataSet) {
	    this.doc = doc;
	    this.dataSet = dataSet;
	    this.timeSeries = IlvDataSetProperty.isYTimeSeries(dataSet);
	}

	public Object getValue(int rowIndex) {
	    if (rowIndex < dataSet.getDataCount())
		return (timeSeries) ?
		    (Object) new Date((long) dataSet.getYData(rowIndex)) :
		    (Object) new Double(dataSet.getYData(rowIndex));
	    else
		return null;
	}

	public void setValue(int rowIndex, Object value) {
	    if (rowIndex < dataSet.getDataCount()) {
		double oldYValue = dataSet.getYData(rowIndex);
		// A value of the wrong type is stored as NaN. Since NaN != NaN, re-entering into a NaN
		// cell still writes and marks the document modified.
		double newYValue = Double.NaN;
		
		if (timeSeries) {
		    if (value instanceof Date) {
			newYValue =  ((Date) value).getTime();
		    }
		} else if (value instanceof Number) {
		    newYValue = ((Number) value).doubleValue();
		}
		if (oldYValue != newYValue) {
		    dataSet.setData(rowIndex,
				    dataSet.getXData(rowIndex),
				    newYValue);
		    if (doc != null) {
			doc.setModified(true);
		    }
		}
	    }
	}

	public boolean isEditable() {
	    return dataSet.isEditable();
	}

	public String getName() {
	    return dataSet.getName();
	}

	public Class getColumnClass() {
	    // Reads the property on each call instead of using the cached timeSeries flag.
	    return (IlvDataSetProperty.isYTimeSeries(dataSet)) ?
		Date.class : Double.class;
	}
    }


    private static class LabelMapper
   	implements ColumnMapper
    {
   	private IlvDocument doc;
   	private IlvDataSet dataSet;

	public LabelMapper(IlvDocument doc, IlvDataSet dataSet) {
	    this.doc = doc;
	    this.dataSet = dataSet;
	}

	public Object getValue(int rowIndex) {
	    if (rowIndex < dataSet.getDataCount())
		return dataSet.getDataLabel(rowIndex);
	    else
		return null;
	}

	public void setValue(int rowIndex, Object value) {
	    // Only default data sets accept labels. isEditable returns false for the others, so table
	    // editors don't reach the throw. Rows past this data set's end are left alone, as in the
	    // x and y mappers.
	    if (dataSet instanceof IlvDefaultDataSet) {
		if (rowIndex >= dataSet.getDataCount())
		    return;
		String oldLabel = dataSet.getDataLabel(rowIndex);
		// Null-safe comparison: a null old label counts as equal only to a null value.
		if (!((oldLabel != null) ? oldLabel.equals(value) : oldLabel == value)) {
		    ((IlvDefaultDataSet) dataSet).setDataLabel(rowIndex,
							       (String) value);
		    if (doc != null) {
			doc.setModified(true);
		    }
		}
	    } else {
		throw new UnsupportedOperationException();
	    }
	}

	public boolean isEditable() {
	    return dataSet instanceof IlvDefaultDataSet;
	}

	public String getName() {
	    return dataSet.getName() + " (" +
		IlvChartWizard.getMessage
	       ("ChartWizard_DataSetsModel_LabelColumnSuffix")
		+ ")";
	}

	public Class getColumnClass() {
	  return String.class;
	}
    }

}
