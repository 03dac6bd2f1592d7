/*
 * Forwards the button's action event, together with the owning panel, to the static
 * ViewMenuPanel.callReport.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fifth button of the second dropdown menu.
 */
class FifthButtonListener implements ActionListener {
   final ViewMenuPanel owner;

   FifthButtonListener(ViewMenuPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ViewMenuPanel.callReport(owner, e);
   }
}
