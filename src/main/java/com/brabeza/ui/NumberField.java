package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text field of a form that keeps its preferred size; with a range it takes
 * only digits, and lets the focus go with a whole number from min to max (or
 * no text at all).
 */
public class NumberField extends JTextField {

    public NumberField(String text, int columns) {
        super(text, columns);
    }

    public NumberField(String text, final int min, final int max, int columns) {
        this(text, columns);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void replace(FilterBypass bypass, int offset, int length, String input, AttributeSet attributes)
                    throws BadLocationException {
                if (null == input || input.matches("[0-9]*")) {
                    super.replace(bypass, offset, length, input, attributes);
                }
            }
        });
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
