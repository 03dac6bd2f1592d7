package com.brabeza;

import java.util.LinkedList;

/** Turns the text chosen in a filter combo into rules: a number is an outline level, another text a resource name */
public class DefaultFilterParser
{
	public static LinkedList<FilterRule> parse(String selection)
	{
		LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
		if(selection == null || selection.isEmpty())
			return rules;
		try
		{
			rules.add(new FilterRule(8, FilterOperator.EQUALS, Integer.valueOf(selection), null, true));
		}
		catch(NumberFormatException e)
		{
			rules.add(new FilterRule(6, FilterOperator.CONTAINS_EXACTLY, selection, null, true));
		}
		return rules;
	}
}
