/*
 * Renders a table cell so that it looks like a column header. Each call takes the colours and font
 * of the table's own header and the look and feel's header cell border. The cell keeps the width
 * of its text but gets the height fixed at construction.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

// Column header renderer of the given height (30 by default, 20 for the small tables of the date panel)
class CenteredCellRenderer extends DefaultTableCellRenderer {

	final AppContext owner;
	final int height;

	CenteredCellRenderer(AppContext owner, int height) {
		this.owner = owner;
		this.height = height;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Selection and focus are passed as false, so a header cell never shows highlighting.
		super.getTableCellRendererComponent(table, value, false, false, row, column);
		// When there is no table or header, the default colours and font stay.
		JTableHeader header = null == table ? null : table.getTableHeader();
		if (null != header) {
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		// Only the height is replaced, so a height of 20 gives a 20-pixel row whatever the font.
		setPreferredSize(new Dimension(super.getPreferredSize().width, height));
		return this;
	}
}
