package com.brabeza.ui;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** The table model of the list and table views: the rows of a record model, in the columns chosen by load */
public class ColumnTableModel extends AbstractTableModel {

	private RecordModel source = null;
	private Vector<ColumnInfo> columns = new Vector<ColumnInfo>();

	public ColumnTableModel(RecordModel source) {
		this.source = source;
	}

	/** Shows the first count columns of the record model */
	public void load(int count) {
		columns.clear();
		for (int i = 0; i < count && i < RecordModel.COLUMNS; i++) {
			columns.add(source.getColumn(i));
		}
	}

	public RecordModel getSource() {
		return source;
	}

	public ColumnInfo getColumnSpec(int column) {
		return columns.get(column);
	}

	@Override
	public int getRowCount() {
		return source.getRowCount();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		return String.valueOf(source.getColumn(column).identifier);
	}

	@Override
	public Object getValueAt(int row, int column) {
		return source.getValueAt(row, column);
	}
}
