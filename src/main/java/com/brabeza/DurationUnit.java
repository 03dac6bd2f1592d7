package com.brabeza;

/** The default duration unit of a document */
public enum DurationUnit
{
	MINUTES, HOURS, DAYS, WEEKS, YEARS
}
