package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Default and custom radios of the page setup's first group, with its two number fields.
 */
class MarginModeListener implements ActionListener {
	final PrintSetupPanel owner;

	MarginModeListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PrintSetupPanel.invokeMarginModeChanged(owner, e);
	}
}
