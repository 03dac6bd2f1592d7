package com.brabeza.ui;

import java.io.File;

// One step of the large-file notice, run on the event thread: 1 shows it, 0 closes it
class StepRunner implements Runnable {

	final AppContext owner;
	final int step;

	StepRunner(AppContext owner, int step) {
		this.owner = owner;
		this.step = step;
	}

	public void run() {
		if (step == 1) {
			if (owner.loadPermit.availablePermits() > 0 || null == AppContext.getCurrentPath())
				return;	// the load has ended already
			owner.showMessageDialog(owner, new File(AppContext.getCurrentPath()).getName(), owner.getTitle());
			AppContext.messageDialogOpen = true;
		} else if (AppContext.messageDialogOpen) {
			AppContext.messageDialog.dispose();
			AppContext.messageDialogOpen = false;
		}
	}
}
