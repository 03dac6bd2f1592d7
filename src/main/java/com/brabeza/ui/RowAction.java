package com.brabeza.ui;

import com.brabeza.ActionRow;

/** The argument of the data panel (view 5): a row and the controller that chose it */
public class RowAction {

	public TimelineController controller;
	public ActionRow row;

	public RowAction(TimelineController controller, ActionRow row) {
		this.controller = controller;
		this.row = row;
	}
}
