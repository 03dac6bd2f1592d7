package com.brabeza.ui;

/**
 * The direction of the report timeline: across the view or down it.
 */
public enum Orientation {
	LANDSCAPE, PORTRAIT;

	/**
	 * The ribbon starts with landscape chosen.
	 */
	public static Orientation getDefaultOrientation() {
		return LANDSCAPE;
	}
}
