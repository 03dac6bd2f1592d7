package com.brabeza.ui;

import javax.swing.JComponent;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;

/** A view that AppContext.switchView can show */
public interface ItemDescriptor {

	/** The view number (0 a document tab, 1 options, ... 11 report) */
	int getViewType();

	JComponent getComponent();

	/** The tab definition behind the view, or null */
	Bootstrap getBootstrap();

	/** A row of the document has changed */
	void handleEvent(ActionRow row);
}
