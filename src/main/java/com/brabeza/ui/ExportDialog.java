package com.brabeza.ui;

import javax.swing.JFileChooser;

// Asks on the event thread for a document to open; OpenDocumentListener opens the chosen one
class ExportDialog implements Runnable {

	final AppContext owner;

	ExportDialog(AppContext owner) {
		this.owner = owner;
	}

	public void run() {
		if (null == AppContext.fileChooser)
			AppContext.fileChooser = new JFileChooser();
		OpenDocumentListener listener = new OpenDocumentListener(this);
		AppContext.fileChooser.addActionListener(listener);
		if (AppContext.fileChooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION)
			owner.memberFileTracker.clear();	// the member file asked for is no longer awaited
		AppContext.fileChooser.removeActionListener(listener);
	}
}
