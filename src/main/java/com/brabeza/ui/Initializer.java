package com.brabeza.ui;

/**
 * The start-up step that main runs between loading the preferences and the licence check.
 * The program has nothing more to set up at that point.
 */
public class Initializer {
    public Initializer() {
    }
}
