package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Orientation combo of the page setup (not the report's OrientationListener).
 */
class OrientationComboListener implements ActionListener {
	final PrintSetupPanel owner;

	OrientationComboListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.printSettings.setOrientation(String.valueOf(owner.orientationCombo.getSelectedIndex()));
		AppContext.session.update();
	}
}
