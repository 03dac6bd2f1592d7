package com.brabeza.ui;

import java.util.List;

/**
 * The files opened last, newest first, as the file menu lists them (kept by Preferences.recentFiles()).
 */
public class RecentFiles {
    public static void add(String path) {
        Preferences.recentFiles().add(path);
    }

    public static List<String> getFiles() {
        return Preferences.recentFiles().getFiles();
    }
}
