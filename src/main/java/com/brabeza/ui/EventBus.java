package com.brabeza.ui;

import com.brabeza.ActionRow;

/** Hands a changed row of the document to the view shown */
public class EventBus {

	private static final EventBus instance = new EventBus();

	public static EventBus getDefault() {
		return instance;
	}

	public void post(ActionRow row) {
		AppContext.currentView.getView().handleEvent(row);
	}
}
