package com.brabeza.ui;

import com.brabeza.ActionRow;

/** Keeps the row whose data the data panel (view 5) is to show */
public class TimelineController {

	private ActionRow row;

	public TimelineController(ActionRow row) {
		this.row = row;
	}

	public void setRow(ActionRow row) {
		this.row = row;
	}

	public ActionRow getRow() {
		return row;
	}
}
