package com.brabeza.ui;

/** A column of a ColumnTableModel: the column of the record model it shows, its name and its alignment */
public class ColumnInfo {

	public int modelIndex;
	public Object identifier;
	public int alignment;

	public ColumnInfo(int modelIndex, Object identifier, int alignment) {
		this.modelIndex = modelIndex;
		this.identifier = identifier;
		this.alignment = alignment;
	}
}
