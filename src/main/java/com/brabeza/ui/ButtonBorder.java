package com.brabeza.ui;

import java.awt.Color;

import javax.swing.border.BevelBorder;

/**
 * Bevel border of the buttons, put into the UI defaults at start.
 */
public class ButtonBorder extends BevelBorder {

    public ButtonBorder(int bevelType, Color highlightOuter, Color highlightInner,
            Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }
}
