package com.brabeza.ui;

import java.util.Date;

/** The argument of the date panel (view 6): the date and the period around it */
public class DateFilter {

	public Date date;
	public DateRange period;

	public DateFilter(Date date, DateRange period) {
		this.date = date;
		this.period = period;
	}
}
