/*
 * Forwards every click on its button to ViewMenuPanel.callSummaryView, passing along the owning
 * panel and the event unchanged.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second button of the second dropdown menu.
 */
class SecondButtonListener implements ActionListener {
   final ViewMenuPanel owner;

   SecondButtonListener(ViewMenuPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ViewMenuPanel.callSummaryView(owner, e);
   }
}
