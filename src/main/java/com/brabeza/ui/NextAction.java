package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Next button of the summary view: the task after */
class NextAction implements ActionListener {
    final ResultsPanel owner;

    NextAction(ResultsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.getTable().next();
    }
}
