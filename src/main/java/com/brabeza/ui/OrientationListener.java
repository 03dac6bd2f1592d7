package com.brabeza.ui;

/**
 * Is told when the report's orientation changes (AppState2).
 */
public interface OrientationListener {
	void setOrientation(Orientation orientation);
}
