package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Filter rules for the rows in progress in a current period (a day, week, month, quarter or year around now): the rules of InProgressRange */
public class CurrentPeriodRange
{
	public static LinkedList<FilterRule> create(Date from, Date to)
	{
		return InProgressRange.create(from, to);
	}
}
