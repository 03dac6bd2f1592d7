/*
 * Forwards every click on its button to ViewMenuPanel.callSummary, passing along the owning panel
 * and the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sixth button of the second dropdown menu.
 */
class SixthButtonListener implements ActionListener {
   final ViewMenuPanel owner;

   SixthButtonListener(ViewMenuPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ViewMenuPanel.callSummary(owner, e);
   }
}
