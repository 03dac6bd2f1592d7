/*
 * Handles a file chooser's actions: on approval it stores the chosen file's path, as resolved by
 * the owner's window, in AppContext.pendingPath, and schedules a DelayedReopenTask when that
 * resolution gives null.
 */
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
		if (e.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) {
			AppContext.pendingPath = ((JFileChooser) e.getSource()).getSelectedFile().getAbsolutePath();
			AppContext.pendingPath = owner.window.resolveOpenPath(AppContext.pendingPath);
			if (AppContext.pendingPath == null)
				AppContext.scheduler.schedule(new DelayedReopenTask(owner.window), 100);
			// The resolved path, even null, is kept only when Localizer.mode is 0; any other mode
			// falls through and clears it.
			if (Localizer.mode == 0)
				return;
		}
		// Reached for every command other than approval, so cancelling the chooser also resets the
		// pending path.
		AppContext.pendingPath = "";
	}
}
