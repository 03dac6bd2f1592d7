package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Content of a ribbon dropdown button; its dropdown paints the hover background.
 */
class HoverPanel extends JPanel
{
    final RibbonDropdown owner;

    HoverPanel(RibbonDropdown owner)
    {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        owner.paintHoverBackground(g);
    }
}
