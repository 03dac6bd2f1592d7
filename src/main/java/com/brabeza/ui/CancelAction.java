package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Cancel of the selection dialog: goes back to the rows selected before.
 */
class CancelAction extends AbstractAction {
    final SelectionDialog owner;

    CancelAction(SelectionDialog owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SelectionDialog.cancelAction(owner);
    }
}
