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
	RowRenderer headerRenderer = null;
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
		setAutoCreateColumnsFromModel(false);
		setModel(model);
		setRowHeight(19);
		setGridColor(LicenseChecker.lightGray);
		setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		setCellSelectionEnabled(true);
		setColumnSelectionAllowed(true);
		setRowSelectionAllowed(true);
		headerRenderer = new RowRenderer(model);
		addMouseListener(this);
		// the copy key copies the selected block, and nothing when no cell is selected
		getActionMap().put("copy", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				if (getSelectedRowCount() > 0 && getSelectedColumnCount() > 0)
					copySelection();
			}
		});
	}

	public void updateColumns(int type) {

		model.load(type);
		for (int j = 0; j < columns.size(); j++) {
			TableColumn col = columns.elementAt(j);
			removeColumn(getColumn(col.getIdentifier()));
		}
		columns.removeAllElements();

		// Create columns
		for (int i = 0; i < model.getColumnCount(); i++) {
			ColumnInfo cDef = model.getColumnSpec(i);
			TableColumn column = new TableColumn(cDef.modelIndex, 40,
					headerRenderer, null);
			column.setIdentifier(cDef.identifier);
			columns.add(column);
			addColumn(column);
		}
		revalidate();
		repaint();
	}

	public void copySelection() {
		StringBuffer buf = new StringBuffer();
		int cCount = getSelectedColumnCount();
		int rCount = getSelectedRowCount();
		int[] rRows = getSelectedRows();
		int[] rCols = getSelectedColumns();
		if ((rCount - 1 != rRows[rRows.length - 1] - rRows[0])
				|| (rCount != rRows.length)
				|| (cCount - 1 != rCols[rCols.length - 1] - rCols[0])
				|| (cCount != rCols.length)) {
			ErrorReporter.log(20, clipboardError);
			return;
		}
		for (int i = 0; i < rCount; i++) {
			for (int j = 0; j < cCount; j++) {
				int columnWithoutFilter = convertColumnIndexToModel(rCols[j]);
				Object rValue = model.getValueAt(rRows[i], columnWithoutFilter);
				if (rValue == null)
					buf.append("");
				else if (rValue instanceof java.util.Date)
					;
				else
					buf.append(rValue);
				if (j < cCount - 1)
					buf.append("\t");
			}
			buf.append("\n");
		}
		StringSelection stsel = new StringSelection(buf.toString());
		Toolkit tk = Toolkit.getDefaultToolkit();
		Clipboard systemClipboard = tk.getSystemClipboard();
		systemClipboard.setContents(stsel, stsel);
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
