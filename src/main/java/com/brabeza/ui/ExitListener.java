package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Search button beside the search field: starts the search.
 */
class ExitListener implements ActionListener {
    final RibbonBar owner;

    ExitListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchSearchRelay(owner, e);
    }
}
