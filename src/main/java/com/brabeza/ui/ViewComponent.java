package com.brabeza.ui;

// A view that is told of view events while it is shown (AppContext.addView, notifyViews)
public interface ViewComponent {

	void onViewEvent(ViewEvent e);
}
