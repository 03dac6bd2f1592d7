package com.brabeza.ui;

/** Turns the choice in the type combo of a FilterToolBar into its filter */
class TypeChangeListener
		extends StatusChangeListener
{
	TypeChangeListener(FilterToolBar toolBar, String anyText)
	{
		super(toolBar, anyText, FilterField.TYPE);
	}
}
