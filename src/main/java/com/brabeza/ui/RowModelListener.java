package com.brabeza.ui;

import java.util.List;

import com.brabeza.ActionRow;
import com.brabeza.EventRecord;

/** Told by EventHub how the rows of the document change when a member file is opened under a row */
public interface RowModelListener {

	void onStart();

	void onStop();

	/** The rows of the member file, inserted under its row */
	void onRowsInserted(ActionRow row, List<ActionRow> children);

	void onRecordsChanged(List<EventRecord> affectedRecords);
}
