package com.brabeza.ui;

import java.text.NumberFormat;
import java.text.ParsePosition;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** Lets the focus leave a field only when it is empty or holds a decimal number in the document's number format */
public class DecimalVerifier extends InputVerifier {

    @Override
    public boolean verify(JComponent component) {
        String input = ((JTextField) component).getText().trim();
        NumberFormat format = AppContext.getDocument().getNumberFormat();
        if (format == null) {
            format = NumberFormat.getNumberInstance();
        }
        ParsePosition position = new ParsePosition(0);
        format.parse(input, position);
        return input.isEmpty() || position.getIndex() == input.length();
    }
}
