package com.brabeza.ui;

/**
 * The operating system family that PlatformInfo detects; LicenseChecker picks the opener of links by it
 * and reports its ordinal as the platform number.
 */
public enum OsType {
    WindowsVista, Windows, Mac, Linux, Unix
}
