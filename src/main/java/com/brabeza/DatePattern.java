package com.brabeza;

/**
 * The date formats a document can ask for; getValue runs 0..19 in this order. The order and separator
 * are those of the document opened last.
 */
public enum DatePattern
{
	DD_MM_YY_HH_MM, DD_MM_YY, DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY, DD_MMM_HH_MM, DD_MMM_YY, DD_MMMMM, DD_MMM,
	EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY, EEE_DD_MMM_YY, EEE_HH_MM, DD_MM, DD, HH_MM, EEE_DD_MMM, EEE_DD_MM, EEE_DD,
	DD_MM_YYYY, YYYY_MM_DD;

	static DateOrder order;
	static String separator;

	public int getValue()
	{
		return ordinal();
	}

	public DateOrder getDateOrder()
	{
		return order;
	}

	public String getDateSeparator()
	{
		return separator;
	}
}
