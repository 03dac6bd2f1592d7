package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Turns the choice in the date combo of a FilterToolBar into its date filter */
class DateChangeListener
		implements ActionListener
{
	private FilterToolBar toolBar;


	/** The tool bar's date filter tells the any-date item itself */
	DateChangeListener(FilterToolBar toolBar, String anyText)
	{
		this.toolBar = toolBar;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(!FilterToolBar.isUpdatingList(toolBar))
			toolBar.setDateFilter("", null);	// "": the combo's current choice
	}
}
