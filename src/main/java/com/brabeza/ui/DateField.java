package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Date entry field of the value panel, as wide as the panel's narrow fields.
 */
class DateField extends JTextField
{
    final ValuePanel owner;

    DateField(ValuePanel owner, Object unused)
    {
        this.owner = owner;
    }

    @Override
    public Dimension getPreferredSize()
    {
        return ValuePanel.getNarrowSize();
    }

    @Override
    public Dimension getMaximumSize()
    {
        return ValuePanel.getNarrowSize();
    }
}
