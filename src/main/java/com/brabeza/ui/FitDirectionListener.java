package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Combo of the page setup's fit to pages: wide or tall.
 */
class FitDirectionListener implements ActionListener {
	final PrintSetupPanel owner;

	FitDirectionListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PrintSetupPanel.invokeApplyFitToPages(owner);
	}
}
