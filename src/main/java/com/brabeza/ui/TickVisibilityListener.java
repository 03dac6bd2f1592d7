package com.brabeza.ui;

/**
 * Is told when the report's grid is shown or hidden (ReportState).
 */
public interface TickVisibilityListener {
	void setShowTicks(boolean ticksShown);
}
