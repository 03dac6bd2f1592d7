package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Percent and fit to pages radios of the page setup.
 */
class ScaleModeListener implements ActionListener {
	final PrintSetupPanel owner;

	ScaleModeListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == owner.scalePercentButton) {
			PrintSetupPanel.invokeApplyScale(owner);
		} else {
			PrintSetupPanel.invokeApplyFitToPages(owner);
		}
	}
}
