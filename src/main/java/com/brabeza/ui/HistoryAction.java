/*
 * Each action event calls the static AppContext.switchView with view number 9 and a null second
 * argument, whatever the event carries.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action: shows the history view (view 9)
class HistoryAction extends AbstractAction {

	final AppContext owner;

	HistoryAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(9, null);
	}
}
