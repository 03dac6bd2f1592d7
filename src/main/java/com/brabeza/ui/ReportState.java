package com.brabeza.ui;

import java.util.Date;
import java.util.Vector;

import com.brabeza.ActionRow;

/**
 * The settings of the report (view 11): the orientation of its timeline, its date range, whether
 * its grid shows, and the tasks chosen for it. The ribbon, the task selection dialog and the
 * report view change them; the timeline listens to them. A change made while the user is still
 * choosing is kept without telling the listeners (notify false).
 */
public class ReportState {
	// a flag of the obfuscator; it keeps its normal value
	public static boolean debug = false;

	private static final ReportState instance = new ReportState();

	private Vector<ActionRow> rows = new Vector<ActionRow>();

	private final Vector<OrientationListener> orientationListeners = new Vector<OrientationListener>();
	private final Vector<DateRangeListener> dateRangeListeners = new Vector<DateRangeListener>();
	private final Vector<TickVisibilityListener> tickVisibilityListeners = new Vector<TickVisibilityListener>();
	private final Vector<EventsListener> eventsListeners = new Vector<EventsListener>();

	public static ReportState getInstance() {
		return instance;
	}

	public void setOrientation(Orientation orientation, boolean notify) {
		if (notify) {
			for (OrientationListener listener : orientationListeners) {
				listener.setOrientation(orientation);
			}
		}
	}

	public void setGridVisible(boolean visible) {
		for (TickVisibilityListener listener : tickVisibilityListeners) {
			listener.setShowTicks(visible);
		}
	}

	public void setDateRange(Date start, Date end) {
		for (DateRangeListener listener : dateRangeListeners) {
			listener.setDateRange(start, end);
		}
	}

	/**
	 * The chosen tasks; the selection dialog edits this list in place.
	 */
	public Vector<ActionRow> getRows() {
		return rows;
	}

	public void saveSelection(Vector<ActionRow> selection, boolean notify) {
		rows = selection;
		if (notify) {
			for (EventsListener listener : eventsListeners) {
				listener.onEventsChanged(rows);
			}
		}
	}

	public void addOrientationListener(OrientationListener listener) {
		orientationListeners.add(listener);
	}

	public void addDateRangeListener(DateRangeListener listener) {
		dateRangeListeners.add(listener);
	}

	public void addTickVisibilityListener(TickVisibilityListener listener) {
		tickVisibilityListeners.add(listener);
	}

	public void addEventsListener(EventsListener listener) {
		eventsListeners.add(listener);
	}
}
