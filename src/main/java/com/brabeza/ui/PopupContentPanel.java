package com.brabeza.ui;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Content pane of the window a ribbon dropdown opens; its dropdown paints the frame.
 */
class PopupContentPanel extends JPanel
{
    final RibbonDropdown owner;

    PopupContentPanel(RibbonDropdown owner)
    {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        owner.paintPopupBorder(g);
    }
}
