/*
 * Forwards the enter, exit and click events of a dropdown button to RibbonDropdown's static
 * handlers. It passes the owning dropdown along, so one handler serves every instance and knows
 * which one to highlight or open.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Hover highlight and click of a ribbon dropdown button.
 */
class DropdownMouseListener extends MouseAdapter
{
    final RibbonDropdown owner;

    DropdownMouseListener(RibbonDropdown owner)
    {
        this.owner = owner;
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        RibbonDropdown.forwardEntered(owner, e);
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        RibbonDropdown.forwardExited(owner, e);
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        RibbonDropdown.forwardClicked(owner, e);
    }
}
