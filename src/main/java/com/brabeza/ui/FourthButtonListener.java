package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Fourth button of the second dropdown menu.
 */
class FourthButtonListener implements ActionListener {
   final RibbonPanel2 owner;

   FourthButtonListener(RibbonPanel2 owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonPanel2.callFourth(owner, e);
   }
}
