/*
 * A click calls AppContext.switchView with index 4 and no filter state. The name and icon only go
 * to the AbstractAction superclass for display.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action: shows the record view (view 4)
class SummaryAction extends AbstractAction {

	final AppContext owner;

	SummaryAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(4, null);
	}
}
