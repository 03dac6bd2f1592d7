package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * OK of the selection dialog: keeps the checked rows.
 */
class OkAction extends AbstractAction {
    final SelectionDialog owner;

    OkAction(SelectionDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog.confirmAction(owner);
    }
}
