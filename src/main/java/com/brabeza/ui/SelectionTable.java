package com.brabeza.ui;

import javax.swing.JTable;

/**
 * Table of the selection dialog: only the check box column can be edited.
 */
class SelectionTable extends JTable {
    final SelectionDialog owner;

    SelectionTable(SelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return convertColumnIndexToModel(column) == 0;
    }
}
