/*
 * Copies the checkbox state into the panel's print settings on each click; PrintController.print
 * later reads it to queue the chosen pages last first.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reverse order check of the page setup.
 */
class ReverseOrderListener implements ActionListener {
	final PrintSetupPanel owner;

	ReverseOrderListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.printSettings.setReverseOrder(owner.reverseOrderCheckBox.isSelected());
	}
}
