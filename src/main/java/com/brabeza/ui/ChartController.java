/*
 * One shared panel shows the data of a single row in a table. init stores the row action and loads
 * its row. handleEvent reloads only when the changed row is that same row, and onViewEvent reloads
 * from the stored action. The model reports its changes back through tableChanged.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;

/** The data panel below a view (view 5): the data points of one row */
public class ChartController extends JPanel implements ItemDescriptor, ViewComponent, TableModelListener {

	static boolean altMode = false;

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ChartController instance = null;
	/**
	 * Static, so every call sees the action given last; null leaves the table with no row.
	 */
	private static RowAction rowAction = null;

	private final ResultsTableModel model;

	private ChartController() {
		super(new BorderLayout());
		model = new ResultsTableModel(this);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
	}

	public static ChartController getInstance() {
		if (null == instance) {
			instance = new ChartController();
		}
		return instance;
	}

	public static void init(RowAction action) throws Exception {
		rowAction = action;
		// Passing null clears the table.
		getInstance().model.setData(null == action ? null : action.row);
	}

	@Override
	public int getViewType() {
		return 5;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	@Override
	public Bootstrap getBootstrap() {
		return null;
	}

	@Override
	public void handleEvent(ActionRow row) {
		// Rows are compared by identity, so an equal but different row object is ignored.
		if (null != rowAction && rowAction.row == row) {
			model.setData(row);
		}
	}

	@Override
	public void onViewEvent(ViewEvent event) {
		model.setData(null == rowAction ? null : rowAction.row);
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// New data can change the table's size, so the layout is redone before painting.
		revalidate();
		repaint();
	}
}
