package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * All pages and page range radios of the page setup's first group, with its two page fields (from and to).
 */
class MarginModeListener implements ActionListener {
	final PrintSetupPanel owner;

	MarginModeListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PrintSetupPanel.invokePrintRangeChanged(owner, e);
	}
}
