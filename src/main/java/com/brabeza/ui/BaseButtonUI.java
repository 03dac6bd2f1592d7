package com.brabeza.ui;

import java.awt.Color;

import javax.swing.border.BevelBorder;

/**
 * Bevel border of the buttons, put into the UI defaults at start.
 */
public class BaseButtonUI extends BevelBorder {

    public BaseButtonUI(int bevelType, Color highlightOuter, Color highlightInner,
            Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }
}
