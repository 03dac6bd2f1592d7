package com.brabeza;

import java.awt.Color;

/** The row text styles of a tab: normal, summary (group), critical (highlight), marked and milestone (flagged) rows */
public class StyleScheme
{
	public static CellStyle defaultStyle = new CellStyle(false, false, Color.BLACK);
	public static CellStyle defaultGroupStyle = new CellStyle(true, false, Color.BLACK);
	private static final CellStyle highlightStyle = new CellStyle(false, false, Color.RED);
	private static final CellStyle markedStyle = new CellStyle(false, false, Color.BLUE);
	private static final CellStyle flaggedStyle = new CellStyle(false, true, Color.BLACK);

	/** The style of one column for a row style; null: the row style applies */
	public CellStyle getStyle(int column, String styleName)
	{
		return null;
	}

	public CellStyle getFlaggedStyle()
	{
		return flaggedStyle;
	}

	public CellStyle getGroupStyle()
	{
		return defaultGroupStyle;
	}

	public CellStyle getHighlightStyle()
	{
		return highlightStyle;
	}

	public CellStyle getMarkedStyle()
	{
		return markedStyle;
	}

	public CellStyle getNormalStyle()
	{
		return defaultStyle;
	}
}
