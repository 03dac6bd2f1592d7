package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The panel of the list view: its table in a scroll pane. Locked while it is the main view;
 * unlocked while it is shown below another view, where a line sets it off.
 */
public class ListPanel extends JPanel {

	public ListPanel(JTable table) {
		super(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public void setLocked(boolean locked) {
		setBorder(locked ? BorderFactory.createEmptyBorder() : BorderFactory.createEtchedBorder());
	}
}
