package com.brabeza;

import java.util.Arrays;

/** The test of a filter rule on a cell */
public enum FilterOperator
{
	IS_ANY_VALUE, IS_WITHIN, IS_GREATER_THAN_OR_EQUAL_TO, IS_LESS_THAN_OR_EQUAL_TO, EQUALS, CONTAINS, CONTAINS_EXACTLY;

	/**
	 * Tests a cell: EQUALS with no operand holds for a blank cell; CONTAINS_EXACTLY holds for a whole name of a
	 * comma-joined list (resource names); a blank cell is never compared (dates as dates)
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	boolean evaluate(Object cell, Object value1, Object value2)
	{
		switch(this)
		{
			case IS_ANY_VALUE:
				return true;
			case EQUALS:
				return value1 == null ? cell == null || "".equals(cell) : value1.equals(cell);
			case CONTAINS:
				return cell != null && value1 != null && cell.toString().contains(value1.toString());
			case CONTAINS_EXACTLY:
				return cell != null && value1 != null && Arrays.asList(cell.toString().split(", ")).contains(value1.toString());
			default:
				if(!(cell instanceof Comparable) || value1 == null)
					return false;
				int compared = ((Comparable) cell).compareTo(value1);
				if(this == IS_GREATER_THAN_OR_EQUAL_TO)
					return compared >= 0;
				if(this == IS_LESS_THAN_OR_EQUAL_TO)
					return compared <= 0;
				return compared >= 0 && value2 != null && ((Comparable) cell).compareTo(value2) <= 0;
		}
	}
}
