package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Third quick-access button: opens the second dropdown menu.
 */
class RedoListener implements ActionListener {
    final RibbonBar owner;

    RedoListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchViewMenu(owner, e);
    }
}
