/*
 * Swing action with a name and an icon whose click passes view number 2 and a null filter state to
 * AppContext.switchView.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action: shows the list view (view 2)
class RedoAction extends AbstractAction {

	final AppContext owner;

	RedoAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(2, null);
	}
}
