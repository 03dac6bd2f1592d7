/*
 * Swing input verifier that accepts a text field only when its trimmed text is an integer of at
 * least 1. Each rejection shows an error dialog, and an accepted value makes the owning print
 * setup panel reapply its fit-to-pages settings.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntVerifier extends InputVerifier {
    JComponent target;
    final PrintSetupPanel owner;
    private static final String[] strings;

    static {
        String[] decoded = new String[4];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        decoded[3] = decode("");
        strings = decoded;
    }

    public PositiveIntVerifier(PrintSetupPanel owner) {
        this.owner = owner;
    }

    private void showError(String message) {
        // Detaching the verifier while the modal dialog is open keeps the focus change into the
        // dialog from running verify again, and reattaching it restores checking.
        this.target.setInputVerifier(null);
        JOptionPane.showMessageDialog(null, message, strings[0], JOptionPane.ERROR_MESSAGE);
        this.target.setInputVerifier(this);
    }

    @Override
    public boolean verify(JComponent component) {
        this.target = component;
        // Only text fields are supported; any other component throws ClassCastException here.
        JTextField textField = (JTextField) component;
        // Trimming lets " 12 " parse as 12.
        String input = textField.getText().trim();
        if (input.equals("")) {
            this.showError(strings[3]);
            return false;
        } else {
            int value;
            try {
                // Text such as "3.5", "abc" or "99999999999" (too large for int) throws
                // NumberFormatException and gets the strings[1] message.
                value = Integer.parseInt(input);
            } catch (NumberFormatException e) {
                this.showError(strings[1]);
                return false;
            }

            // Zero and negative numbers get the strings[2] message.
            if (value < 1) {
                this.showError(strings[2]);
                return false;
            } else {
                // The panel is updated only after the value has passed every check.
                PrintSetupPanel.invokeApplyFitToPages(this.owner);
                return true;
            }
        }
    }

    // Decodes an obfuscated string constant with a rotating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        if (chars.length == 0) return "";
        int index = 0;
        do {
            int keyChar;
            switch (index % 5) {
                case 0:
                    keyChar = 9;
                    break;
                case 1:
                    keyChar = 58;
                    break;
                case 2:
                    keyChar = 118;
                    break;
                case 3:
                    keyChar = 31;
                    break;
                default:
                    keyChar = 12;
            }

            chars[index] = (char) (chars[index] ^ keyChar);
            ++index;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
