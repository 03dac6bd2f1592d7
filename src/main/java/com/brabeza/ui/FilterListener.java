package com.brabeza.ui;

/** Told the deepest outline level of the rows a FilterDataSource has loaded */
public interface FilterListener
{
	void setMaxLevel(int maxLevel);
}
