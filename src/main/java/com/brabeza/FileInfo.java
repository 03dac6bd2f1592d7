package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

/** The search over the rows and resources of a document, with the texts searched for before */
public class FileInfo
{
	// Text columns searched: name, notes, Text1-30
	private static final int[] textColumns = new int[32];
	// Date columns searched: the hit column, then the column shown with it (0: none)
	private static final int[][] dateColumns = new int[34][];

	static
	{
		textColumns[0] = 1;
		textColumns[1] = 184;
		for(int i = 0; i < 30; i++)
			textColumns[2 + i] = 150 + i;
		dateColumns[0] = new int[] {2, 3};
		dateColumns[1] = new int[] {17, 14};
		dateColumns[2] = new int[] {22, 21};
		dateColumns[3] = new int[] {131, 130};
		for(int i = 0; i < 10; i++)
		{
			dateColumns[4 + i] = new int[] {39 + i, 0};
			dateColumns[14 + i] = new int[] {62 + i, 0};
			dateColumns[24 + i] = new int[] {140 + i, 0};
		}
	}

	private final LinkedList<String> searchTexts = new LinkedList<String>();

	/** The texts searched for, the latest first */
	public LinkedList<String> getSearchTexts()
	{
		return searchTexts;
	}

	/**
	 * Searches the rows from the given row on and the resources of the document for the words of the text; a word
	 * that reads as a date in the given order is searched for in the date columns, the others in the text columns.
	 */
	public Vector<ResultRow> search(String text, int start, DateOrder order, Item document)
	{
		searchTexts.remove(text);
		searchTexts.addFirst(text);
		Vector<Object> terms = new Vector<Object>();
		for(String word : text.trim().split("\\s+"))
		{
			Date date = toDate(word, order);
			if(date != null)
				terms.add(date);
			else if(!word.isEmpty())
				terms.add(word);
		}
		Vector<ResultRow> hits = new Vector<ResultRow>();
		LinkedList<ActionRow> rows = document.getRows();
		for(int i = start; i < rows.size(); i++)
		{
			ActionRow row = rows.get(i);
			for(int column : textColumns)
				if(contains(row.getValue(column), terms))
					hits.add(new ResultRow(row, column, terms));
			for(int[] columns : dateColumns)
				if(isOnDay(row.getValue(columns[0]), terms) || columns[1] > 0 && isOnDay(row.getValue(columns[1]), terms))
					hits.add(new ResultRow(row, columns[0], terms));
		}
		for(EventRecord record : document.getRecords())
			if(contains(record.getHeader(), terms))
				hits.add(new ResultRow(record, 6, terms));
		return hits;
	}

	private static boolean contains(Object cell, Vector<Object> terms)
	{
		if(cell instanceof String)
			for(Object term : terms)
				if(term instanceof String && ((String) cell).toLowerCase().contains(((String) term).toLowerCase()))
					return true;
		return false;
	}

	private static boolean isOnDay(Object cell, Vector<Object> terms)
	{
		if(cell instanceof Date)
			for(Object term : terms)
				if(term instanceof Date && day((Date) cell).equals(day((Date) term)))
					return true;
		return false;
	}

	private static Object day(Date date)
	{
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	private static Date toDate(String word, DateOrder order)
	{
		if(!word.matches("\\d+\\D\\d+\\D\\d+"))
			return null;
		SimpleDateFormat format = new SimpleDateFormat(order == DateOrder.YMD ? "y/M/d" : order == DateOrder.MDY ? "M/d/y" : "d/M/y");
		format.setLenient(false);
		try
		{
			return format.parse(word.replaceAll("\\D", "/"));
		}
		catch(ParseException e)
		{
			return null;
		}
	}
}
