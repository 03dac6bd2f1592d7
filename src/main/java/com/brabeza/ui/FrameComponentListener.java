package com.brabeza.ui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// Keeps the window's size and position in the preferences once a file is in use
class FrameComponentListener extends ComponentAdapter {

	final AppContext owner;

	FrameComponentListener(AppContext owner) {
		this.owner = owner;
	}

	public void componentResized(ComponentEvent e) {
		if (owner.isFileReady())
			owner.saveWindowSize();
	}

	public void componentMoved(ComponentEvent e) {
		if (owner.isFileReady())
			owner.saveWindowPosition();
	}
}
