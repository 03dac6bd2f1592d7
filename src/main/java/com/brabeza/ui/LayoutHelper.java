package com.brabeza.ui;

import java.awt.Point;

/**
 * Draws the bar of the report timeline, the band in which the task dates are written: from the
 * origin, as long as the usable width and as deep as the label size, across the view in landscape
 * and down it in portrait.
 */
class LayoutHelper {
	private float labelSize;
	private float usableWidth;
	private Point origin;

	void setLabelSize(float labelSize) {
		this.labelSize = labelSize;
	}

	void setUsableWidth(float usableWidth) {
		this.usableWidth = usableWidth;
	}

	void setOrigin(Point origin) {
		this.origin = origin;
	}

	void drawOn(DrawingList drawer, Orientation orientation) {
		if (orientation == Orientation.LANDSCAPE) {
			drawer.addRect(false, origin.x, origin.y, usableWidth, labelSize);
		} else {
			drawer.addRect(false, origin.x, origin.y, labelSize, usableWidth);
		}
	}
}
