package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Filter rules for the rows that start and finish within a window */
public class SpecificDateRange
{
	public static LinkedList<FilterRule> create(Date from, Date to)
	{
		LinkedList<FilterRule> rules = DateRangeFactory.create(2, from, to);
		rules.addAll(DateRangeFactory.create(3, from, to));
		return rules;
	}
}
