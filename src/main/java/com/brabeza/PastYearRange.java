package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;

/** Filter rules for the rows in progress in the year up to now */
public class PastYearRange
{
	public static LinkedList<FilterRule> create()
	{
		return DateRangeFactoryLocal.fromNow(Calendar.YEAR, -1);
	}
}
