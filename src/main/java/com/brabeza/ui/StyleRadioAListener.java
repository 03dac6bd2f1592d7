package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Names the palette of style A in the preview label of the display page.
 */
class StyleRadioAListener implements ActionListener {
    final SettingsDialog owner;

    StyleRadioAListener(SettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SettingsDialog.getPreviewLabel().setText("");
    }
}
