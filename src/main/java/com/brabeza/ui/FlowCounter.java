package com.brabeza.ui;

/**
 * A counter of the obfuscator: it only steers `if (counter == 0) return;` shapes and keeps its normal value.
 */
public class FlowCounter {
    public static int value = 0;
}
