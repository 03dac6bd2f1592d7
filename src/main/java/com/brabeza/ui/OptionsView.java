/*
 * Builds a one-button panel whose click opens the settings dialog for the application's shared
 * context. init must run first, since until then getComponent returns null. Document updates and
 * row events are ignored, and the button gets no text here.
 */
package com.brabeza.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.Item;

/** The options view (view 1): its button opens the settings dialog */
public class OptionsView implements ItemDescriptor, Updater, TextItem, ActionListener {

	private JPanel panel = null;
	private JButton settingsButton = null;

	public void init() {
		panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		settingsButton = new JButton();
		settingsButton.addActionListener(this);
		panel.add(settingsButton);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		SettingsDialog.show(AppContext.instance);
	}

	@Override
	public int getViewType() {
		return 1;
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	@Override
	public Bootstrap getBootstrap() {
		// No bootstrap belongs to this view.
		return null;
	}

	@Override
	public void handleEvent(ActionRow row) {
	}

	/** The settings do not depend on the document */
	@Override
	public void update(Item item) throws Exception {
	}
}
