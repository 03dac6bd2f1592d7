package com.brabeza.ui;

/** The case number of each DateRange in DatePanel's switch (1 day ... 5 year) */
class PeriodMap {

	static final int[] map = new int[DateRange.values().length];

	static {
		map[DateRange.DAY.ordinal()] = 1;
		map[DateRange.WEEK.ordinal()] = 2;
		map[DateRange.MONTH.ordinal()] = 3;
		map[DateRange.QUARTER.ordinal()] = 4;
		map[DateRange.YEAR.ordinal()] = 5;
	}
}
