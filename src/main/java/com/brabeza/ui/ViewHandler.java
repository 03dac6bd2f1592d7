package com.brabeza.ui;

import java.awt.event.MouseEvent;

/** Mouse handling of a view's table */
public interface ViewHandler {

	boolean handleMousePressed(MouseEvent e);

	boolean handleMouseMoved(MouseEvent e);
}
