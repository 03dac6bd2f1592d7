/*
 * Forwards each click of the first window button, with its event, to RibbonBar's static minimise
 * dispatcher for the bar given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * First window button: minimises the window.
 */
class NewListener implements ActionListener {
    final RibbonBar owner;

    NewListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchMinimize(owner, e);
    }
}
