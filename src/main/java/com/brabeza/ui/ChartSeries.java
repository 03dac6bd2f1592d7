package com.brabeza.ui;

import java.awt.BorderLayout;

import javax.swing.JList;

/**
 * The legend shown in the window of the home tab's legend button: a list of five labels.
 */
public class ChartSeries extends RibbonBasePanel {
    JList list;

    public ChartSeries() {
        list = new JList(new LegendListModel(this));
        list.setOpaque(false);
        list.setFocusable(false);
        setOpaque(false);
        setLayout(new BorderLayout());
        add(list, BorderLayout.CENTER);
    }
}
