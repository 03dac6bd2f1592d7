package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter in the search field: starts the search.
 */
class SearchListener implements ActionListener {
    final RibbonBar owner;

    SearchListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchSearch(owner, e);
    }
}
