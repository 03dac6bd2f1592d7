package com.brabeza.ui;

import com.brabeza.FileInfo;
import com.brabeza.Item;

// Updated after each load: sets up the search over the new document
class BaseUpdater implements Updater {

	public void update(Item item) throws Exception {
		AppContext.fileInfo = new FileInfo();
	}
}
