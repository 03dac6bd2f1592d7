package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;

/** The time scale of a tab's header: the scale, the end date and the zoom level (0 weeks and days ... 4 years and months) */
public class ViewModel {

	private final DateScale dateScale;
	private final Date endDate;
	private final int zoomLevel;

	public ViewModel(DateScale dateScale, Date endDate, int zoomLevel) {
		this.dateScale = dateScale;
		this.endDate = endDate;
		this.zoomLevel = zoomLevel;
	}

	public DateScale getDateScale() {
		return dateScale;
	}

	public Date getEndDate() {
		return endDate;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/** The width of the day of the calendar's date */
	public float getDayWidth(Calendar day) {
		return dateScale.getDayWidth();
	}
}
