package com.brabeza.ui;

import java.util.TimerTask;

// Shows a notice while a large file loads
class LargeFileNotice extends TimerTask {

	final AppContext owner;

	LargeFileNotice(AppContext owner) {
		this.owner = owner;
	}

	public void run() {
		owner.scheduleStep(1);
	}
}
