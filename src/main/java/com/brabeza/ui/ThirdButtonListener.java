package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Third button of the second dropdown menu.
 */
class ThirdButtonListener implements ActionListener {
   final RibbonPanel2 owner;

   ThirdButtonListener(RibbonPanel2 owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonPanel2.callThird(owner, e);
   }
}
