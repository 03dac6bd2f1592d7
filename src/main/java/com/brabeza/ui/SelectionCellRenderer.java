package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the id and date cells of the selection dialog, centred.
 */
class SelectionCellRenderer extends DefaultTableCellRenderer {
    final SelectionDialog owner;

    SelectionCellRenderer(SelectionDialog owner) {
        this.owner = owner;
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
