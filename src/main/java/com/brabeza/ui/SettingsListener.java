package com.brabeza.ui;

import com.brabeza.Item;

/** Told of every newly loaded document */
public interface SettingsListener {

	void loadSettings(Item item);
}
