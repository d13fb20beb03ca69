/*
 * Applies a column mapping to a Swing table data source: each defined series becomes a
 * table-source mapping whose x, label and y column indices are written as strings, once
 * validateSeries has checked that its columns can be converted. Time-series x columns that hold
 * strings get a string-to-date converter built from the series format. After the mappings and
 * table model are set on the source, the resulting data sets are renamed after their series and
 * flagged as x time series, in the order the series were mapped.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.chart.builder.data.IlvDataMapping;
import ilog.views.chart.builder.data.IlvStringToDateConverter;
import ilog.views.chart.data.IlvAbstractDataSet;
import ilog.views.chart.data.IlvAbstractTableDataSource;
import ilog.views.chart.data.IlvDataConverter;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetProperty;
import ilog.views.chart.data.IlvSwingTableDataSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableModel;

/**
 * This class enables to apply a {@link ilog.views.chart.builder.data.IlvDataMapping}
 * on a {@link ilog.views.chart.data.IlvSwingTableDataSource} data source.
 * 
 */
public class IlvTableDataSourceDescriptor extends IlvDataSourceDescriptor {
	/**
	 * Creates a descriptor.
	 * @param model The preview table model.
	 * @param source The associated data source.
	 */
	public IlvTableDataSourceDescriptor(TableModel model,
			IlvSwingTableDataSource source) {
		super(model, source);
	}

	// Javadoc inherited
	public void applyMapping(IlvDataMapping mapping) throws IlvDataMappingException {
		IlvSwingTableDataSource dataSource = ((IlvSwingTableDataSource) getDataSource());
		// This runs before the early return, so the source's previous data sets are reset even
		// when the mapping has no series.
		dataSource.setDataSets(null);

		int count = mapping.getSeriesCount();
		if (count == 0)
			return;
		List mappings = new ArrayList(count);
		List yNames = new ArrayList(count);
		// xTimes is later searched by name, so two series with the same name share the time flag.
		List xTimes = new ArrayList();

		for (Iterator iterator = mapping.getSeriesIterator(); iterator
				.hasNext();) {
			IlvDataMapping.Series series = (IlvDataMapping.Series) iterator
					.next();
			// Undefined series are skipped. The first defined series that fails validation throws,
			// and by then the data sets are reset and no new mapping has been set.
			if (series.isDefined()) {
				validateSeries(series);
				if (series.time)
					xTimes.add(series.name);

				// Indices are passed as decimal strings; for example x 0, labels -1 and y 2 become
				// "0", "-1" and {"2"}, with one y column per mapping.
				IlvAbstractTableDataSource.Mapping m = new IlvAbstractTableDataSource.Mapping(
						Integer.toString(series.xIdx),
						Integer.toString(series.labelsIdx), new String[] { Integer
								.toString(series.yIdx) });
				yNames.add(series.name);
				mappings.add(m);
			}

		}

		if (mappings.size() > 0) {
			TableModel model = getTableModel();
			for (Iterator iterator = mapping
					.getSeriesIterator(); iterator.hasNext();) {
				IlvDataMapping.Series series = (IlvDataMapping.Series) iterator
						.next();
				// This second pass installs a lasting per-column converter; validateSeries
				// installs the same kind only for the length of its check.
				if (series.isDefined() && series.xIdx != -1 && series.time
						&& model.getColumnClass(series.xIdx) == String.class) {
					dataSource.setDataConverter(series.xIdx, new IlvStringToDateConverter(
							series.format));
				}
			}

			dataSource.setMapping((IlvAbstractTableDataSource.Mapping[]) mappings
					.toArray(new IlvAbstractTableDataSource.Mapping[mappings.size()]));
			dataSource.setTableModel(getTableModel());
			IlvDataSet[] dataSets = dataSource.getDataSets();
			// yNames was filled in step with mappings, so the i-th data set is taken to belong to
			// the i-th mapped series.
			for (int i = 0; i < yNames.size(); i++) {
				IlvAbstractDataSet dataSet = (IlvAbstractDataSet) dataSets[i];
				String name = (String) yNames.get(i);
				dataSet.setName(name);
				IlvDataSetProperty.setXTimeSeries(dataSet, xTimes.contains(name));
			}

		}
	}

	/**
	 * Checks run in order: converters exist for the y and x column classes, the label column's
	 * class is String, then every row of y, x and labels is converted or tested. The first failure
	 * throws.
	 */
	private void validateSeries(IlvDataMapping.Series series) throws IlvDataMappingException {
		IlvSwingTableDataSource dataSource = ((IlvSwingTableDataSource) getDataSource());

		if (dataSource.getDataConverter(getTableModel().getColumnClass(
				series.yIdx)) == null)
			throw new IlvDataMappingException(series, IlvDataMappingException.Y_COLUMN,
					false, "no data converter for column "
							+ getTableModel().getColumnName(series.yIdx));

		if (series.xIdx != -1
				&& dataSource.getDataConverter(getTableModel().getColumnClass(
						series.xIdx)) == null)
			throw new IlvDataMappingException(series, IlvDataMappingException.X_COLUMN,
					false, "no data converter for column "
							+ getTableModel().getColumnName(series.xIdx));
		if (series.labelsIdx != -1
				&& getTableModel().getColumnClass(series.labelsIdx) != String.class)
			throw new IlvDataMappingException(series,
					IlvDataMappingException.LABELS_COLUMN, false, "column "
							+ getTableModel().getColumnName(series.labelsIdx)
							+ " is not of type String");

		// Each converter is run on every row of the table model, and the IllegalArgumentException
		// it throws on a bad value is wrapped into a mapping exception.
		int count = getTableModel().getRowCount();
		// Y VALIDATION
		try {
			IlvDataConverter converter = dataSource.getDataConverter(getTableModel()
					.getColumnClass(series.yIdx));
			for (int row = 0; row < count; row++) {
				converter.toValue(getTableModel().getValueAt(row, series.yIdx));
			}
		} catch (IllegalArgumentException e) {
			throw new IlvDataMappingException(series, IlvDataMappingException.Y_COLUMN,
					false, e);
		}

		// X VALIDATION
		if (series.xIdx != -1) {
			Class clazz = getTableModel().getColumnClass(series.xIdx);
			// Time columns of class String have no class converter to test, so a string-to-date
			// converter built from the series format is set on the column. The finally block
			// restores the previous one, and unlike the other checks any exception is wrapped,
			// with the flag set to true.
			if (!series.time || clazz != String.class) {
				try {
					IlvDataConverter converter = dataSource.getDataConverter(clazz);
					for (int row = 0; row < count; row++) {
						converter.toValue(getTableModel().getValueAt(row, series.xIdx));
					}
				} catch (IllegalArgumentException e) {
					throw new IlvDataMappingException(series,
							IlvDataMappingException.X_COLUMN, false, e);
				}
			} else {
				IlvDataConverter previousConverter = dataSource
						.getDataConverter(series.xIdx);
				dataSource.setDataConverter(series.xIdx, new IlvStringToDateConverter(
						series.format));
				try {
					IlvDataConverter converter = dataSource
							.getDataConverter(series.xIdx);
					if (converter != null) {
						for (int row = 0; row < count; row++) {
							converter.toValue(getTableModel().getValueAt(row,
									series.xIdx));
						}
					}
				} catch (Exception e) {
					throw new IlvDataMappingException(series,
							IlvDataMappingException.X_COLUMN, true, e);
				} finally {
					dataSource.setDataConverter(series.xIdx, previousConverter);
				}
			}
		}
		// LABELS VALIDATION
		if (series.labelsIdx != -1) {
			for (int row = 0; row < count; row++) {
				// A null cell fails too, because null is never an instance of String.
				if (!(getTableModel().getValueAt(row, series.labelsIdx) instanceof String)) {
					throw new IlvDataMappingException(series,
							IlvDataMappingException.LABELS_COLUMN, false, "value at column "
									+ getTableModel().getColumnName(
											series.labelsIdx) + ", row " + row
									+ " is not a String");
				}
			}
		}
	}
	// Javadoc inherited
	public String getPage() {
		return "Wizard_MemoryDataSource_Page";
	}
}
