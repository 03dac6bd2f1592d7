package com.sun.awt;

import java.awt.Window;

/**
 * Stand-in for the JDK-internal com.sun.awt.AWTUtilities, which Java 17 no longer ships.
 * Only the member RibbonDropdown calls; it hands on to java.awt.Window.
 */
public final class AWTUtilities {

    private AWTUtilities() {
    }

    public static void setWindowOpacity(Window window, float opacity) {
        window.setOpacity(opacity);
    }
}
