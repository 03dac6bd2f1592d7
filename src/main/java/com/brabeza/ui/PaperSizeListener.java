package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Paper size combo of the page setup: the chosen paper.
 */
class PaperSizeListener implements ItemListener {
	final PrintSetupPanel owner;

	PaperSizeListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			PrintSetupPanel.invokeSelectPaperSize(owner, (String) e.getItem());
		}
	}
}
