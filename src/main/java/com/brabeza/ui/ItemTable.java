package com.brabeza.ui;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Item;

/**
 * The table of the summary view (view 4): the values of one task of the document, one row for each
 * of ResultsPanel's labels. Previous and Next step through the tasks.
 */
public class ItemTable extends JTable {

    /** The task column shown in each row */
    private static final int[] COLUMNS = { 0, 1, 2, 3, 4, 5, 6, 8, 9, 188, 184, 186 };

    private DefaultTableModel tableModel = null;
    private int current = 0;

    public ItemTable() {
    }

    public void initialize() {
        this.tableModel = new DefaultTableModel(COLUMNS.length, 2);
        this.setModel(this.tableModel);
        this.setDefaultEditor(Object.class, null);
        this.setTableHeader(null);
        this.setRowHeight(19);
        this.setGridColor(LicenseChecker.lightGray);
    }

    /** A new document: its first task */
    public void showItem(Item item) {
        this.current = 0;
        this.refresh();
    }

    public void refresh() {
        FilterDataSource rows = AppContext.getFirstTab().getDataSource();
        boolean shown = this.current < rows.countRows();
        for (int i = 0; i < COLUMNS.length; i++) {
            this.tableModel.setValueAt(ResultsPanel.labels[i], i, 0);
            this.tableModel.setValueAt(shown ? text(rows.getValue(this.current, COLUMNS[i])) : "", i, 1);
        }
    }

    public void previous() {
        if (this.current > 0) {
            --this.current;
            this.refresh();
        }
    }

    public void next() {
        if (this.current < AppContext.getFirstTab().getDataSource().countRows() - 1) {
            ++this.current;
            this.refresh();
        }
    }

    private static String text(Object value) {
        if (value instanceof Date) {
            return DateFormats.formatDate((Date) value);
        }
        if (value instanceof Period) {
            return ((Period) value).getText();
        }
        return null == value ? "" : value.toString();
    }
}
