package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {

	/** Controller */
	final MainController owner;

	/** Key of the text passed on when the action fires */
	private static final String helpKey = "";

	HelpAction(MainController owner) {
		super();
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		LicenseChecker.isValid(Localizer.localize(helpKey));
	}

}
