package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/** Turns the choice in a filter combo of a FilterToolBar into that filter: the status combo's, unless a subclass names another */
class StatusChangeListener
		extends AbstractAction
{
	private FilterToolBar toolBar;
	private String anyText;
	private FilterField field;


	StatusChangeListener(FilterToolBar toolBar, String anyText)
	{
		this(toolBar, anyText, FilterField.STATUS);
	}


	/** anyText: the combo's item that asks for no filter, or null when the parser reads that item too */
	StatusChangeListener(FilterToolBar toolBar, String anyText, FilterField field)
	{
		this.toolBar = toolBar;
		this.anyText = anyText;
		this.field = field;
	}


	@Override
	public void actionPerformed(ActionEvent e)
	{
		JComboBox combo = (JComboBox) e.getSource();
		String selection = (String) combo.getSelectedItem();
		// nothing chosen while the tool bar refills the combo
		if(FilterToolBar.isUpdatingList(toolBar) || (null == selection))
			return;

		LinkedList rules = null;
		if(!selection.equals(anyText))
			rules = FilterToolBar.parseSelection(toolBar, selection);
		FilterToolBar.applyFilter(toolBar, field, rules, combo.getSelectedIndex());
	}
}
