/*
 * Forwards each action event of the landscape radio to the static RibbonBar.dispatchLandscape,
 * along with the ribbon bar it was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Landscape radio of the report bar.
 */
class LandscapeListener implements ActionListener {
    final RibbonBar owner;

    LandscapeListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchLandscape(owner, e);
    }
}
