package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Ends the application when the frame is closed
class FrameWindowListener extends WindowAdapter {

	FrameWindowListener() {
	}

	public void windowClosing(WindowEvent e) {
		AppContext.instance.onClose();
	}
}
