package com.brabeza.ui;

/** The flag that FilterToolBar.setState tests; false while the program runs normally */
public class SecurityCheck {

	static boolean active = false;

	public static boolean isActive() {
		return active;
	}
}
