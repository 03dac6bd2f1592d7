package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

/** Filter rules for the rows whose date in one column lies in a window */
public class DateRangeFactory
{
	/** The rows whose date in the column (2 start, 3 finish) lies within [from, to] */
	public static LinkedList<FilterRule> create(int column, Date from, Date to)
	{
		LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
		rules.add(new FilterRule(column, FilterOperator.IS_WITHIN, from, to, true));
		return rules;
	}
}
