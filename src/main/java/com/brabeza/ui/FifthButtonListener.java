package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fifth button of the second dropdown menu.
 */
class FifthButtonListener implements ActionListener {
   final RibbonPanel2 owner;

   FifthButtonListener(RibbonPanel2 owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonPanel2.callFifth(owner, e);
   }
}
