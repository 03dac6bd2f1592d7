package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Verifies a margin field of the page setup (inches, 0 or more) and applies the margins; an empty
 * or invalid entry is refused and keeps the focus.
 */
class MediaInputVerifier extends InputVerifier {
    final PrintSetupPanel owner;

    MediaInputVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent component) {
        try {
            if (Double.parseDouble(((JTextField) component).getText()) >= 0) {
                PrintSetupPanel.invokeApplyMargins(owner);
                return true;
            }
        } catch (NumberFormatException e) {
        }
        UIManager.getLookAndFeel().provideErrorFeedback(component);
        return false;
    }
}
