package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Filter rules for the rows in progress between a given date and now */
public class RelativeDateRange
{
	public static LinkedList<FilterRule> create(Date date)
	{
		return DateRangeFactoryLocal.between(date, new Date());
	}
}
