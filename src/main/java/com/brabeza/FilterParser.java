package com.brabeza;

import java.util.LinkedList;

/** Turns a label of a document, a resource group, into rules: the rows assigned to any resource of the group */
public class FilterParser
{
	public static LinkedList<FilterRule> parse(String label, Item document)
	{
		LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
		for(EventRecord record : document.getRecords())
			if(label.equals(record.getGroup()) && record.getResourceName() != null)
				rules.add(new FilterRule(6, FilterOperator.CONTAINS_EXACTLY, record.getResourceName(), null, rules.isEmpty()));
		return rules;
	}
}
