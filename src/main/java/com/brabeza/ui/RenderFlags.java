package com.brabeza.ui;

/**
 * A flag of the obfuscator: it only steers `if (!flag) return;` shapes and keeps its normal value.
 */
public class RenderFlags {
    public static boolean altMode = false;
}
