package com.brabeza.ui;

/**
 * A flag of the obfuscator: it only steers `if (!flag) return;` shapes and keeps its normal value.
 */
public class StateFlags {
    public static boolean toggle = false;
}
