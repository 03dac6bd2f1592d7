package com.brabeza.ui;

/** A view whose rows a FilterToolBar filters */
public interface FilterOwner {

	/** The filter of the tool bar has changed */
	void filterChanged(boolean titleChanged, FilterToolBar toolBar);
}
