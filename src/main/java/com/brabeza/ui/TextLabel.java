package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * Label of a fixed size in the given font.
 */
public class TextLabel extends JLabel
{
    public TextLabel(String text, Dimension size, Font font)
    {
        super(text);
        setFont(font);
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
