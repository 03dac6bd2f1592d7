package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.ColumnDescriptor;
import com.brabeza.ColumnTypes;
import com.brabeza.Item;
import com.brabeza.StyleScheme;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

/**
 * One document tab (view 0): the rows of the document in a ResultTable below their time scale,
 * filtered by the tab's tool bar. A click on a cell acts on its row (CellActions); a right click
 * offers the row's annotation and its value panel.
 */
public class AppState implements ItemDescriptor, SpinnerItem, Updater, RowActions, ViewHandler,
		TextItem, ToggleItem, MouseListener, MouseMotionListener {

	public static boolean verbose;
	public static boolean altFlow;
	public static boolean alternateFlow;
	public static boolean debug;

	/** The width of a day in the time scale of the tab's rows */
	static final float DAY_WIDTH = 15f;

	private Bootstrap bootstrap = null;
	private ResultTable table = null;
	private FilterDataSource model = null;
	private FilterToolBar toolBar = null;
	private JScrollPane scrollPane = null;
	private TimeScaleHeader header = null;
	private JPanel panel = null;
	private StyleScheme styles = null;
	private TimelineController controller = new TimelineController(null);

	public AppState(Bootstrap bootstrap) {
		this.bootstrap = bootstrap;
		table = new ResultTable();
		model = table.getDataModel();
		toolBar = new FilterToolBar(getTitle(), this, model);
		table.addMouseListener(this);
		table.addMouseMotionListener(this);
		scrollPane = new JScrollPane(table);
		header = new TimeScaleHeader(this);
		panel = new JPanel(new BorderLayout());
		panel.add(header, BorderLayout.NORTH);
		panel.add(scrollPane, BorderLayout.CENTER);
	}

	public String getTitle() {
		return bootstrap.getName();
	}

	public ResultTable getTable() {
		return table;
	}

	public FilterDataSource getModel() {
		return model;
	}

	public FilterDataSource getDataSource() {
		return model;
	}

	/** The ribbon's filter band mirrors its choices into the tool bar's combos */
	public FilterToolBar getFilter() {
		return toolBar;
	}

	public StyleScheme getStyles() {
		return styles;
	}

	/** The document's styles become the tab's */
	public void applyDefaults(StyleScheme defaults) {
		styles = defaults;
	}

	/** Continuous paging: the rows are as high as the tab's pages; the table starts at its top again */
	public void resetPaging() {
		table.revalidate();
		table.scrollRectToVisible(table.getCellRect(0, 0, true));
	}

	/** Selects the row with this id, if the tab shows it */
	public void selectRecord(Integer id, boolean scroll) {
		int index = model.indexOfKey(id);
		int row = model.viewIndexOf(index);
		if (row < 0)
			return;
		model.setSelectedRow(index);
		table.setRowSelectionInterval(row, row);
		if (scroll)
			table.scrollRectToVisible(table.getCellRect(row, 0, true));
	}

	/** Keeps the table's selected row as the model's selected row */
	public void commitSelection(boolean clear) {
		int row = table.getSelectedRow();
		if (row > -1)
			model.setSelectedRow(model.viewToModel(row));
		if (clear)
			table.clearSelection();
	}

	/** Rows were inserted below an opened row: the table shows them */
	public void markDirty(boolean dirty) {
		if (dirty)
			table.tableChanged(new TableModelEvent(model));
	}

	static void refresh(AppState state) {
		state.table.repaint();
	}

	/** The time scale of the tab's rows: from the earliest start to the latest finish */
	public ViewModel getViewModel() {
		Date start = null;
		Date end = null;
		for (int i = 0; i < model.countRows(); i++) {
			Object first = model.getValue(i, 2);
			Object last = model.getValue(i, 3);
			if (first instanceof Date && (null == start || ((Date) first).before(start)))
				start = (Date) first;
			if (last instanceof Date && (null == end || ((Date) last).after(end)))
				end = (Date) last;
		}
		if (null == start || null == end)
			return new ViewModel(null, null, 0);
		return new ViewModel(new DateScale(start, DAY_WIDTH), end, 0);
	}

	@Override
	public int getViewType() {
		return 0;
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	@Override
	public Bootstrap getBootstrap() {
		return bootstrap;
	}

	@Override
	public void handleEvent(ActionRow row) {
		table.repaint();
	}

	@Override
	public FilterToolBar getToolBar() {
		return toolBar;
	}

	/** The filter has changed: the table shows the rows it lets through, and keeps the selected row */
	@Override
	public void filterChanged(boolean titleChanged, FilterToolBar toolBar) {
		table.refreshRows(titleChanged, toolBar);
		table.tableChanged(new TableModelEvent(model));
		int row = model.selectedViewIndex();
		if (row > -1)
			table.setRowSelectionInterval(row, row);
	}

	/** A new document: its rows, in the columns the preferences show */
	@Override
	public void update(Item item) throws Exception {
		table.removeAllColumns();
		for (int value : Preferences.getColumnPreferences().getVisibleColumns()) {
			table.addDataColumn(model.getColumn(value));
		}
		model.loadRows(item, false, toolBar);
		toolBar.refreshItems();
		table.tableChanged(new TableModelEvent(model));
		header.refresh();
	}

	/** A click on the row's selector cell: the row's data below the tab */
	@Override
	public void handle(ActionRow row) {
		controller.setRow(row);
		AppContext.switchView(5, new RowAction(controller, controller.getRow()));
	}

	@Override
	public boolean handleMousePressed(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		int column = table.columnAtPoint(e.getPoint());
		if (row < 0 || column < 0)
			return false;
		if (SwingUtilities.isRightMouseButton(e)) {
			showRowMenu(row, e);
			return true;
		}
		if (CellActions.handleCellToggle(model, table, row, column))
			return true;
		if (!AppContext.isSplitClick(e))
			return false;
		CellActions.handleCellAction(model, model.viewToModel(row), table.convertColumnIndexToModel(column), this, AppContext.getCurrentPath());
		return true;
	}

	@Override
	public boolean handleMouseMoved(MouseEvent e) {
		if (AppContext.isSplitClick(e)) {
			Point point = e.getPoint();
			int index = table.convertColumnIndexToModel(table.columnAtPoint(point));
			if (index > -1 && ColumnTypes.isClickable(ColumnDescriptor.get(index).getKind())) {
				table.setCursor(AppContext.handCursor);
				return true;
			}
		}
		table.setCursor(AppContext.defaultCursor);
		return true;
	}

	/** The row's menu: its annotation, and its value panel in a window of its own */
	private void showRowMenu(int row, MouseEvent e) {
		ActionRow actionRow = model.getRow(model.viewToModel(row));
		if (null == actionRow)
			return;
		table.setRowSelectionInterval(row, row);
		JPopupMenu menu = new JPopupMenu();
		menu.add(new AnnotationAction(this, "", actionRow,
			AnnotationsUtils.getAnnotation(actionRow.getTask().getUniqueID())));
		menu.add(new AbstractAction("") {
			@Override
			public void actionPerformed(ActionEvent event) {
				JDialog window = new JDialog(AppContext.instance);
				window.add(new ValuePanel(new Dimension(700, 200), BoxLayout.Y_AXIS, 5));
				ValuePanel.setProfile(actionRow);
				window.pack();
				window.setLocationRelativeTo(table);
				window.setVisible(true);
			}
		});
		menu.show(table, e.getX(), e.getY());
	}

	@Override
	public void mousePressed(MouseEvent e) {
		handleMousePressed(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		handleMouseMoved(e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}
}
