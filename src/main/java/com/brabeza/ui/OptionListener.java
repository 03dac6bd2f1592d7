package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Check beside the copies of the page setup: print into a file (PrintController), for this print only.
 */
class OptionListener implements ActionListener {
	final PrintSetupPanel owner;

	OptionListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.printToFile = owner.printToFileCheckBox.isSelected();
	}
}
