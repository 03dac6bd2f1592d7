package com.brabeza.ui;

import java.awt.Color;

import javax.swing.JRootPane;
import javax.swing.border.LineBorder;

/**
 * Root pane of the ribbon window. Without the system's decorations it draws the window's
 * edge, which is also where SizeHelper lets the user resize the window.
 */
class FrameRootPane extends JRootPane {
    final JFrameRibbonTest frame;

    FrameRootPane(JFrameRibbonTest frame) {
        this.frame = frame;
        if (frame.isUndecorated()) {
            setBorder(new LineBorder(new Color(177, 181, 186), SizeHelper.EDGE));
        }
    }
}
