package com.brabeza.ui;

import java.util.LinkedList;
import java.util.Vector;

import com.brabeza.ActionRow;
import com.brabeza.DataPoint;
import com.brabeza.EventRecord;
import com.brabeza.Item;

/**
 * The rows of the list view and of the table view: the resources of the document, each followed
 * by the tasks assigned to it. The columns are the first columns of a tab (ID, Name, Start, Finish,
 * Duration, % Complete, Resource Names) with the tab's values; a resource row gives its id and name.
 */
public class RecordModel {

	public static boolean alternateFlow;

	/** The number of columns */
	public static final int COLUMNS = 7;

	private ColumnInfo[] columns = new ColumnInfo[COLUMNS];
	private FilterDataSource tasks = null;
	private LinkedList<EventRecord> records = new LinkedList<EventRecord>();
	private Vector ids = null;	// the ids of the resources shown, null for all
	private Vector<Object> rows = new Vector<Object>();	// an EventRecord, or the Integer index of a task in the tab's rows

	public RecordModel() {
		FilterDataSource names = AppContext.getFirstTab().getDataSource();
		for (int i = 0; i < COLUMNS; i++) {
			columns[i] = new ColumnInfo(i, names.getColumnName(i),
				names.getColumn(i).getAlignment().getHorizontalAlignment());
		}
	}

	/** Takes the resources of a newly loaded document and the tasks of the first tab */
	public void load(Item item) throws Exception {
		records = item.getRecords();
		tasks = AppContext.getFirstTab().getDataSource();
		build();
	}

	/** Shows the resources of these ids */
	public void showIds(Vector ids) {
		this.ids = ids;
		build();
	}

	public void showAll() {
		ids = null;
		build();
	}

	private void build() {
		rows.clear();
		for (EventRecord record : records) {
			if (null != ids && !ids.contains(record.getId()))
				continue;
			rows.add(record);
			for (int i = 0; null != tasks && i < tasks.countRows(); i++) {
				if (isAssigned(tasks.getRow(i), record))
					rows.add(Integer.valueOf(i));
			}
		}
	}

	private static boolean isAssigned(ActionRow task, EventRecord record) {
		LinkedList dataPoints = task.getDataPoints();
		if (null == dataPoints)
			return false;
		for (Object point : dataPoints) {
			if (record.getId().equals(((DataPoint) point).getRecord().getId()))
				return true;
		}
		return false;
	}

	public int getRowCount() {
		return rows.size();
	}

	public ColumnInfo getColumn(int column) {
		return columns[column];
	}

	/** The value of a cell; column 8 of a resource row holds Boolean.TRUE: the row is drawn bold */
	public Object getValueAt(int row, int column) {
		Object entry = rows.get(row);
		if (entry instanceof Integer)
			return tasks.getValue((Integer) entry, column);
		EventRecord record = (EventRecord) entry;
		switch (column) {
		case 0:
			return record.getId();
		case 1:
			return record.getResourceName();
		case 8:
			return Boolean.TRUE;
		default:
			return null;
		}
	}

	/** 1 a resource with tasks below it, 0 one without, 3 a task, 2 an inactive task (drawn italic) */
	public int getRowKind(int row) {
		Object entry = rows.get(row);
		if (entry instanceof Integer)
			return tasks.getRow((Integer) entry).isActive() ? 3 : 2;
		return (row + 1 < rows.size() && rows.get(row + 1) instanceof Integer) ? 1 : 0;
	}

	/** 0 a resource, 1 a task */
	public int getLevel(int row) {
		return rows.get(row) instanceof Integer ? 1 : 0;
	}
}
