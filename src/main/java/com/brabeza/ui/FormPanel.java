/*
 * Builds a fixed-size BoxLayout panel whose components follow the axis in the order they are
 * added; any axis other than 0 gives a column. Preferred and maximum size are both set to the
 * given size, so an enclosing BoxLayout does not stretch it. Left alignment lines it up with
 * sibling panels. Each add helper creates its component and appends it at the end, and the helpers
 * for inputs the caller must read return them.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel of a form: lays its components out in a row (axis 0) or in a
 * column (axis 1) within the given size, with an empty border of the gap.
 */
public class FormPanel extends JPanel {
    private final int axis;

    public FormPanel(Dimension size, int axis) {
        this(size, axis, 0);
    }

    public FormPanel(Dimension size, int axis, int gap) {
        this.axis = axis;
        setLayout(new BoxLayout(this, axis == 0 ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
        // The gap pads all four sides equally; the two-argument constructor passes 0, which gives
        // no padding.
        setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
        setPreferredSize(size);
        setMaximumSize(size);
        setAlignmentX(Component.LEFT_ALIGNMENT);
    }

    public void addRow(Component component) {
        add(component);
    }

    public void addRows(Component[] components) {
        for (Component component : components) {
            addRow(component);
        }
    }

    public void addComponent(Component component) {
        add(component);
    }

    public void addLabel(String text) {
        add(new JLabel(text));
    }

    public void addText(String text) {
        addLabel(text);
    }

    public void addTextLabel(TextLabel label) {
        add(label);
    }

    public void addSeparator() {
        // A fixed 10-pixel strut along the panel's axis: it adds width in a row and height in a
        // column.
        add(axis == 0 ? Box.createHorizontalStrut(10) : Box.createVerticalStrut(10));
    }

    // The text is also the action command, which is read back from the button group
    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        button.setActionCommand(text);
        add(button);
        return button;
    }

    public NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(text, min, max, columns);
        // BoxLayout lines up components by their alignment values, so the field is given the same
        // left alignment as the panel.
        field.setAlignmentX(Component.LEFT_ALIGNMENT);
        add(field);
        return field;
    }

    public JComboBox addComboBox(Vector items, Object selected) {
        JComboBox combo = new IndexedComboBox(items);
        combo.setSelectedItem(selected);
        // Capping the maximum at the preferred size keeps the BoxLayout from stretching the combo
        // across the whole row.
        combo.setMaximumSize(combo.getPreferredSize());
        combo.setAlignmentX(Component.LEFT_ALIGNMENT);
        add(combo);
        return combo;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox check = new JCheckBox(text, selected);
        add(check);
        return check;
    }

    public JLabel addIconLabel(String text, Icon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEFT);
        add(label);
        return label;
    }
}
