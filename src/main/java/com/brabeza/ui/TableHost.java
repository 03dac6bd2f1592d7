package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.Item;

/** The table view (view 3): all resources with the tasks assigned to them, in a table whose cells can be copied */
public class TableHost implements ItemDescriptor, Updater, TextItem {

	private RecordModel model = null;
	private CopyableTable table = null;
	private JScrollPane scrollPane = null;

	public void init() {
		model = new RecordModel();
		table = new CopyableTable(this);
		table.reloadColumns(RecordModel.COLUMNS);
		scrollPane = new JScrollPane(table);
	}

	/** Shows the rows anew, before the view is shown */
	public void refresh() {
		table.tableModel.fireTableDataChanged();
	}

	public RecordModel getModel() {
		return model;
	}

	public JTable getTable() {
		return table;
	}

	@Override
	public int getViewType() {
		return 3;
	}

	@Override
	public JComponent getComponent() {
		return scrollPane;
	}

	@Override
	public Bootstrap getBootstrap() {
		return null;
	}

	@Override
	public void handleEvent(ActionRow row) {
		table.repaint();
	}

	/** A new document: all its resources */
	@Override
	public void update(Item item) throws Exception {
		model.load(item);
		refresh();
	}
}
