package com.brabeza.ui;

/**
 * Opens a file that the desktop hands to the running program (MacFileAssociation). A file handed over
 * while the program starts is taken by the start itself (MacFileAssociation.getFileName()).
 */
public class FileOpenHandler {

    public void openFile(String path) {
        AppContext window = AppContext.instance;
        if (null == window || !window.isVisible()) {
            return;
        }
        String resolved = window.resolveOpenPath(path);
        if (null != resolved) {
            AppContext.setCurrentPath(resolved);
            window.startLoading();
        }
    }
}
