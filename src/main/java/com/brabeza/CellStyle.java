package com.brabeza;

import java.awt.Color;

/** The text style of a cell: font, size, weight and colour */
public class CellStyle
{
	private final boolean bold;
	private final boolean italic;
	private final Color foreground;

	CellStyle(boolean bold, boolean italic, Color foreground)
	{
		this.bold = bold;
		this.italic = italic;
		this.foreground = foreground;
	}

	public boolean isBold()
	{
		return bold;
	}

	public boolean isItalic()
	{
		return italic;
	}

	public boolean isUnderline()
	{
		return false;
	}

	/** The font of the application (see Item.setFontName) */
	public String getFontName()
	{
		return Item.fontName;
	}

	public int getFontSize()
	{
		return 8;
	}

	public Color getForeground()
	{
		return foreground;
	}
}
