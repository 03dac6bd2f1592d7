/*
 * Side-panel action with a name and icon; performing it switches the application to view 3.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action: shows the table view (view 3)
class CloseAction extends AbstractAction {

	final AppContext owner;

	CloseAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(3, null);
	}
}
