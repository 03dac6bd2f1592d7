package com.brabeza.ui;

import java.util.Calendar;

/** Calendar helpers of the date filters and the time scale */
public class CalendarUtil
{
	/** Moves the calendar to the start of its day, or with toMonthStart to the start of its month */
	public static void truncate(Calendar calendar, boolean toMonthStart)
	{
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if(toMonthStart)
			calendar.set(Calendar.DAY_OF_MONTH, 1);
	}


	public static void normalize(Calendar calendar, boolean toMonthStart)
	{
		truncate(calendar, toMonthStart);
	}


	/** The quarter (1 to 4) of a month (0 to 11) */
	public static int getQuarter(int month)
	{
		return month / 3 + 1;
	}


	public static int quarterOf(int month)
	{
		return getQuarter(month);
	}
}
