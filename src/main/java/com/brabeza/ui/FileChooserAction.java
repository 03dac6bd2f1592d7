package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserAction extends AbstractAction {

	/** Owner */
	final MainFrame owner;

	/** Action command handled by this listener */
	private static final String actionCommand = "";

	FileChooserAction(MainFrame owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals(actionCommand)) {
			MainWindow.pendingPath = ((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath();
			MainWindow.pendingPath = owner.window.resolveOpenPath(MainWindow.pendingPath);
			if (MainWindow.pendingPath == null)
				MainWindow.scheduler.schedule(new SaveTask(owner.window), 100);
			if (Messages.mode == 0)
				return;
		}
		MainWindow.pendingPath = "";
	}
}
