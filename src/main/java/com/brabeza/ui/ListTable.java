/*
 * Shows a parent view's RecordModel in a cell-selectable table whose columns are built by hand
 * from a ColumnTableModel. The constructor sets up the model, renderer, mouse listener and copy
 * key. updateColumns reloads the model and replaces each column with a new one. copySelection puts
 * one rectangular selection on the system clipboard as tab-separated text. Releasing the mouse
 * clears the selection of the table the parent view returns.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class ListTable extends JTable implements MouseListener {
	ColumnTableModel model = null;
	RowRenderer renderer = null;
	RecordModel source = null;
	Vector<TableColumn> columns = null;
	private ParentView owner = null;

	private static final String clipboardError = "";

	public ListTable(ParentView parent) {
		owner = parent;
		source = parent.getSource();
		initTable();
		columns = new Vector<>();
	}

	public void initTable() {
		model = new ColumnTableModel(source);
		// Automatic columns stay off because updateColumns builds them. Otherwise setModel and
		// each model change would add their own columns.
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(LicenseChecker.lightGray);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		renderer = new RowRenderer(model);
		addMouseListener(this);
		// the copy key copies the selected block, and nothing when no cell is selected
		getActionMap().put("copy", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (getSelectedRowCount() > 0 && getSelectedColumnCount() > 0)
					copySelection();
			}
		});
	}

	public void updateColumns(int count) {

		model.load(count);
		// Old columns are looked up by identifier before the list is cleared. JTable.getColumn
		// throws if an identifier is no longer in the table.
		for (int j = 0; j < columns.size(); j++) {
			TableColumn col = columns.elementAt(j);
			removeColumn(getColumn(col.getIdentifier()));
		}
		columns.removeAllElements();

		// Create columns
		for (int i = 0; i < model.getColumnCount(); i++) {
			ColumnInfo spec = model.getColumnSpec(i);
			TableColumn column = new TableColumn(spec.modelIndex, 40,
					renderer, null);
			column.setIdentifier(spec.identifier);
			columns.add(column);
			addColumn(column);
		}
		revalidate();
		repaint();
	}

	public void copySelection() {
		StringBuffer buf = new StringBuffer();
		int columnCount = getSelectedColumnCount();
		int rowCount = getSelectedRowCount();
		int[] selectedRows = getSelectedRows();
		int[] selectedColumns = getSelectedColumns();
		// Only one contiguous block can be copied. For example, rows 2, 3 and 4 give a count of 3
		// and a span of 4-2=2, which passes. Rows 2 and 4 give a span of 2 against 2-1=1, which
		// fails and is logged. There must be at least one selected row and one selected column, as
		// the copy key checks.
		if ((rowCount - 1 != selectedRows[selectedRows.length - 1] - selectedRows[0])
				|| (rowCount != selectedRows.length)
				|| (columnCount - 1 != selectedColumns[selectedColumns.length - 1] - selectedColumns[0])
				|| (columnCount != selectedColumns.length)) {
			ErrorReporter.log(20, clipboardError);
			return;
		}
		for (int i = 0; i < rowCount; i++) {
			for (int j = 0; j < columnCount; j++) {
				int modelColumn = convertColumnIndexToModel(selectedColumns[j]);
				Object value = model.getValueAt(selectedRows[i], modelColumn);
				if (value == null)
					buf.append("");
				else if (value instanceof Date)
					;
				else
					buf.append(value);
				// A 2 by 2 block of a, b, c, d becomes "a\tb\nc\td\n".
				if (j < columnCount - 1)
					buf.append("\t");
			}
			buf.append("\n");
		}
		StringSelection selection = new StringSelection(buf.toString());
		Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		systemClipboard.setContents(selection, selection);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
		owner.getTable().clearSelection();
	}

}
