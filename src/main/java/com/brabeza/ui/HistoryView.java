package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.Item;

/** The history view (view 9): the documents opened in this session, the latest first */
public class HistoryView implements ItemDescriptor, Updater, TextItem {

	private Vector<String> paths = new Vector<String>();
	private JList<String> list = null;
	private JScrollPane scrollPane = null;

	public void init() {
		list = new JList<String>();
		scrollPane = new JScrollPane(list);
	}

	/** Shows the list anew, before the view is shown */
	public void refresh() {
		list.setListData(paths);
	}

	public JComponent getFocusTarget() {
		return list;
	}

	@Override
	public int getViewType() {
		return 9;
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
	}

	/** A new document: its path goes to the top of the list */
	@Override
	public void update(Item item) throws Exception {
		String path = AppContext.getCurrentPath();
		if (null != path) {
			paths.remove(path);
			paths.add(0, path);
		}
	}
}
