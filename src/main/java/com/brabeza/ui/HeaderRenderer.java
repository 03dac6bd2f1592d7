/*
 * Renders cells with a header look: the default renderer first fills in the value, then the label
 * takes the font, colours and cell border of the stored ResultTable's header, not of the table
 * passed in.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/** Draws the header cells of a ResultTable that have no renderer of their own: the indicators column */
public class HeaderRenderer extends DefaultTableCellRenderer {

	private ResultTable table = null;

	public HeaderRenderer(ResultTable table) {
		this.table = table;
		setHorizontalAlignment(CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		// Selection and focus are passed as false, so these cells never show the selected or
		// focused look.
		super.getTableCellRendererComponent(t, value, false, false, row, column);
		JTableHeader header = table.getTableHeader();
		setFont(header.getFont());
		setForeground(header.getForeground());
		setBackground(header.getBackground());
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
