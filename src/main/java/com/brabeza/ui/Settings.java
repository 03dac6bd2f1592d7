package com.brabeza.ui;

/**
 * Flags of the obfuscator (DateDialog, AnnotationDialog): they only steer `if (!flag) return;` shapes
 * and keep their normal value.
 */
public class Settings {
    public static boolean keepOpen = false;
    public static boolean fastPath = false;
}
