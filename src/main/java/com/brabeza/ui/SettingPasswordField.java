package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * Password field of the settings dialog's field page, sized by the dialog.
 */
class SettingPasswordField extends JPasswordField {
    final SettingsDialog owner;

    SettingPasswordField(SettingsDialog owner, Object unused) {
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
