package com.brabeza.ui;

import com.brabeza.ActionRow;

/** What a view does when the selector cell of a row is clicked */
public interface RowActions {

	void handle(ActionRow row);
}
