package com.brabeza.ui;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

// Hands the keys pressed anywhere in the frame to the frame's key listener (FrameKeyListener)
class FrameKeyDispatcher implements KeyEventDispatcher {

	final AppContext owner;
	final KeyboardFocusManager manager;

	FrameKeyDispatcher(AppContext owner, KeyboardFocusManager manager) {
		this.owner = owner;
		this.manager = manager;
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getID() == KeyEvent.KEY_PRESSED && manager.getActiveWindow() == owner
				&& e.getComponent() != owner) {
			for (KeyListener listener : owner.getKeyListeners()) {
				if (listener instanceof FrameKeyListener)
					listener.keyPressed(e);
			}
		}
		return false;	// the event goes on to its component
	}
}
