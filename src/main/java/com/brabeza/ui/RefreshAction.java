package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Side-panel action shown beside the main tab while no document is loaded: shows the third tab
class RefreshAction extends AbstractAction {

	final AppContext owner;

	RefreshAction(AppContext owner, String name, ImageIcon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.switchView(0, new FilterState(AppContext.thirdTab.getTitle(),
			AppContext.thirdTab.getBootstrap().getQuery()));
	}
}
