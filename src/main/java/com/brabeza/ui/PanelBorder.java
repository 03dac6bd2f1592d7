/*
 * A BevelBorder that passes its bevel type and four colours straight to the superclass and keeps
 * the ribbon bar it belongs to.
 */
package com.brabeza.ui;

import java.awt.Color;

import javax.swing.border.BevelBorder;

/**
 * Bevel around the ribbon's tab area.
 */
class PanelBorder extends BevelBorder {
    final RibbonBar owner;

    PanelBorder(RibbonBar owner, int bevelType, Color highlightOuter, Color highlightInner,
            Color shadowOuter, Color shadowInner) {
        super(bevelType, highlightOuter, highlightInner, shadowOuter, shadowInner);
        this.owner = owner;
    }
}
