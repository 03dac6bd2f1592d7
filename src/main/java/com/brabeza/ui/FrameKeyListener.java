package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Keys of the frame: Escape closes the panel below the view
class FrameKeyListener extends KeyAdapter {

	final AppContext owner;

	FrameKeyListener(AppContext owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
			AppContext.hideBottomPanel();
	}
}
