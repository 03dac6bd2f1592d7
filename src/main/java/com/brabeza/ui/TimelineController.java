package com.brabeza.ui;

import com.brabeza.ActionRow;

/** Keeps the row whose data the data panel (view 5) is to show */
public class TimelineController {

	private ActionRow filter;

	public TimelineController(ActionRow filter) {
		this.filter = filter;
	}

	public void setFilter(ActionRow filter) {
		this.filter = filter;
	}

	public ActionRow getFilter() {
		return filter;
	}
}
