package com.brabeza;

import com.brabeza.ui.Period;

/** A duration: an amount in a unit, the document whose units it counts in, and an optional text that stands for it */
public class TimeValue extends Period
{
	private final PeriodUnit unit;
	private final Item document;
	String text;

	public TimeValue(double amount, PeriodUnit unit, Item document)
	{
		super(amount, unit);
		this.unit = unit;
		this.document = document;
	}

	public PeriodUnit getUnit()
	{
		return unit;
	}

	/** The text that stands for the duration, or else the amount with its unit */
	@Override
	public String getText()
	{
		return text != null ? text : super.getText();
	}

	/** The document whose default duration unit and minutes per day apply */
	public Item getDocument()
	{
		return document;
	}
}
