package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fifth button of the second dropdown menu.
 */
class ImportListener implements ActionListener {
   final ViewMenuPanel owner;

   ImportListener(ViewMenuPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ViewMenuPanel.callReport(owner, e);
   }
}
