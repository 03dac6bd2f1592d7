package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Application button of the quick-access bar: opens the application menu.
 */
class AppMenuListener implements ActionListener {
    final RibbonBar owner;

    AppMenuListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchFileMenu(owner, e);
    }
}
