package com.brabeza.ui;

// Shows or hides the busy cursor of the frame
class BusyIndicator {

	static void setBusy(boolean busy) {
		if (busy)
			AppContext.showBusyCursor();
		else
			AppContext.hideBusyCursor();
	}
}
