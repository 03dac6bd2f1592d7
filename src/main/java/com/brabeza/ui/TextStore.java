package com.brabeza.ui;

/**
 * Holds the note entered for the value panel's next calculation.
 */
class TextStore
{
    private static String text = "";

    static void set(String value)
    {
        text = value;
    }

    static String get()
    {
        return text;
    }
}
