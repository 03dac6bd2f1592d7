package com.brabeza.ui;

/** The period of the date panel: the entries of its period combo, in their order */
public enum DateRange {
	DAY, WEEK, MONTH, QUARTER, YEAR
}
