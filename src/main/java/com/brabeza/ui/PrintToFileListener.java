package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Check beside the copies of the page setup: print into a file (PrintController), for this print only.
 */
class PrintToFileListener implements ActionListener {
	final PrintSetupPanel owner;

	PrintToFileListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.controller.printToFile = owner.printToFileCheckBox.isSelected();
	}
}
