package com.brabeza.ui;

import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * Tool tip of the result table, shown after a short delay.
 */
public class RichToolTip extends JToolTip {

    /** Delay in milliseconds before a tool tip shows. */
    public void setDelay(int delay) {
        ToolTipManager.sharedInstance().setInitialDelay(delay);
    }
}
