package com.brabeza;

/** How the cells of a column are formatted: a number (cost), a duration, or as they are */
public enum ValueType
{
	TEXT, NUMBER, DURATION
}
