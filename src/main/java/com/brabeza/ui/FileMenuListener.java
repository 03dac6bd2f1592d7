package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fourth quick-access button (back): runs the main controller's view action.
 */
class FileMenuListener implements ActionListener {
    final RibbonBar owner;

    FileMenuListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchViewAction(owner, e);
    }
}
