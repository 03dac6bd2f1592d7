package com.brabeza.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JWindow;

/**
 * Closes the window of a ribbon dropdown when it loses the focus, or when one of its
 * entries was used (the entries call focusLost(null)).
 */
class PopupFocusHandler implements FocusListener
{
    final RibbonDropdown owner;
    final JWindow window;

    PopupFocusHandler(RibbonDropdown owner, JWindow window)
    {
        this.owner = owner;
        this.window = window;
    }

    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
        window.setVisible(false);
        window.dispose();
        owner.getShownPanel().setPopupMode(false);
        // a band shown in the window goes back to the ribbon if it has room there
        if (owner.getParent() != null)
        {
            owner.getParent().revalidate();
            owner.getParent().repaint();
        }
    }
}
