package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/** Filter rules for the rows in progress in the month from now on */
public class NextMonthRange
{
	public static LinkedList<FilterRule> create()
	{
		return DateRangeFactoryLocal.fromNow(Calendar.MONTH, 1);
	}
}
