package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * First button of the second dropdown menu.
 */
class OpenButtonListener implements ActionListener {
   final RibbonPanel2 owner;

   OpenButtonListener(RibbonPanel2 owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonPanel2.callPrimary(owner, e);
   }
}
