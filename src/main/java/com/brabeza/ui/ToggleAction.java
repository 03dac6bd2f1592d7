package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Action of the value panel's toggle button: asks for a note to go with the
 * calculation, or drops the note that was given.
 */
class ToggleAction extends AbstractAction
{
    final ValuePanel owner;

    ToggleAction(ValuePanel owner, String name)
    {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        if (TextStore.get().length() > 0)
        {
            TextStore.set("");
            ValuePanel.setToggleText(false);
            return;
        }
        String note = JOptionPane.showInputDialog(owner, getValue(NAME));
        if (null != note && note.trim().length() > 0)
        {
            TextStore.set(note.trim());
            ValuePanel.setToggleText(true);
        }
    }
}
