package com.brabeza.ui;

/** The five filters of a FilterToolBar, in the order of its items and its combo indexes */
public enum FilterField
{
	STATUS, TYPE, DATE, LEVEL, RESOURCE
}
