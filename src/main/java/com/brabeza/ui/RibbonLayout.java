/*
 * Lays the pages of a RibbonFilterPanel out in one row from left to right, at their preferred
 * widths and the full inner height. layoutContainer first sums the preferred widths. When the sum
 * is wider than the room, it swaps pages for their dropdowns, starting from the right. A second
 * pass makes each chosen component a child, removes its counterpart and sets its bounds.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the bands of the home tab (its pages) out from left to right, at their preferred
 * widths and the full height. When the row is too wide, the last bands give way to their
 * dropdown buttons, which show the band in a window.
 */
public class RibbonLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, false);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, true);
    }

    public void layoutContainer(Container parent) {
        RibbonFilterPanel panel = (RibbonFilterPanel) parent;
        Insets insets = parent.getInsets();
        int count = parent.getComponentCount();
        int room = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;

        int total = 0;
        for (int i = 0; i < count; i++) {
            total += panel.getPage(i).getPreferredSize().width;
        }

        // collapse from the right until the row fits
        boolean[] collapsed = new boolean[count];
        // This stops as soon as the sum fits, and a page with no dropdown keeps its full width, so
        // the row can still end up wider than the room. Example: room 300, pages 200 and 150, last
        // dropdown 40: the total of 350 falls by 150 − 40 to 240, and the loop ends.
        for (int i = count - 1; i >= 0 && total > room; i--) {
            Component dropdown = dropdownOf(panel.getPage(i));
            if (dropdown != null) {
                collapsed[i] = true;
                total -= panel.getPage(i).getPreferredSize().width - dropdown.getPreferredSize().width;
            }
        }

        int x = insets.left;
        for (int i = 0; i < count; i++) {
            Component band = panel.getPage(i);
            Component dropdown = dropdownOf(band);
            Component shown = collapsed[i] ? dropdown : band;
            Component hidden = collapsed[i] ? band : dropdown;
            // Only the component chosen for this pass stays a child of the parent, so a page and
            // its dropdown are never laid out together.
            if (hidden != null && hidden.getParent() == parent) {
                parent.remove(hidden);
            }
            if (shown.getParent() != parent) {
                parent.add(shown);
            }
            int width = shown.getPreferredSize().width;
            shown.setBounds(x, insets.top, width, height);
            x += width;
        }
    }

    private static Dimension size(Container parent, boolean collapsed) {
        RibbonFilterPanel panel = (RibbonFilterPanel) parent;
        Insets insets = parent.getInsets();
        int width = 0;
        int height = 0;
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = panel.getPage(i);
            // The minimum size counts each page's dropdown in its place wherever one exists, while
            // the height is that of the tallest component.
            if (collapsed && dropdownOf(c) != null) {
                c = dropdownOf(c);
            }
            Dimension d = c.getPreferredSize();
            width += d.width;
            height = Math.max(height, d.height);
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    private static Component dropdownOf(Component band) {
        if (band instanceof RibbonBasePanel) {
            return ((RibbonBasePanel) band).dropdown;
        }
        return null;
    }
}
