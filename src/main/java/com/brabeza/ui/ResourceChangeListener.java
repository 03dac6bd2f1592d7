package com.brabeza.ui;

/** Turns the choice in the resource combo of a FilterToolBar into its filter */
class ResourceChangeListener
		extends StatusChangeListener
{
	ResourceChangeListener(FilterToolBar toolBar)
	{
		super(toolBar, null, FilterField.RESOURCE);
	}
}
