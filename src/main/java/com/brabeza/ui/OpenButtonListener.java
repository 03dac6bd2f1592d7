/*
 * Forwards each click of that button, with its event, to ViewMenuPanel's static callMainTabView
 * for the panel given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * First button of the second dropdown menu.
 */
class OpenButtonListener implements ActionListener {
   final ViewMenuPanel owner;

   OpenButtonListener(ViewMenuPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ViewMenuPanel.callMainTabView(owner, e);
   }
}
