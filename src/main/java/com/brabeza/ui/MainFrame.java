package com.brabeza.ui;

import javax.swing.JFileChooser;

// Asks on the event thread for the document linked to the one being loaded;
// the waiting load reads the answer from AppContext.pendingPath ("" = none)
class MainFrame implements Runnable {

	final AppContext window;

	MainFrame(AppContext window) {
		this.window = window;
	}

	public void run() {
		if (null == AppContext.fileChooser)
			AppContext.fileChooser = new JFileChooser();
		FileChooserAction listener = new FileChooserAction(this);
		AppContext.fileChooser.addActionListener(listener);
		int answer = AppContext.fileChooser.showOpenDialog(window);
		AppContext.fileChooser.removeActionListener(listener);
		if (answer != JFileChooser.APPROVE_OPTION && null == AppContext.pendingPath)
			AppContext.pendingPath = "";	// closed without an answer
	}
}
