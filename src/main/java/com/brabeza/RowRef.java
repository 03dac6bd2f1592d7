package com.brabeza;

/** One predecessor link of a row */
public class RowRef
{
	private final ActionRow row;

	RowRef(ActionRow row)
	{
		this.row = row;
	}

	/** The predecessor row */
	public ActionRow getPredecessor()
	{
		return row;
	}
}
