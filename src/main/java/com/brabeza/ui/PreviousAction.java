package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The Previous button of the summary view: the task before */
class PreviousAction implements ActionListener {
    final ResultsPanel owner;

    PreviousAction(ResultsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.owner.getTable().previous();
    }
}
