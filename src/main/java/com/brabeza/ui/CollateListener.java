/*
 * Copies the collate check box's state into the page setup's print settings whenever the box
 * fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Collate check of the page setup.
 */
class CollateListener implements ActionListener {
	final PrintSetupPanel owner;

	CollateListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The state is read at event time, so the setting follows every toggle.
		owner.printSettings.setCollate(owner.collateCheckBox.isSelected());
	}
}
