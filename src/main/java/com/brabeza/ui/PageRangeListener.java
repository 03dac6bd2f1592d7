package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Combo of the page setup's fit to pages: wide or tall.
 */
class PageRangeListener implements ActionListener {
	final PrintSetupPanel owner;

	PageRangeListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PrintSetupPanel.invokeApplyFitToPages(owner);
	}
}
