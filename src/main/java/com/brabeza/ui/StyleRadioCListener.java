package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Names the palette of style C in the preview label of the display page.
 */
class StyleRadioCListener implements ActionListener {
    final SettingsDialog owner;

    StyleRadioCListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getPreviewLabel().setText(SettingsDialog.getPaletteNameC());
    }
}
