package com.brabeza.ui;

import java.util.TimerTask;

// Asks for a file shortly after it was found missing (or none was given at start):
// the linked file when a load waits for it, otherwise a document to open
class DelayedReopenTask extends TimerTask {

	final AppContext owner;

	DelayedReopenTask(AppContext owner) {
		this.owner = owner;
	}

	public void run() {
		if (null == AppContext.pendingPath && owner.loadPermit.availablePermits() <= 0)
			owner.askForLinkedFileLater();
		else
			owner.askForDocumentLater();
	}
}
