package com.brabeza.ui;

import com.brabeza.Item;

/** Told of every newly loaded document */
public interface Updater {

	void update(Item item) throws Exception;
}
