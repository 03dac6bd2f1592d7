package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fifth quick-access button (forward): runs the main controller's window action.
 */
class SaveListener implements ActionListener {
    final RibbonBar owner;

    SaveListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchWindowAction(owner, e);
    }
}
