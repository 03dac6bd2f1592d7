package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JFrame;

/**
 * Keeps the rounded outline of the window without the system's decorations in step with
 * its size; a maximised window keeps square corners. May be called with null.
 */
class ResizeListener extends ComponentAdapter {
    final JFrameRibbonTest frame;

    ResizeListener(JFrameRibbonTest frame) {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        if (!frame.isUndecorated() || frame.getWidth() <= 0 || frame.getHeight() <= 0) {
            return;
        }
        try {
            if ((frame.getExtendedState() & JFrame.MAXIMIZED_BOTH) != 0) {
                frame.setShape(null);
            } else {
                frame.setShape(new RoundRectangle2D.Double(0, 0, frame.getWidth(), frame.getHeight(), 8, 8));
            }
        } catch (Exception ignore) {
            // shaped windows are not supported here
        }
    }
}
