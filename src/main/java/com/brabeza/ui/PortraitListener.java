/*
 * Passes each click of the portrait radio, with its event, to RibbonBar's static portrait
 * dispatcher for the bar given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Portrait radio of the report bar.
 */
class PortraitListener implements ActionListener {
    final RibbonBar owner;

    PortraitListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchPortrait(owner, e);
    }
}
