package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Top bar of the ribbon (quick-access buttons, caption, search, window buttons); the
 * ribbon paints its background.
 */
class TopBarPanel extends JPanel {
    final RibbonBar owner;

    TopBarPanel(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTopBar(g);
    }
}
