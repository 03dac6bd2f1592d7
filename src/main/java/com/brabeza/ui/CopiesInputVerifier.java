package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Verifies the copies field of the page setup (a whole number, 1 or more) and applies it; an empty
 * or invalid entry is refused and keeps the focus.
 */
class CopiesInputVerifier extends InputVerifier {
    final PrintSetupPanel owner;

    CopiesInputVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    @Override
    public boolean verify(JComponent component) {
        try {
            if (Integer.parseInt(((JTextField) component).getText()) >= 1) {
                PrintSetupPanel.invokeApplyCopies(owner);
                return true;
            }
        } catch (NumberFormatException e) {
        }
        UIManager.getLookAndFeel().provideErrorFeedback(component);
        return false;
    }
}
