package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * Shows the stored size of the unit chosen in the settings dialog's unit combo
 * (the first unit holds the size, the second the maximum size).
 */
class SizeUnitListener implements ItemListener {
    final SettingsDialog owner;

    SizeUnitListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        int size = ((JComboBox) e.getSource()).getSelectedIndex() == 0
                ? SettingsDialog.getSizeValue() : SettingsDialog.getMaxSize();
        SettingsDialog.getSizeField().setText(Integer.toString(size));
    }
}
