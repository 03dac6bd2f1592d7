package com.brabeza.ui;

import com.brabeza.ActionRow;

/**
 * A cursor over the rows of a table model: the selected row, and steps to
 * the next or previous visible row.
 */
public interface Navigable {
    void setSelectedEntry(Object entry);

    void setSelectedRow(int row);

    int getSelectedRow();

    ActionRow getSelectedEntry();

    ActionRow nextRow();

    ActionRow previousRow();

    boolean canNavigate();
}
