package com.brabeza.ui;

/** What DateInputDialog asks for: a date or a decimal number */
public enum DateMode
{
	DATE, DECIMAL
}
