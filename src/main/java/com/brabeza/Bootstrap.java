package com.brabeza;

import java.util.LinkedList;

/** A tab: its name, whether it has a button, and the filter query or row keys that choose its rows */
public class Bootstrap
{
	public static boolean strictMode = false;

	private final String name;
	private final boolean shown;
	private final String query = "";
	private final LinkedList<Integer> ids = new LinkedList<Integer>();

	public Bootstrap(String name, boolean shown, boolean permanent)
	{
		this.name = name;
		this.shown = shown;
	}

	/** Nothing to prepare: the tabs come with the documents */
	public static void initialize()
	{
	}

	public String getName()
	{
		return name;
	}

	public boolean isShown()
	{
		return shown;
	}

	public String getQuery()
	{
		return query;
	}

	public LinkedList<Integer> getIds()
	{
		return ids;
	}

	public int getPageCount()
	{
		return 1;
	}
}
