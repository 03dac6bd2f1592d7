package com.brabeza;

/** What a click on a cell of a column does: select the row, list its resources, show its day, open its link, or nothing */
public enum ColumnTypes
{
	SELECTOR_KIND, FILENAME_KIND, DATE_KIND, FLAG_KIND, TEXT_KIND;

	public static boolean isClickable(ColumnTypes kind)
	{
		return kind != TEXT_KIND;
	}
}
