package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the id and date cells of the selection dialog, centred.
 */
class CheckCellRenderer extends DefaultTableCellRenderer {
    final SelectionDialog owner;

    CheckCellRenderer(SelectionDialog owner) {
        this.owner = owner;
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
