package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Item button of the report bar: lets the user choose the items of the report.
 */
class WindowListener2 implements ActionListener {
    final RibbonBar owner;

    WindowListener2(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchRecentFiles(owner, e);
    }
}
