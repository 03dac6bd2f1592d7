package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Tells the owner of a FilterToolBar that its filter has changed, unless the document forbids filtering */
class FilterActionHandler
		implements ActionListener
{
	private FilterToolBar toolBar;


	FilterActionHandler(FilterToolBar toolBar)
	{
		this.toolBar = toolBar;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(!FilterToolBar.checkFlag(toolBar))
			FilterToolBar.getOwner(toolBar).filterChanged(false, toolBar);
	}
}
