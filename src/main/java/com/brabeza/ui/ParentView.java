package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTable;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.Item;

/**
 * The list view (view 2): resources with the tasks assigned to them, all of them or those of given
 * ids. It is shown as the main view, or below another view (the resources of a clicked task).
 */
public class ParentView implements ItemDescriptor, Updater, TextItem {

	private RecordModel source = null;
	private ListTable table = null;
	private ListPanel listPanel = null;

	public void init() {
		source = new RecordModel();
		table = new ListTable(this);
		table.updateColumns(RecordModel.COLUMNS);
		listPanel = new ListPanel(table);
	}

	public RecordModel getSource() {
		return source;
	}

	public JTable getTable() {
		return table;
	}

	public ListPanel getListPanel() {
		return listPanel;
	}

	/** The component shown below another view: the same list panel */
	public JComponent getDetailComponent() {
		return listPanel;
	}

	/** Shows the resources of these ids */
	public void showIds(Vector ids) {
		source.showIds(ids);
		table.model.fireTableDataChanged();
	}

	public void showAll() {
		source.showAll();
		table.model.fireTableDataChanged();
	}

	@Override
	public int getViewType() {
		return 2;
	}

	@Override
	public JComponent getComponent() {
		return listPanel;
	}

	@Override
	public Bootstrap getBootstrap() {
		return null;
	}

	@Override
	public void handleEvent(ActionRow row) {
		table.repaint();
	}

	/** A new document: its resources, for the ids shown before */
	@Override
	public void update(Item item) throws Exception {
		source.load(item);
		table.model.fireTableDataChanged();
	}
}
