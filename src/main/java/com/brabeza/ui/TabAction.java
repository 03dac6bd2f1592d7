/*
 * A click reads the Bootstrap's ids at that moment and builds a FilterState for view 0 under the
 * bootstrap's name. It filters by those ids, or by the bootstrap's query when there are none.
 */
package com.brabeza.ui;

import com.brabeza.Bootstrap;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

// Shows one tab of the document (view 0 with the tab's ids or query)
class TabAction extends AbstractAction {

	final AppContext owner;
	final Bootstrap boot;

	TabAction(AppContext owner, String name, ImageIcon icon, Bootstrap boot) {
		super(name, icon);
		this.owner = owner;
		this.boot = boot;
	}

	public void actionPerformed(ActionEvent e) {
		LinkedList ids = boot.getIds();
		// A null or empty id list falls back to the query, so any tab that has ids is filtered by
		// id and never by query.
		if (null != ids && ids.size() > 0) {
			AppContext.switchView(0, new FilterState(boot.getName(), ids));
		} else {
			AppContext.switchView(0, new FilterState(boot.getName(), boot.getQuery()));
		}
	}
}
