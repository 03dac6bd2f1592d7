package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;

/** The detail view (view 7): the result pages of a search, shown by a SessionState */
public class DetailView implements ItemDescriptor {

	private JScrollPane scrollPane = null;
	private SessionState session = null;

	public void init() {
		scrollPane = new JScrollPane();
	}

	/** Shows the state: another page or layout of the same rows, or new rows */
	public void showState(NavigationState state) {
		if (null != session && session.getRows() == state.getRows()) {
			session.applyState(state);
		} else {
			session = new SessionState(state);
			scrollPane.setViewportView(session);
		}
	}

	@Override
	public int getViewType() {
		return 7;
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
		// the result pages keep the rows they were made from
	}
}
