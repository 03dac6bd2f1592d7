/*
 * A click passes the owning ViewMenuPanel and the event to the static ViewMenuPanel.callMainTab,
 * which does all the work.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Third button of the second dropdown menu.
 */
class ThirdButtonListener implements ActionListener {
   final ViewMenuPanel owner;

   ThirdButtonListener(ViewMenuPanel owner) {
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      ViewMenuPanel.callMainTab(owner, e);
   }
}
