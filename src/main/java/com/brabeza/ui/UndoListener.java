package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second quick-access button: runs the main controller's home action.
 */
class UndoListener implements ActionListener {
    final RibbonBar owner;

    UndoListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchHomeAction(owner, e);
    }
}
