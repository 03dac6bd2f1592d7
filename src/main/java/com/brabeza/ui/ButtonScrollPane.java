package com.brabeza.ui;

import javax.swing.Box;
import javax.swing.JScrollPane;

// Scroll pane around the side panel's button box
class ButtonScrollPane extends JScrollPane {

	final AppContext owner;

	ButtonScrollPane(AppContext owner, Box view) {
		super(view);
		this.owner = owner;
	}
}
