package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows or hides the password row when its check box is toggled.
 */
class PasswordToggleListener implements ActionListener {
    final SettingsDialog owner;

    PasswordToggleListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshPasswordRowStatic();
    }
}
