/*
 * Forwards each action event of the grid check box to the static RibbonBar.dispatchShowGrid, along
 * with the ribbon bar it was built with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Grid check box of the report bar.
 */
class GridListener implements ActionListener {
    final RibbonBar owner;

    GridListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchShowGrid(owner, e);
    }
}
