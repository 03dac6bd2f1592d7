/*
 * Turns a menu command into a view switch. Each branch needs two matches: the listener's item must
 * be a given entry of the controller's view items, and the action command must equal a localized
 * label. A matching branch usually prepares the controller, tells the shared application context
 * which view to switch to, and asks the controller to show a view.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

/**
 A listener class for menu actions.
 Switches the application view for the chosen menu command.
 */
class MenuActionListener extends AbstractAction {

  /**
   * Built once at class load through dec. The indexes are used only in actionPerformed, where
   * index 8 is the second filter-state argument in three branches.
   */
  private static final String[] menuLabels = {
    dec(""),
    dec(""),
    dec(""),
    dec(""),
    dec(""),
    dec(""),
    dec(""),
    dec(""),
    dec(""),
    dec(""),
    dec(""),
  };

  /**
   The controller that is told which view is shown.
   */
  final MainController presenter;

  /**
   The menu item this listener belongs to. The menu labels are hidden, so the
   item, not the command, tells the branch (the ribbon calls the item's listener).
   */
  JMenuItem item;

  /**
   Creates a menu event listener for application actions.

   @param mainController the application controller.
   */
  MenuActionListener(MainController mainController) {
    super();
    this.presenter = mainController;
  } // MenuActionListener

  @Override
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    // The branches are separate ifs, so each one tests its own item and label pair. A command that
    // matches no pair leaves the view unchanged.
    if (item == presenter.viewItems[0] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[9])) == 0) {
      presenter.prepareView();
      AppContext.switchView(0,
          new FilterState(Localizer.getLabel(MenuActionListener.menuLabels[9]),
              Localizer.getLabel(MenuActionListener.menuLabels[8])));
      presenter.showView(0);
    }
    // Before the switch, the summary view selects index 0, its table is reset and refreshed, and
    // both scroll bars go back to 0. The table is then marked updated.
    if (item == presenter.viewItems[10] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[4])) == 0) {
      presenter.prepareSummary();
      ActionHandler summary = AppContext.summaryView;
      summary.select(0);
      summary.getTable().reset();
      summary.getTable().refresh();
      summary.getScrollPane().getHorizontalScrollBar().setValue(0);
      summary.getScrollPane().getVerticalScrollBar().setValue(0);
      summary.getTable().setUpdated(true);
      AppContext.switchView(10, null);
      presenter.showView(10);
    }
    // The context switches to view 0 with a filter built from labels 0 and 8, while the controller
    // is asked to show view 12.
    if (item == presenter.viewItems[12] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[0])) == 0) {
      presenter.prepareView();
      AppContext.switchView(0,
          new FilterState(Localizer.getLabel(MenuActionListener.menuLabels[0]),
              Localizer.getLabel(MenuActionListener.menuLabels[8])));
      presenter.showView(12);
    }
    if (item == presenter.viewItems[1] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[6])) == 0) {
      presenter.prepareView();
      AppContext.switchView(1, null);
      presenter.showView(1);
    }
    if (item == presenter.viewItems[2] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[7])) == 0) {
      presenter.prepareView();
      AppContext.switchView(2, null);
      presenter.showView(2);
    }
    if (item == presenter.viewItems[3] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[2])) == 0) {
      presenter.prepareView();
      AppContext.switchView(3, null);
      presenter.showView(3);
    }
    if (item == presenter.viewItems[9] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[1])) == 0) {
      presenter.prepareView();
      AppContext.switchView(9, null);
      // Focus is requested on the history view's target before the controller shows view 9.
      AppContext.historyView.getFocusTarget().requestFocus();
      presenter.showView(9);
    }
    if (item == presenter.viewItems[4] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[10])) == 0) {
      // The branches for views 4 and 11 skip prepareView and only switch and show.
      AppContext.switchView(4, null);
      presenter.showView(4);
    }
    if (item == presenter.viewItems[11] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[3])) == 0) {
      AppContext.switchView(11, null);
      presenter.showView(11);
    }
    if (item == presenter.viewItems[13] && command.compareTo(
        Localizer.getLabel(MenuActionListener.menuLabels[5])) == 0) {
      presenter
          .prepareView();
      // Same pattern as view 12: the context uses view 0 with a filter from labels 5 and 8, and
      // the controller shows view 13.
      AppContext.switchView(0,
          new FilterState(Localizer.getLabel(
              MenuActionListener.menuLabels[5]),
              Localizer.getLabel(MenuActionListener.menuLabels[8])));
      presenter.showView(13);
    }
  } // actionPerformed

  // Decodes a menu label by masking every character with a rotating key.
  private static String dec(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      // The key repeats every five characters: index 0 and index 5 use 4, and index 7 (7 % 5 = 2)
      // uses 33. XOR with the same key twice restores a character, so applying dec twice returns
      // the input.
      switch (i % 5) {
        case 0: key = 4;
          break;
        case 1: key = 117;
          break;
        case 2: key = 33;
          break;
        case 3: key = 10;
          break;
        default: key = 69;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

} // class MenuActionListener
