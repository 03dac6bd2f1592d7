/*
 * When fired, the action switches the program to view 0, passing null as the view's argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action: shows the main tab (view 0)
class AddTabAction extends AbstractAction {

	final AppContext owner;

	AddTabAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(0, null);
	}
}
