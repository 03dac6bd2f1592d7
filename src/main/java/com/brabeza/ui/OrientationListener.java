package com.brabeza.ui;

/**
 * Is told when the report's orientation changes (ReportState).
 */
public interface OrientationListener {
	void setOrientation(Orientation orientation);
}
