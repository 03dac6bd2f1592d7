/*
 * Closes the reader if there is one, ignoring a close failure. Given a path, it stores the owner's
 * resolved path in AppContext.currentPath and starts loading only when that path is non-null.
 */
package com.brabeza.ui;

import java.io.BufferedReader;
import java.io.IOException;

// Closes the start-up file and opens the document it names
class StartupLoadThread extends Thread {

	final AppContext owner;
	final BufferedReader reader;
	final String path;

	StartupLoadThread(AppContext owner, BufferedReader reader, String path) {
		this.owner = owner;
		this.reader = reader;
		this.path = path;
	}

	public void run() {
		if (null != reader) {
			try {
				reader.close();
			} catch (IOException ex) {}
		}
		if (null == path)
			return;
		AppContext.currentPath = owner.resolveOpenPath(path);
		if (null != AppContext.currentPath)
			owner.startLoading();
	}
}
