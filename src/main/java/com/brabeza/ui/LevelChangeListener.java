package com.brabeza.ui;

/** Turns the choice in the outline level combo of a FilterToolBar into its filter */
class LevelChangeListener
		extends StatusChangeListener
{
	LevelChangeListener(FilterToolBar toolBar)
	{
		super(toolBar, null, FilterField.LEVEL);
	}
}
