package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Item button of the report bar: lets the user choose the items of the report.
 */
class ItemsListener implements ActionListener {
    final RibbonBar owner;

    ItemsListener(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RibbonBar.dispatchChooseItems(owner, e);
    }
}
