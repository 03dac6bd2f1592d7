/*
 * A named action with an icon whose click goes through the static AppContext.switchView, passing
 * null as the second argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action: shows the summary view (view 10)
class ExportAction extends AbstractAction {

	final AppContext owner;

	ExportAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(10, null);
	}
}
