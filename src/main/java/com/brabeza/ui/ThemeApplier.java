package com.brabeza.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Makes a bar of the ribbon act as the title bar of the window: dragging it moves the
 * window, a double click maximises it or restores its size.
 */
class ThemeApplier extends MouseAdapter {
    final JFrameRibbonTest frame;
    private Point pressed;
    private Point origin;

    ThemeApplier(JFrameRibbonTest frame) {
        this.frame = frame;
    }

    public void apply(JComponent comp) {
        comp.addMouseListener(this);
        comp.addMouseMotionListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        pressed = e.getLocationOnScreen();
        origin = frame.getLocation();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (pressed == null || (frame.getExtendedState() & JFrame.MAXIMIZED_BOTH) != 0) {
            return;
        }
        Point p = e.getLocationOnScreen();
        frame.setLocation(origin.x + p.x - pressed.x, origin.y + p.y - pressed.y);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        pressed = null;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        JFrameRibbonTest.ribbon.onTitleMouse(e);
    }
}
