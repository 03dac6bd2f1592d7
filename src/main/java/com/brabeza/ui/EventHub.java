package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.ActionRow;
import com.brabeza.EventRecord;

/** Hands the changes of the document's rows to every registered RowModelListener */
public class EventHub {

	private static final EventHub instance = new EventHub();

	private final List<RowModelListener> listeners = new ArrayList<RowModelListener>();

	public static EventHub getInstance() {
		return instance;
	}

	public void register(RowModelListener listener) {
		listeners.add(listener);
	}

	public void beginUpdate() {
		for (RowModelListener listener : listeners)
			listener.onStart();
	}

	public void endUpdate() {
		for (RowModelListener listener : listeners)
			listener.onStop();
	}

	/** The rows of a member file were inserted under its row */
	public void fireRowsInserted(ActionRow row, List<ActionRow> children) {
		for (RowModelListener listener : listeners)
			listener.onRowsInserted(row, children);
	}

	public void fireRecordsChanged(List<EventRecord> affectedRecords) {
		for (RowModelListener listener : listeners)
			listener.onRecordsChanged(affectedRecords);
	}
}
