package com.brabeza.ui;

/**
 * Tells whether a path names a document the program opens (by its extension).
 */
public interface ExtensionChecker {
    boolean accepts(String path);
}
