/*
 * Each action event calls the static AppContext.switchView with view number 11 and a null second
 * argument, whatever the event carries.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action: shows the report (view 11)
class ImportAction extends AbstractAction {

	final AppContext owner;

	ImportAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(11, null);
	}
}
