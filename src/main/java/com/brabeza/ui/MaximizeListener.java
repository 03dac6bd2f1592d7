package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second window button: maximises the window or restores its size.
 */
class MaximizeListener implements ActionListener {
    final RibbonBar owner;

    MaximizeListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchToggleMaximize(owner, e);
    }
}
