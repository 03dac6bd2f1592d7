/*
 * Works out the operating system once, at construction, by testing the value of a system property
 * against several substrings, and caches the result for getPlatform. An empty property or no match
 * gives Unix. The Vista tests come before the general Windows test, so a value matching both
 * counts as WindowsVista.
 */
package com.brabeza.ui;

/**
 * Utility class that provides information about current runtime platform
 */
public class PlatformInfo {
    private OsType platform;

    private static final String[] strings = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    public PlatformInfo() {
        platform = detectPlatform();
    }

    private OsType detectPlatform() {
        OsType os;
        boolean debug = DebugFlags.debug;
        // The property name comes from the strings table, and a missing property reads as an empty
        // string rather than null.
        String osName = System.getProperties().getProperty(strings[1], "");
        if ( osName.isEmpty() ) return OsType.Unix;

        boolean isWindowsVista = osName.contains(strings[4]);
        boolean isVistaAlias   = osName.contains(strings[5]);
        boolean isStandardWindows = osName.contains(strings[2]);
        boolean isMac     = osName.contains(strings[3]);
        boolean isLinux      = osName.contains(strings[0]);
        // With DebugFlags.debug set, no branch returns early, so every check falls through to the
        // final assignment and the method returns Unix.
        if ( isWindowsVista ) {
            os = OsType.WindowsVista;
            if ( !debug ) return os;
        }
        if ( isVistaAlias ) {
            os = OsType.WindowsVista;
            if ( !debug ) return os;
        }
        if ( isStandardWindows ) {
            os = OsType.Windows;
            if ( !debug ) return os;
        }
        if ( isMac ) {
            os = OsType.Mac;
            if ( !debug ) return os;
        }
        if ( isLinux ) {
            os = OsType.Linux;
            if ( !debug ) return os;
        }
        os = OsType.Unix;

        return os;
    }

    public OsType getPlatform() {
        return platform;
    }

    /**
     * Decodes an XOR-masked string literal.
     */
    private static String decode(String s) {
        // Each character is XORed with a key chosen by its index modulo 5, and interning makes
        // equal results share one instance.
        char[] cs = s.toCharArray();
        for (int n = 0; n < cs.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 123;
                    break;
                case 2:
                    key = 91;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 124;
                    break;
            }
            cs[n] = (char) (cs[n] ^ key);
        }
        return new String(cs).intern();
    }
}
