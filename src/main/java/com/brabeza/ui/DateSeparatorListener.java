package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Takes the date separator chosen in the settings dialog and lists the date
 * formats again with it (the formats are built from the separator setting).
 */
class DateSeparatorListener implements ItemListener {
    final SettingsDialog owner;
    private String separator;

    DateSeparatorListener(SettingsDialog owner, String separator) {
        this.owner = owner;
        this.separator = separator;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        String chosen = (String) SettingsDialog.getSeparatorCombo().getSelectedItem();
        if (e.getStateChange() != ItemEvent.SELECTED || null == chosen || chosen.equals(separator)) {
            return;
        }
        separator = chosen;
        Preferences.dateSeparatorSetting().setValue(separator);
        SettingsDialog.refreshFormatComboStatic();
    }
}
