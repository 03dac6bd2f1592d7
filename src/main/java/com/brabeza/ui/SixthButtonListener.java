package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sixth button of the second dropdown menu.
 */
class SixthButtonListener implements ActionListener {
   final RibbonPanel2 owner;

   SixthButtonListener(RibbonPanel2 owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonPanel2.callSixth(owner, e);
   }
}
