/*
 * Forwards the fourth button's action event, unchanged, together with its owning panel, to
 * ViewMenuPanel's static callHistory.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fourth button of the second dropdown menu.
 */
class FourthButtonListener implements ActionListener {
   final ViewMenuPanel owner;

   FourthButtonListener(ViewMenuPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ViewMenuPanel.callHistory(owner, e);
   }
}
