package ilog.views.chart.builder.wizard;

import ilog.views.chart.builder.data.IlvDataMapping;
import ilog.views.chart.data.IlvDataSource;

import javax.swing.table.TableModel;

/**
 * This class provides a connection between a dynamic table model and an
 * <code>IlvDataSource</code>.
 * 
 */
public abstract class IlvDataSourceDescriptor {
	private final TableModel model;

	private final IlvDataSource source;

	/**
	 * Creates a descriptor from a table model and a data source.
	 * 
	 * @param model
	 *            The table model to use as a preview for the user when he
	 *            creates the mapping.
	 * @param source
	 *            The data source that is configured with the user.
	 */
	public IlvDataSourceDescriptor(TableModel model, IlvDataSource source) {
		// model may be null; createDefaultMapping checks for that.
		this.model = model;
		this.source = source;
	}

	/**
	 * Returns the table model used as a preview.
	 * 
	 * @return The table model.
	 */
	public final TableModel getTableModel() {
		return model;
	}

	/**
	 * Returns the data source.
	 * 
	 * @return The data source.
	 */
	public final IlvDataSource getDataSource() {
		return source;
	}

	/**
	 * Returns <code>true</code> if the mapping is editable. Returns
	 * <code>true</code> per default.
	 * 
	 * @return <code>true</code> if the mapping is editable.
	 */
	public boolean isMappingEditable() {
		return true;
	}

	/**
	 * Applies the mapping on the data source.
	 * 
	 * @param mapping
	 *            The mapping to apply.
	 * @return The mapped data source, which is also the data source returned by
	 *         {@link #getDataSource()}.
	 */
	public final IlvDataSource getMappedDataSource(IlvDataMapping mapping) throws IlvDataMappingException {
		// A mapping exception from applyMapping propagates before the source is returned. The same
		// source instance is returned every time.
		applyMapping(mapping);
		return source;
	}

	/**
	 * Creates the default mapping. Returns
	 * <code>IlvDataMapping.autoMapping(getTableModel())</code>.
	 * 
	 * @return The default mapping.
	 */
	public IlvDataMapping createDefaultMapping() {
		// Without a preview model there is no default mapping and null is returned.
		return model != null ? IlvDataMapping.autoMapping(model) : null;
	}

	/**
	 * Applies the mapping on the data source managed by this descriptor.
	 * 
	 * @param mapping
	 *            The mapping to apply.
	 */
	public void applyMapping(IlvDataMapping mapping) throws IlvDataMappingException {
	}

	/**
	 * Returns the wizard page ID. This wizard page is used in the Mapping page
	 * for the "Back" button, returns by default
	 * "Wizard_MemoryDataSource_Page".
	 */
	public String getPage() {
		// Subclasses override this to send Back to their own source page.
		return "Wizard_MemoryDataSource_Page";
	}
}
