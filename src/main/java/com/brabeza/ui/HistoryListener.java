package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fourth button of the second dropdown menu.
 */
class HistoryListener implements ActionListener {
   final ViewMenuPanel owner;

   HistoryListener(ViewMenuPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ViewMenuPanel.callHistory(owner, e);
   }
}
