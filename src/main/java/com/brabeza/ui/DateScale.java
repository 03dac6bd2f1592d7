package com.brabeza.ui;

import java.util.Date;

/** The time axis of a header: the x position of a date and the date at an x position, at a fixed width per day */
public class DateScale {

	private static final float DAY = 24f * 60 * 60 * 1000;

	private final Date start;
	private final float dayWidth;

	public DateScale(Date start, float dayWidth) {
		this.start = start;
		this.dayWidth = dayWidth;
	}

	public Date dateAt(float x) {
		return new Date(start.getTime() + (long) (x / dayWidth * DAY));
	}

	public float positionOf(Date date) {
		return (date.getTime() - start.getTime()) / DAY * dayWidth;
	}

	public float getDayWidth() {
		return dayWidth;
	}
}
