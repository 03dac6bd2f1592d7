package com.brabeza;

import java.util.Vector;

/** One search hit: the record, the column hit, and the search terms */
public class ResultRow
{
	private final SearchableRecord record;
	private final int[] columns;
	private final Vector<Object> terms;

	ResultRow(SearchableRecord record, int column, Vector<Object> terms)
	{
		this.record = record;
		this.columns = new int[] {column};
		this.terms = terms;
	}

	public SearchableRecord getRecord()
	{
		return record;
	}

	public int[] getColumns()
	{
		return columns;
	}

	/** The terms searched for: texts and dates */
	public Vector<Object> getSearchTerms()
	{
		return terms;
	}
}
