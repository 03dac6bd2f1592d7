package com.brabeza.ui;

import java.util.ArrayList;

// The back/forward history of the shown views
class Application {

	protected static ArrayList<ViewEntry> history = new ArrayList<ViewEntry>();
	protected static int position = -1;	// index of the shown entry

	public static ViewEntry getCurrent() {
		return position < 0 ? null : history.get(position);
	}

	// Records a newly shown view; showing the current entry again (back, forward) changes nothing,
	// and a new filter of the shown view (FilterToolBar) takes the place of its entry
	public static void push(ViewEntry entry) {
		if (entry == getCurrent())
			return;
		if (null != getCurrent() && entry.getView() == getCurrent().getView()
				&& entry.getDetailView() == getCurrent().getDetailView()) {
			history.set(position, entry);
			return;
		}
		resetHistory();
		history.add(entry);
		position++;
	}

	public static boolean canGoBack() {
		return position > 0;
	}

	public static boolean canGoForward() {
		return position < history.size() - 1;
	}

	public static ViewEntry back() {
		return canGoBack() ? history.get(--position) : null;
	}

	public static ViewEntry forward() {
		return canGoForward() ? history.get(++position) : null;
	}

	public static void clearHistory() {
		history.clear();
		position = -1;
	}

	// Drops the entries after the shown one
	public static void resetHistory() {
		while (history.size() > position + 1)
			history.remove(history.size() - 1);
	}
}
