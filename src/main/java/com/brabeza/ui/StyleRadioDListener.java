package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Names the palette of style D in the preview label of the display page.
 */
class StyleRadioDListener implements ActionListener {
    final SettingsDialog owner;

    StyleRadioDListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getPreviewLabel().setText(SettingsDialog.getPaletteNameD());
    }
}
