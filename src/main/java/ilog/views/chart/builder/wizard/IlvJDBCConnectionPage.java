/*
 * Wizard page that collects JDBC connection settings through a connector panel and turns them into
 * a data source descriptor for the mapping page. Each entry builds a new panel and seeds it from
 * the wizard context's descriptor when that wraps a JDBC source, or else from the descriptor this
 * page built earlier. While the page is shown, a "configStatus" listener keeps the Next button in
 * step with the panel; it is added in enterDone and removed in leavePage. Every successful leave
 * rebuilds the page's descriptor; direction 1 publishes it to the context, while direction 0
 * restores the descriptor found on entry and disposes of the panel.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.builder.data.IlvJDBCConnectorPanel;
import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.chart.data.IlvJDBCDataSource;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableModel;

/**
 * A wizard page to define a JDBC connection.
 */
public class IlvJDBCConnectionPage extends IlvBuilderWizardPage
	implements PropertyChangeListener {
	/**
	 * The panel holds a single configuration, and its URL, query, user and table model are all
	 * read back under this id.
	 */
	public static final String TABLEMODEL_ID = "series";
	public static final String MODEL_DEF_ID = "series_model";

	private IlvJDBCConnectorPanel connectorPanel;
	private IlvDataSourceDescriptor contextDescriptor;
	private IlvDataSourceDescriptor jdbcDescriptor;

	public IlvJDBCConnectionPage() {
		super("Wizard_JDBC_Page");
		setTitle(IlvChartWizard.getMessage("ChartWizard_JDBCPage_Title"));

		hidePreview(true);
		// With no descriptor of its own yet, the first entry can seed the panel only from the
		// context descriptor.
		jdbcDescriptor = null;
	}

	@Override
	public void init() {
		super.init();
		add(IlvChartWizard.getMessage("ChartWizard_JDBCPage_Description"));
		vspace();

		setNextPageName("Wizard_Mapping_Page");
	}

	@Override
	public void enterPage() {
		super.enterPage();

		// Kept so that a leave in direction 0 can put the context back as it was on entry.
		contextDescriptor = ((IlvChartWizard) getWizard()).getContext().descriptor;

		// The panel kept from a forward leave is disposed of, as a backward leave does.
		if (connectorPanel != null) {
			remove(connectorPanel);
			connectorPanel.dispose();
		}
		connectorPanel = new IlvJDBCConnectorPanel(getBuilderWizard()
				.getBuilder());
		add(connectorPanel);
		IlvJDBCDataSource context = null;
		// A JDBC source already in the context wins over the one this page built. The cast in the
		// else branch holds because updateDescriptor only ever wraps an IlvJDBCDataSource.
		if (contextDescriptor != null
				&& contextDescriptor.getDataSource() instanceof IlvJDBCDataSource)
			context = (IlvJDBCDataSource) contextDescriptor.getDataSource();
		else if (jdbcDescriptor != null)
			context = (IlvJDBCDataSource) jdbcDescriptor.getDataSource();

		if (context != null) {
			// Null fields become empty strings, and each array has one entry to match the single
			// id in ids.
			String[] queries = { context.getQuery() != null ? context
					.getQuery() : "" };
			String[] ids = { TABLEMODEL_ID };
			String[] users = { context.getUserName() != null ? context
					.getUserName() : "" };
			String[] passwords = { context.getPassword() != null ? context
					.getPassword() : "" };
			String[] urls = { context.getDatabaseURL() != null ? context
					.getDatabaseURL() : "" };
			connectorPanel.addConfiguration(queries, ids, users, passwords,
					urls, MODEL_DEF_ID);
		}
		// Next starts enabled only if the restored configuration already counts as configured;
		// later changes arrive through propertyChange.
		setNextEnabled(connectorPanel.areModelsConfigured());
	}

	@Override
	public void enterDone() {
		super.enterDone();
		connectorPanel.addPropertyChangeListener("configStatus", this);
	}

	@Override
	public boolean leavePage(int direction) {
		if (!super.leavePage(direction))
			return false;

		connectorPanel.removePropertyChangeListener("configStatus", this);
		// This runs for both directions, so the page keeps its latest settings for its next entry
		// even after going back.
		updateDescriptor();
		if (direction == 1) {
			connectorPanel.saveModifiedConfig();
			((IlvChartWizard) getWizard()).getContext().descriptor = jdbcDescriptor;
		} else if (direction == 0) {
			((IlvChartWizard) getWizard()).getContext().descriptor = contextDescriptor;
			remove(connectorPanel);
			connectorPanel.dispose();
			connectorPanel = null;
		}
		return true;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Next is enabled only when the new value equals Boolean.TRUE; any other value disables
		// it.
		setNextEnabled(evt.getNewValue().equals(Boolean.TRUE));
	}

	private void updateDescriptor() {
		// An existing data source is updated in place, but it is always wrapped in a new
		// descriptor with the panel's current table model. An unconfigured panel clears the
		// descriptor, so a direction 1 leave then publishes null.
		if (connectorPanel.areModelsConfigured()) {
			IlvJDBCDataSource dataSource;
			if (jdbcDescriptor != null) {
				dataSource = (IlvJDBCDataSource) jdbcDescriptor.getDataSource();
			} else {
				dataSource = new IlvJDBCDataSource();
			}

			dataSource.setDatabaseURL(connectorPanel.getURL(TABLEMODEL_ID));
			dataSource.setDriverClassname(connectorPanel
					.getDriverClass(TABLEMODEL_ID));
			String userName = connectorPanel.getUserName(TABLEMODEL_ID);
			dataSource.setUserName(userName != null ? userName : "");
			String userPassword = connectorPanel.getUserPassword(TABLEMODEL_ID);
			dataSource.setPassword(userPassword != null ? userPassword : "");
			dataSource.setQuery(connectorPanel.getQuery(TABLEMODEL_ID));
			TableModel m = connectorPanel.getTableModel(TABLEMODEL_ID);
			jdbcDescriptor = new IlvJDBCDataSourceDescriptor(m, dataSource);
		} else {
			jdbcDescriptor = null;
		}
	}

}
