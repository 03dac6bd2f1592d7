package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for the document extensions that a subclass puts into {@code extensions}
 * (the first one is added to a name saved without one); it also checks the paths to open.
 */
public abstract class BaseItem extends FileFilter implements ExtensionChecker {
    protected String[] extensions = new String[0];

    public boolean hasExtension(String path) {
        String lowerPath = path.toLowerCase();
        for (String extension : extensions) {
            if (lowerPath.endsWith(extension.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public String getExtension() {
        return extensions[0];
    }

    @Override
    public boolean accepts(String path) {
        return hasExtension(path);
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }
}
