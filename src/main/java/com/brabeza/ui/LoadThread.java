package com.brabeza.ui;

// Loads the document of AppContext.currentPath; one load at a time
class LoadThread extends Thread {

	final AppContext owner;

	LoadThread(AppContext owner) {
		this.owner = owner;
	}

	public void run() {
		if (!owner.loadPermit.tryAcquire())
			return;
		try {
			owner.loadDocument();
		} finally {
			owner.loadPermit.release();
			AppContext.setWaitCursor(true);
			owner.scheduleStep(0);	// close the large-file notice
		}
	}
}
