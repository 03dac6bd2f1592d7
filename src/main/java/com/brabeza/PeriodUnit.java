package com.brabeza;

/** The unit of a duration */
public enum PeriodUnit
{
	SECONDS, MINUTES, HOURS, DAYS, WEEKS, YEARS;

	/** The unit at an index of a unit combo, which lists the units from minutes up */
	public static PeriodUnit getInstance(int index)
	{
		return values()[index + 1];
	}
}
