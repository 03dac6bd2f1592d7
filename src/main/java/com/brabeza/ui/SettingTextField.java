package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Text field of the settings dialog's field page, sized by the dialog.
 */
class SettingTextField extends JTextField {
    final SettingsDialog owner;

    SettingTextField(SettingsDialog owner, Object unused) {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize() {
        return SettingsDialog.getFieldSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return SettingsDialog.getFieldSize();
    }
}
