package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Lists the date formats again in the date order just chosen.
 */
class FormatRadioListener implements ActionListener {
    final SettingsDialog owner;

    FormatRadioListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.refreshFormatComboStatic();
    }
}
