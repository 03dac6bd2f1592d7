package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Second button of the second dropdown menu.
 */
class SecondButtonListener implements ActionListener {
   final RibbonPanel2 owner;

   SecondButtonListener(RibbonPanel2 owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      RibbonPanel2.callSecondary(owner, e);
   }
}
