package com.brabeza.ui;

/**
 * A flag of the obfuscator: it only steers `if (!flag) return;` shapes and keeps its normal value.
 */
public class ControlFlags {
    public static boolean state = false;
}
