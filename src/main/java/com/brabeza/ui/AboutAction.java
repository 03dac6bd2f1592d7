/*
 * Shows an information dialog over the owner window, with the window's title as its message.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

// Shows the program's title with its icon
class AboutAction extends AbstractAction {

	final AppContext owner;

	AboutAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		// The caption and icon are read back from the NAME and SMALL_ICON values that the
		// constructor stored.
		JOptionPane.showMessageDialog(owner, owner.getTitle(), (String) getValue(NAME),
			JOptionPane.INFORMATION_MESSAGE, (Icon) getValue(SMALL_ICON));
	}
}
