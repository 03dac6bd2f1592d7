package com.brabeza;

/** One column of a task table: its model index, default width and alignment */
public class ColumnDef
{
	private final int index;
	private final Alignment alignment;
	private final int width;

	public ColumnDef(int index, Alignment alignment, int width)
	{
		this.index = index;
		this.alignment = alignment;
		this.width = width;
	}

	public int getIndex()
	{
		return index;
	}

	/** The header: the name of the column's field */
	public String getName()
	{
		return ColumnDescriptor.get(index).getName();
	}

	public int getWidth()
	{
		return width;
	}

	public Alignment getAlignment()
	{
		return alignment;
	}
}
