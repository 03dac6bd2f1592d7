/*
 * A click shows view 0 filtered by the third tab's query. The view is labelled with the tab name
 * given at construction, not with the action's own name.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Ribbon menu action: shows the permanent third tab
class ThirdTabAction extends AbstractAction {

	final AppContext owner;
	final String tabName;

	ThirdTabAction(AppContext owner, String name, ImageIcon icon, String tabName) {
		super(name, icon);
		this.owner = owner;
		this.tabName = tabName;
	}

	public void actionPerformed(ActionEvent e) {
		// The query is read from AppContext.thirdTab when the action fires, so changes to that
		// tab's bootstrap after construction are used.
		AppContext.switchView(0, new FilterState(tabName,
			AppContext.thirdTab.getBootstrap().getQuery()));
	}
}
