package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Filter rules for the rows in progress in a current period (a day, week, month, quarter or year around now): the rules of DateRangeFactoryLocal */
public class DateRangeFactoryUtc
{
	public static LinkedList<FilterRule> create(Date from, Date to)
	{
		return DateRangeFactoryLocal.create(from, to);
	}
}
