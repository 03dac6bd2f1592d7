package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Names the palette of style B in the preview label of the display page.
 */
class StyleRadioBListener implements ActionListener {
    final SettingsDialog owner;

    StyleRadioBListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getPreviewLabel().setText(SettingsDialog.getPaletteNameB());
    }
}
