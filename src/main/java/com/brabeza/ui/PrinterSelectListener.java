package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Printer combo of the page setup: the chosen printer, and its paper sizes.
 */
class PrinterSelectListener implements ItemListener {
	final PrintSetupPanel owner;

	PrinterSelectListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			PrintSetupPanel.invokeSelectPrinter(owner, ((PaperSizeComboBox) e.getSource()).getSelectedIndex());
		}
	}
}
