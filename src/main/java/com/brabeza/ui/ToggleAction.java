package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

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
        InputDialog.show(owner, false, true);
        String note = 1 == InputDialog.result ? InputDialog.getEnteredText() : null;
        if (null != note && note.trim().length() > 0)
        {
            TextStore.set(note.trim());
            ValuePanel.setToggleText(true);
        }
    }
}
