package com.brabeza.ui;

import java.awt.GridBagLayout;

/**
 * Layout of the ribbon's caption area (logo, icon, caption).
 */
class CaptionLayout extends GridBagLayout {
    final RibbonBar owner;

    CaptionLayout(RibbonBar owner) {
        this.owner = owner;
    }
}
