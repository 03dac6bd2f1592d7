package com.brabeza;

import java.util.LinkedList;

/** Filter rules for the rows without a start date */
public class UnknownDateRange
{
	public static LinkedList<FilterRule> create()
	{
		LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
		rules.add(new FilterRule(2, FilterOperator.EQUALS, null, null, true));
		return rules;
	}
}
