package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws each annotation type of the annotation dialog's type box as its icon.
 */
class IconCellRenderer extends JLabel implements ListCellRenderer {

    IconCellRenderer() {
        setOpaque(true);
        setHorizontalAlignment(CENTER);
        setVerticalAlignment(CENTER);
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }
        // index is -1 for the box itself: it shows the selected type
        int type = index == -1 ? AnnotationDialog.getTypeBox().getSelectedIndex() : index;
        ImageIcon[] icons = AnnotationDialog.getIcons();
        setIcon(null != icons && type >= 0 && type < icons.length ? icons[type] : null);
        return this;
    }
}
