package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Verifies one of the two page fields (from and to) of the page setup's first group (a whole number, 0 or more)
 * and applies both; an empty or invalid entry is refused and keeps the focus.
 */
class MarginInputVerifier extends InputVerifier {
    final PrintSetupPanel owner;

    MarginInputVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent component) {
        try {
            if (Integer.parseInt(((JTextField) component).getText()) >= 0) {
                PrintSetupPanel.invokeApplyPageRange(owner);
                return true;
            }
        } catch (NumberFormatException e) {
        }
        UIManager.getLookAndFeel().provideErrorFeedback(component);
        return false;
    }
}
