package com.brabeza.ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The licence file: it is read for real (isReadable, read, readFileContent).
 * STAND-IN: no key scheme stands in this program, so the key checks (matches, isExpired, isLimited)
 * accept no key: matches is always false, and the licence check refuses every key.
 */
public class ReportFormatter {

    public static boolean isReadable(String path) {
        File file = new File(path);
        return file.isFile() && file.canRead();
    }

    // the key the file holds
    public static String read(String path) throws Exception {
        return readFile(path).trim();
    }

    // the whole text of the file, or "" when it can't be read
    public static String readFileContent(String path) {
        try {
            return readFile(path);
        } catch (Exception e) {
            return "";
        }
    }

    private static String readFile(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    // stand-in: no key matches
    public static boolean matches(String key, int licenseType) {
        return false;
    }

    // stand-in: no key is valid, so every key counts as expired and limited
    public static boolean isExpired(String key) {
        return true;
    }

    public static boolean isLimited(String key) {
        return true;
    }
}
