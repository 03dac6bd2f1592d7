package com.brabeza.ui;

import java.util.Vector;

import com.brabeza.ActionRow;

/**
 * Is told when the tasks chosen for the report change (ReportState), and, as a SettingHandler,
 * when a date format setting that its labels use changes.
 */
public interface EventsListener extends SettingHandler {
	void onEventsChanged(Vector<ActionRow> rows);
}
