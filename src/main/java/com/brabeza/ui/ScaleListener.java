/*
 * Sends every change of the page setup's percent slider to PrintSetupPanel.invokeApplyScale for
 * the owning panel.
 */
package com.brabeza.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Percent slider of the page setup.
 */
class ScaleListener implements ChangeListener {
	final PrintSetupPanel owner;

	ScaleListener(PrintSetupPanel owner) {
		this.owner = owner;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		PrintSetupPanel.invokeApplyScale(owner);
	}
}
