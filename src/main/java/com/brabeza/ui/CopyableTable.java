/*
 * Shows the host's record model as a Swing table whose columns are built by hand rather than from
 * the model. It copies a rectangular cell selection to the system clipboard as tab-separated text.
 * The constructor takes the model from the host, and setupTable wires the table model, renderer,
 * mouse listener and copy key. reloadColumns must then run before the table has any columns. The
 * tracked columns vector is the state carried from one reload to the next.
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

public class CopyableTable extends JTable implements MouseListener {

    ColumnTableModel tableModel = null;

    RecordModel dataSource = null;
    /**
     * Columns added by the last reloadColumns, kept so the next reload can remove exactly those
     * from the column model.
     */
    Vector<TableColumn> columns = null;

    TableHost host = null;

    RowRenderer renderer = null;

    public CopyableTable(TableHost host) {
        this.host = host;
        dataSource = this.host.getModel();

        columns = new Vector<TableColumn>();
        setupTable();
    }

    public void setupTable() {
        tableModel = new ColumnTableModel(dataSource);

        // Turned off before setModel so JTable does not build default columns from the model;
        // every column comes from reloadColumns instead.
        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);

        setRowHeight(19);

        setGridColor(LicenseChecker.lightGray);
        setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        setAutoResizeMode(AUTO_RESIZE_OFF);

        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        // One renderer instance is shared by every column created in reloadColumns.
        renderer = new RowRenderer(tableModel);
        addMouseListener(this);
        // the copy key copies the selected block, and nothing when no cell is selected
        getActionMap().put("copy", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (getSelectedRowCount() > 0 && getSelectedColumnCount() > 0) copySelection();
            }
        });
    }

    /**
     * Rebuilds the visible columns after loading the model for count; the model must be loaded
     * first because the new columns come from its column count and specs.
     */
    public void reloadColumns(int count) {
        tableModel.load(count);

        //remove old columns:
        for (int i = 0; i < columns.size(); i++) {
            TableColumn column = columns.elementAt(i);
            // Looked up by identifier in the live column model; JTable.getColumn throws
            // IllegalArgumentException if a tracked column has already been removed elsewhere.
            TableColumn col = getColumn(column.getIdentifier());
            removeColumn(col);
        }
        columns.removeAllElements();

        //create new ones:
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            ColumnInfo spec = tableModel.getColumnSpec(i);

            // Each column starts 40 pixels wide, maps to the spec's model index, uses the shared
            // renderer and has no editor.
            TableColumn column = new TableColumn(spec.modelIndex, 40, renderer, null);

            column.setIdentifier(spec.identifier);
            columns.add(column);
            addColumn(column);
        }

        revalidate();
        repaint();
    }

    /**
     * Logged by copySelection when the selected cells do not form one rectangular block.
     */
    private static final String errorMessage;
    
    // Decodes the encoded message text at class load.
    static {
        // Each character is XORed with one of five key characters chosen by its position modulo 5,
        // so positions 0, 5 and 10 share the first key; the result is interned.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char key;
            switch (i % 5) {
                case 0:
                    key = '0';
                    break;
                case 1:
                    key = '`';
                    break;
                case 2:
                    key = '\u0013';
                    break;
                case 3:
                    key = 'Y';
                    break;
                default:
                    key = '7';
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        errorMessage = new String(chars).intern();
    }

    /**
     * Copies the selection row by row, with a tab between cells and a newline after every row
     * including the last, so a 2 by 3 block gives two lines of three cells each.
     */
    public void copySelection() {
        StringBuffer buffer = new StringBuffer();
        //Check to ensure we have selected only a contiguous block of
        //cells
        int columnCount = getSelectedColumnCount();
        int rowCount = getSelectedRowCount();
        int[] selectedRows = getSelectedRows();
        int[] selectedColumns = getSelectedColumns();
        // The block counts as contiguous only if each index array has no gaps and matches its
        // selected count: rows 2, 3, 4 give 3 - 1 == 4 - 2 and pass, while rows 2 and 4 give 1 !=
        // 2, so the copy stops after logging.
        if (!((rowCount - 1 == selectedRows[selectedRows.length - 1] - selectedRows[0] &&
                rowCount == selectedRows.length) &&
                (columnCount - 1 == selectedColumns[selectedColumns.length - 1] - selectedColumns[0] &&
                        columnCount == selectedColumns.length))) {
            ErrorReporter.log(20, errorMessage);
            return;
        }

        for (int i = 0; i < rowCount; i++) {
            for (int j = 0; j < columnCount; j++) {
                // Selected indices are view columns and are converted because columns may be
                // reordered; row indices go to the model unconverted.
                int modelColumn = this.convertColumnIndexToModel(selectedColumns[j]);
                Object value = tableModel.getValueAt(selectedRows[i], modelColumn);
                if (value == null) buffer.append("");
                else {
                    // Date values are left out, so their cell is empty, but the tab after it is
                    // still written and the columns stay aligned.
                    if (!(value instanceof Date)) {
                        buffer.append(value);
                    }
                }
                if (j < columnCount - 1) buffer.append("\t");
            }
            buffer.append("\n");
        }
        StringSelection selection = new StringSelection(buffer.toString());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The selection object is its own clipboard owner.
        clipboard.setContents(selection, selection);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * Each mouse release over this table clears the selection of the table the host returns.
     */
    public void mouseReleased(MouseEvent e) {
        host.getTable().clearSelection();
    }
}
