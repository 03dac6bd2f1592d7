package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.Item;

/** The summary view (view 10): the rows of the document as ribbon items in a scrolling panel */
public class ActionHandler implements ItemDescriptor, Updater {

	private RibbonContext table = null;
	private JScrollPane scrollPane = null;

	public void init() {
		table = new RibbonContext(this);
		scrollPane = new JScrollPane(table);
	}

	public void select(int index) {
		table.select(index);
	}

	public RibbonContext getTable() {
		return table;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}

	@Override
	public int getViewType() {
		return 10;
	}

	@Override
	public JComponent getComponent() {
		return scrollPane;
	}

	@Override
	public Bootstrap getBootstrap() {
		return null;
	}

	@Override
	public void handleEvent(ActionRow row) {
		table.repaint();
	}

	/** A new document: its items */
	@Override
	public void update(Item item) throws Exception {
		table.reset();
		table.refresh();
	}
}
