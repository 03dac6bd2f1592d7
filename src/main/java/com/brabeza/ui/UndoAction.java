/*
 * A click calls AppContext.switchView with index 1 and no filter state. The name and icon only go
 * to the AbstractAction superclass for display.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action: shows the options view (view 1)
class UndoAction extends AbstractAction {

	final AppContext owner;

	UndoAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(1, null);
	}
}
