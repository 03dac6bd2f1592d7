package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One labelled tick of the report timeline: its date, the format of its label and its distance
 * along the bar.
 */
class TickMark {
	private final Date date;
	private final SimpleDateFormat format;
	private final float position;

	TickMark(Date date, SimpleDateFormat format, float position) {
		this.date = date;
		this.format = format;
		this.position = position;
	}

	public Date getDate() {
		return date;
	}

	public SimpleDateFormat getFormat() {
		return format;
	}

	public float getPosition() {
		return position;
	}
}
