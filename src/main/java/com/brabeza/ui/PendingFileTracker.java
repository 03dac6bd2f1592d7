package com.brabeza.ui;

import com.brabeza.ActionRow;

// Remembers the row whose member file is being opened
class PendingFileTracker {

	final AppContext owner;
	protected ActionRow pending = null;

	PendingFileTracker(AppContext owner) {
		this.owner = owner;
	}

	void track(ActionRow row) {
		pending = row;
	}

	boolean hasPending() {
		return null != pending;
	}

	ActionRow getPending() {
		return pending;
	}

	void clear() {
		pending = null;
	}
}
