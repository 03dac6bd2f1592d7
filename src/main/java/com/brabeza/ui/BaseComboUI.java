package com.brabeza.ui;

import java.awt.Color;

import javax.swing.border.BevelBorder;

/**
 * Bevel border of the combo boxes, put into the UI defaults at start.
 */
public class BaseComboUI extends BevelBorder {

    public BaseComboUI(int bevelType, Color highlightOuter, Color highlightInner,
            Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
    }
}
