package com.brabeza;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * One condition of a filter: the cell of a model column passes a test with up to two operands. The flag joinedWithAnd joins the
 * rule to the rules before it: true with AND, false as an alternative (OR).
 */
public class FilterRule
{
	final int column;
	final FilterOperator op;
	final Object value1;
	final Object value2;
	final boolean joinedWithAnd;

	public FilterRule(int column, FilterOperator op, Object value1, Object value2, boolean joinedWithAnd)
	{
		this.column = column;
		this.op = op;
		this.value1 = value1;
		this.value2 = value2;
		this.joinedWithAnd = joinedWithAnd;
	}

	/** Whether the row passes; texts compare exactly, or else ignoring case */
	boolean matches(ActionRow row, boolean exact)
	{
		Object cell = row.getValue(column);
		Object value = value1;
		if(!exact && cell instanceof String && value instanceof String)
		{
			cell = ((String) cell).toLowerCase();
			value = ((String) value).toLowerCase();
		}
		return op.evaluate(cell, value, value2);
	}

	/** The rule as text: column, operator, the two operands and the AND flag, parted by spaces */
	@Override
	public String toString()
	{
		return column + " " + op + " " + encode(value1) + " " + encode(value2) + " " + joinedWithAnd;
	}

	/** The rule that toString gave; throws when the text is none */
	static FilterRule valueOf(String text)
	{
		String[] parts = text.split(" ");
		if(parts.length != 5)
			throw new IllegalArgumentException(text);
		return new FilterRule(Integer.parseInt(parts[0]), FilterOperator.valueOf(parts[1]), decode(parts[2]), decode(parts[3]),
				Boolean.parseBoolean(parts[4]));
	}

	// An operand as text: - for none, then D a date, I a whole number, S a text
	private static String encode(Object value)
	{
		if(value == null)
			return "-";
		if(value instanceof Date)
			return "D" + ((Date) value).getTime();
		if(value instanceof Integer)
			return "I" + value;
		return "S" + URLEncoder.encode(value.toString(), StandardCharsets.UTF_8);
	}

	private static Object decode(String text)
	{
		switch(text.charAt(0))
		{
			case '-':
				return null;
			case 'D':
				return new Date(Long.parseLong(text.substring(1)));
			case 'I':
				return Integer.valueOf(text.substring(1));
			case 'S':
				return URLDecoder.decode(text.substring(1), StandardCharsets.UTF_8);
			default:
				throw new IllegalArgumentException(text);
		}
	}
}
