package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/** Filter rules for the rows in progress in a window: they start by its end and finish from its start */
public class DateRangeFactoryLocal
{
	public static LinkedList<FilterRule> create(Date from, Date to)
	{
		LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
		rules.add(new FilterRule(2, FilterOperator.IS_LESS_THAN_OR_EQUAL_TO, to, null, true));
		rules.add(new FilterRule(3, FilterOperator.IS_GREATER_THAN_OR_EQUAL_TO, from, null, true));
		return rules;
	}


	/** The rows in progress between now and the given distance from now (a negative amount looks back) */
	static LinkedList<FilterRule> fromNow(int calendarField, int amount)
	{
		Calendar other = Calendar.getInstance();
		other.add(calendarField, amount);
		return between(new Date(), other.getTime());
	}


	/** The rows in progress between two dates given in either order */
	static LinkedList<FilterRule> between(Date one, Date other)
	{
		if(one.before(other))
			return create(one, other);
		return create(other, one);
	}
}
