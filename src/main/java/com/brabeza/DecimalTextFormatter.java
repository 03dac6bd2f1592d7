package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** A number format with a pattern and the given decimal and grouping separators */
public class DecimalTextFormatter extends DecimalFormat
{
	public DecimalTextFormatter(String pattern, char decimalSeparator, char groupingSeparator)
	{
		super(pattern);
		DecimalFormatSymbols symbols = getDecimalFormatSymbols();
		symbols.setDecimalSeparator(decimalSeparator);
		symbols.setGroupingSeparator(groupingSeparator);
		setDecimalFormatSymbols(symbols);
	}
}
