package com.brabeza.ui;

import java.io.File;

/**
 * Finds the folder the program runs from (the folder of its jar, or its classes folder), which main
 * takes as the base folder of the data paths.
 */
public class ResolverTask {

    public String resolve() {
        try {
            File location = new File(ResolverTask.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (location.isFile()) {
                location = location.getParentFile();
            }
            return location.getPath() + File.separator;
        } catch (Exception e) {
            ErrorReporter.log(20, e.toString());
            return "";
        }
    }
}
