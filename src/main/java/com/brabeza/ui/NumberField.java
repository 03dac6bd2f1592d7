package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Text field of a form that keeps its preferred size; with a range it accepts
 * only a whole number from min to max (or no text at all).
 */
public class NumberField extends JTextField {

    public NumberField(String text, int columns) {
        super(text, columns);
    }

    public NumberField(String text, final int min, final int max, int columns) {
        this(text, columns);
        setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                String value = ((JTextField) input).getText();
                if (value.length() == 0) {
                    return true;
                }
                try {
                    int number = Integer.parseInt(value);
                    return number >= min && number <= max;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        });
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }
}
