package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTable;

/** The cell renderer of the list and table views: a TreeTableCellRenderer over the table's record model */
public class RowRenderer extends TreeTableCellRenderer {

	public RowRenderer(ColumnTableModel model) {
		super(model.getSource());
	}

	/** The tree renderer reads the record model by the model's column */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
			table.convertColumnIndexToModel(column));
	}
}
