package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Thin strip above the ribbon's content; the ribbon paints it.
 */
class TitleStrip extends JPanel {
    final RibbonBar owner;

    TitleStrip(RibbonBar owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintTabBar(g);
    }
}
