package com.brabeza.ui;

// Ends the application: stores the window position, frees the frame's resources and exits
class ApplicationExit {

	static void perform() {
		AppContext.prepareExit();
		AppContext.releaseResources();
		System.exit(0);
	}
}
