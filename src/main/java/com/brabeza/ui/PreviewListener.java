/*
 * Forwards each click, together with the ribbon bar it was built for, to RibbonBar.dispatchExit
 * and keeps no state of its own.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Third window button: closes the program.
 */
class PreviewListener implements ActionListener {
    final RibbonBar owner;

    PreviewListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchExit(owner, e);
    }
}
