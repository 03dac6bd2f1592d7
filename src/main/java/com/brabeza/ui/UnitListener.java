package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Inches and centimetres radios of the page setup.
 */
class UnitListener implements ActionListener {
	final PrintSetupPanel owner;

	UnitListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PrintSetupPanel.invokeUnitChanged(owner, e);
	}
}
