package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * First window button: minimises the window.
 */
class MinimizeListener implements ActionListener {
    final RibbonBar owner;

    MinimizeListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchMinimize(owner, e);
    }
}
