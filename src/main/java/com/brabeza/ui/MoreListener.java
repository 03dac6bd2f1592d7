package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second window button: maximises the window or restores its size.
 */
class MoreListener implements ActionListener {
    final RibbonBar owner;

    MoreListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchToggleMaximize(owner, e);
    }
}
