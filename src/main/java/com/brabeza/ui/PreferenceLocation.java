package com.brabeza.ui;

import java.io.File;

/**
 * The folder of a node of the user's preferences under a root folder (Preferences.getRootKey() and
 * getNodeKey()); the licence file is looked for there.
 */
public class PreferenceLocation {
    private final File directory;

    public PreferenceLocation(String rootKey, String nodeKey) {
        directory = new File(rootKey, nodeKey);
    }

    public String getDirectory() {
        return directory.getPath();
    }
}
