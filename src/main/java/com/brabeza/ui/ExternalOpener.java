package com.brabeza.ui;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;
import java.util.logging.Level;

/**
 * Opens a path with the desktop's own handler (java.awt.Desktop): an existing file is opened, any other
 * text is browsed as a link.
 */
public class ExternalOpener {

    public boolean openPath(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                Desktop.getDesktop().open(file);
            } else {
                Desktop.getDesktop().browse(new URI(path));
            }
            return true;
        } catch (Exception e) {
            ErrorReporter.log(getClass().getName() + " " + e, Level.SEVERE);
            return false;
        }
    }
}
