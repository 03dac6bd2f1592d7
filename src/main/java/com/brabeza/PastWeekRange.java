package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/** Filter rules for the rows in progress in the week up to now */
public class PastWeekRange
{
	public static LinkedList<FilterRule> create()
	{
		return DateRangeFactoryLocal.fromNow(Calendar.DAY_OF_MONTH, -7);
	}
}
