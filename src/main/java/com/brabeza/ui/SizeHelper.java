/*
 * Resizes the frame when the user drags within EDGE pixels of its root pane's border. mouseMoved
 * picks a resize cursor from the edges the pointer is near, and mousePressed records the screen
 * point and the frame bounds. mouseDragged then applies the offset from the press to those bounds
 * in the direction of the cursor, holding the frame's minimum size. The stored cursor ties the
 * hover to the drag, so a drag that starts away from an edge changes nothing.
 */
package com.brabeza.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * Lets the user resize the window without the system's decorations by dragging its
 * edge (the border of its root pane).
 */
class SizeHelper extends MouseAdapter {
    static final int EDGE = 4;

    final JFrameRibbonTest frame;
    private int cursor = Cursor.DEFAULT_CURSOR;
    private Point pressed;
    private Rectangle bounds;

    SizeHelper(JFrameRibbonTest frame) {
        this.frame = frame;
        JRootPane pane = frame.getRootPane();
        pane.addMouseListener(this);
        pane.addMouseMotionListener(this);
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        int w = e.getComponent().getWidth();
        int h = e.getComponent().getHeight();
        // Example: with EDGE 4 and a width of 800, x from 0 to 3 counts as west and from 796 to
        // 799 as east. Corners are tested before single edges.
        boolean west = e.getX() < EDGE;
        boolean east = e.getX() >= w - EDGE;
        boolean north = e.getY() < EDGE;
        boolean south = e.getY() >= h - EDGE;

        // A maximized frame gets no resize cursor, which also stops dragging, since mouseDragged
        // needs a cursor other than the default.
        if ((frame.getExtendedState() & JFrame.MAXIMIZED_BOTH) != 0) {
            cursor = Cursor.DEFAULT_CURSOR;
        } else if (north && west) {
            cursor = Cursor.NW_RESIZE_CURSOR;
        } else if (north && east) {
            cursor = Cursor.NE_RESIZE_CURSOR;
        } else if (south && west) {
            cursor = Cursor.SW_RESIZE_CURSOR;
        } else if (south && east) {
            cursor = Cursor.SE_RESIZE_CURSOR;
        } else if (north) {
            cursor = Cursor.N_RESIZE_CURSOR;
        } else if (south) {
            cursor = Cursor.S_RESIZE_CURSOR;
        } else if (west) {
            cursor = Cursor.W_RESIZE_CURSOR;
        } else if (east) {
            cursor = Cursor.E_RESIZE_CURSOR;
        } else {
            cursor = Cursor.DEFAULT_CURSOR;
        }
        e.getComponent().setCursor(Cursor.getPredefinedCursor(cursor));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Keeps the resize cursor during a drag, even when the pointer leaves the pane.
        if (pressed == null) {
            e.getComponent().setCursor(Cursor.getDefaultCursor());
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        pressed = e.getLocationOnScreen();
        bounds = frame.getBounds();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        pressed = null;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (pressed == null || cursor == Cursor.DEFAULT_CURSOR) {
            return;
        }
        int dx = e.getXOnScreen() - pressed.x;
        int dy = e.getYOnScreen() - pressed.y;
        Dimension min = frame.getMinimumSize();
        Rectangle r = new Rectangle(bounds);

        // A west drag keeps the right side fixed, and x comes from the clamped width, so the frame
        // stops moving at the minimum width. Example: x 100, width 500, dx −50 gives width 550 and
        // x 50.
        if (cursor == Cursor.W_RESIZE_CURSOR || cursor == Cursor.NW_RESIZE_CURSOR || cursor == Cursor.SW_RESIZE_CURSOR) {
            int width = Math.max(min.width, bounds.width - dx);
            r.x = bounds.x + bounds.width - width;
            r.width = width;
        }
        if (cursor == Cursor.E_RESIZE_CURSOR || cursor == Cursor.NE_RESIZE_CURSOR || cursor == Cursor.SE_RESIZE_CURSOR) {
            r.width = Math.max(min.width, bounds.width + dx);
        }
        if (cursor == Cursor.N_RESIZE_CURSOR || cursor == Cursor.NW_RESIZE_CURSOR || cursor == Cursor.NE_RESIZE_CURSOR) {
            int height = Math.max(min.height, bounds.height - dy);
            r.y = bounds.y + bounds.height - height;
            r.height = height;
        }
        if (cursor == Cursor.S_RESIZE_CURSOR || cursor == Cursor.SW_RESIZE_CURSOR || cursor == Cursor.SE_RESIZE_CURSOR) {
            r.height = Math.max(min.height, bounds.height + dy);
        }
        frame.setBounds(r);
        frame.validate();
    }
}
