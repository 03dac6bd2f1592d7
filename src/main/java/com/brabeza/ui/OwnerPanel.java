package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

/** The button bar of the summary view: as high as its buttons, however high the view */
class OwnerPanel extends JPanel {
    final ResultsPanel owner;

    OwnerPanel(ResultsPanel owner) {
        this.owner = owner;
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(super.getMaximumSize().width, this.getPreferredSize().height);
    }
}
