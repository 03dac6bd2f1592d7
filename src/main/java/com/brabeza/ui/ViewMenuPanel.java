/*
 * Builds a ribbon panel of six flat, left-aligned buttons stacked at fixed pixel positions, each
 * handing its click on to an item of the application's menu builder, so the ribbon and the menu
 * run the same action. The constructor first lays out the buttons, then labels them from a string
 * table decoded once in the static block plus localized text, then picks a font size from the
 * platform, the display state and the layout flag. Button listeners reach the private handlers
 * only through the static call methods at the end.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class ViewMenuPanel extends RibbonBasePanel {
   private JButton summaryButton;

   private JButton reportButton;

   public JButton summaryViewButton;

   public JButton mainTabButton;

   private JButton mainTabViewButton;

   public JButton historyButton;

   private JSeparator separatorTop;

   private JSeparator separatorMiddle;

   private JSeparator separatorBottom;

   /**
    * Filled once by the static block and read by position: index 2 is the font family of every
    * button and index 14 the prefix of every label, so the order of entries must not change.
    */
   private static final String[] strings;

   static {
      String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
      String[] decoded = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         decoded[index] = decode(encoded[index]);
      }
      strings = decoded;
   }

   // XORs every character with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      // An empty input returns at once, because the do-while loop below would otherwise read
      // chars[0] of an empty array.
      if (chars.length == 0) return "";
      int index = 0;
      do {
         int key;
         // The key cycles with the position: index 7 gives 7 % 5 = 2 and takes the third case, and
         // index 5 starts the cycle over at the first.
         switch (index % 5) {
            case 0:
               key = 82;
               break;
            case 1:
               key = 38;
               break;
            case 2:
               key = 69;
               break;
            case 3:
               key = 13;
               break;
            default:
               key = 101;
               break;
         }
         // XOR with the same key undoes itself, so passing a result through this method again
         // gives back its input.
         chars[index] = (char) (chars[index] ^ key);
         index++;
      } while (index < chars.length);
      // Interning makes equal results share one pooled String instance.
      return new String(chars).intern();
   }

   /**
    * Each label is the shared prefix at index 14 joined to the localized text for a key from the
    * table. It replaces the text set in initComponents and must run after it, since the buttons
    * are null before that.
    */
   private void updateLabels(){
      mainTabViewButton.setText(strings[14] + Localizer.getString(strings[15]));
      summaryViewButton.setText(strings[14] +Localizer.getString(strings[12]));
      mainTabButton.setText(strings[14] + Localizer.getString(strings[13]));
      historyButton.setText(strings[14] + Localizer.getString(strings[11]));
      reportButton.setText(strings[14] + Localizer.getString(strings[10]));
      summaryButton.setText(strings[14] + Localizer.getString(strings[9]));
   }

   public ViewMenuPanel() {
      // The layout flag is inherited and is read once here for the font choice below.
      boolean b = altLayout;
      initComponents();
      updateLabels();
      int fontSize;
      // Worked cases: on Windows with the flag off the size is 12, and on Windows with the flag on
      // and display state 1 it is 16. Off Windows with display state 1 it is 16 only when the flag
      // is on, else 12. In any other display state it is 16.
      if (LicenseChecker.isWindows() && !b) {
         fontSize = 12;
      } else if (LicenseChecker.getDisplayState() == 1) {
         fontSize = b ? 16 : 12;
      } else {
         fontSize = 16;
      }

      // Whatever was chosen above, the size drops to 12 when the localized text for the key at
      // index 1 differs from the entry at index 0.
      if (!Localizer.getString(strings[1]).equals(strings[0])) fontSize = 12;

      JFrameRibbonTest.applyFontSize(this, fontSize);
   }

   public void onLoad() {}

   private void initComponents() {
      mainTabViewButton = new RibbonButton();
      separatorMiddle = new JSeparator();
      summaryViewButton = new RibbonButton();
      mainTabButton = new RibbonButton();
      historyButton = new RibbonButton();
      separatorTop = new JSeparator();
      reportButton = new RibbonButton();
      summaryButton = new RibbonButton();
      separatorBottom = new JSeparator();

      setMaximumSize(new Dimension(57, 26));
      setMinimumSize(new Dimension(57, 26));
      setOpaque(false);
      setPreferredSize(new Dimension(250, 180));
      // AbsoluteLayout places each child by its constraints (x, y, width, height); a width or
      // height of -1 takes the child's preferred size instead.
      setLayout(new AbsoluteLayout());

      mainTabViewButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      // This text lasts only until the constructor calls updateLabels.
      mainTabViewButton.setText(strings[4]);
      // With no border, fill or focus ring, and not focusable, the button draws as flat text and a
      // click does not take keyboard focus.
      mainTabViewButton.setBorderPainted(false);
      mainTabViewButton.setContentAreaFilled(false);
      mainTabViewButton.setFocusPainted(false);
      mainTabViewButton.setFocusable(false);
      mainTabViewButton.setHorizontalAlignment(SwingConstants.LEFT);
      mainTabViewButton.setMargin(new Insets(0, 0, 0, 0));
      mainTabViewButton.addActionListener(new OpenButtonListener(this));

      // Buttons sit 30 pixels apart at y -2, 30, 60, 90, 120 and 150, each 930 wide and 30 high;
      // this first one starts two pixels above the panel's top edge.
      add(mainTabViewButton, new AbsoluteConstraints(0, -2, 930, 30));
      add(separatorMiddle, new AbsoluteConstraints(0, 60, 930, 10));

      summaryViewButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      summaryViewButton.setText(strings[6]);
      summaryViewButton.setBorderPainted(false);
      summaryViewButton.setContentAreaFilled(false);
      summaryViewButton.setFocusPainted(false);
      summaryViewButton.setFocusable(false);
      summaryViewButton.setHorizontalAlignment(SwingConstants.LEFT);
      summaryViewButton.setMargin(new Insets(0, 0, 0, 0));
      summaryViewButton.setMaximumSize(new Dimension(57, 26));
      summaryViewButton.setMinimumSize(new Dimension(57, 26));
      summaryViewButton.setPreferredSize(new Dimension(57, 26));
      summaryViewButton.addActionListener(new SecondButtonListener(this));

      add(summaryViewButton, new AbsoluteConstraints(0, 30, 930, 30));

      mainTabButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      mainTabButton.setText(strings[8]);
      mainTabButton.setBorderPainted(false);
      mainTabButton.setContentAreaFilled(false);
      mainTabButton.setFocusPainted(false);
      mainTabButton.setFocusable(false);
      mainTabButton.setHorizontalAlignment(SwingConstants.LEFT);
      mainTabButton.setMargin(new Insets(0, 0, 0, 0));
      mainTabButton.setMaximumSize(new Dimension(57, 26));
      mainTabButton.setMinimumSize(new Dimension(57, 26));
      mainTabButton.setPreferredSize(new Dimension(57, 26));
      mainTabButton.addActionListener(new ThirdButtonListener(this));

      add(mainTabButton, new AbsoluteConstraints(0, 60, 930, 30));

      historyButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      historyButton.setText(strings[3]);
      historyButton.setActionCommand("");
      historyButton.setBorderPainted(false);
      historyButton.setContentAreaFilled(false);
      historyButton.setFocusPainted(false);
      historyButton.setFocusable(false);
      historyButton.setHorizontalAlignment(SwingConstants.LEFT);
      historyButton.setMargin(new Insets(0, 0, 0, 0));
      historyButton.setMaximumSize(new Dimension(57, 26));
      historyButton.setMinimumSize(new Dimension(57, 26));
      historyButton.setPreferredSize(new Dimension(57, 26));
      historyButton.addActionListener(new FourthButtonListener(this));

      add(historyButton, new AbsoluteConstraints(0, 90, 930, 30));
      // The height of -1 makes this separator take its preferred height.
      add(separatorTop, new AbsoluteConstraints(0, 150, 930, -1));

      reportButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      reportButton.setText(strings[7]);
      reportButton.setActionCommand("");
      reportButton.setBorderPainted(false);
      reportButton.setContentAreaFilled(false);
      reportButton.setFocusPainted(false);
      reportButton.setFocusable(false);
      reportButton.setHorizontalAlignment(SwingConstants.LEFT);
      reportButton.setMargin(new Insets(0, 0, 0, 0));
      reportButton.setMaximumSize(new Dimension(57, 26));
      reportButton.setMinimumSize(new Dimension(57, 26));
      reportButton.setPreferredSize(new Dimension(57, 26));
      reportButton.addActionListener(new FifthButtonListener(this));

      add(reportButton, new AbsoluteConstraints(0, 120, 930, 30));

      summaryButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      summaryButton.setText(strings[5]);
      summaryButton.setActionCommand("");
      summaryButton.setBorderPainted(false);
      summaryButton.setContentAreaFilled(false);
      summaryButton.setFocusPainted(false);
      summaryButton.setFocusable(false);
      summaryButton.setHorizontalAlignment(SwingConstants.LEFT);
      summaryButton.setMargin(new Insets(0, 0, 0, 0));
      summaryButton.setMaximumSize(new Dimension(57, 26));
      summaryButton.setMinimumSize(new Dimension(57, 26));
      summaryButton.setPreferredSize(new Dimension(57, 26));
      summaryButton.addActionListener(new SixthButtonListener(this));

      add(summaryButton, new AbsoluteConstraints(0, 150, 930, 30));
      add(separatorBottom, new AbsoluteConstraints(0, 60, 930, 10));
   }

   private void onMainTabView(ActionEvent evt) {
      if (AppContext.getMenuBuilder().mainTabViewItem != null) {
         // Only the first listener registered on the menu item runs, so the item needs at least
         // one; while the item is null the click does nothing.
         AppContext.getMenuBuilder().mainTabViewItem.getActionListeners()[0].actionPerformed(evt);
      }
   }

   private void onSummaryView(ActionEvent evt) {
      if (AppContext.getMenuBuilder().summaryViewItem != null) {
         AppContext.getMenuBuilder().summaryViewItem.getActionListeners()[0].actionPerformed(evt);
      }
   }

   private void onMainTab(ActionEvent evt) {
      // This handler and the two below run the item's Action rather than its listeners, and do
      // nothing while the item is null.
      if (AppContext.getMenuBuilder().mainTabItem != null)
         AppContext.getMenuBuilder().mainTabItem.getAction().actionPerformed(evt);
   }

   private void onHistory(ActionEvent evt) {
      // There is no null check here, so the history item has to exist before this button is
      // pressed.
      AppContext.getMenuBuilder().historyItem.getAction().actionPerformed(evt);
   }

   private void onReport(ActionEvent evt) {
      if (AppContext.getMenuBuilder().reportItem != null)
         AppContext.getMenuBuilder().reportItem.getAction().actionPerformed(evt);
   }

   private void onSummary(ActionEvent evt) {
      if (AppContext.getMenuBuilder().summaryItem != null)
         AppContext.getMenuBuilder().summaryItem.getAction().actionPerformed(evt);
   }

   // entry points for the button listeners
   static void callHistory(ViewMenuPanel panel, ActionEvent evt) {
      // The handlers stay private; these package-level static methods are the route by which code
      // outside the class reaches them.
      panel.onHistory(evt);
   }

   static void callSummaryView(ViewMenuPanel panel, ActionEvent evt) {
      panel.onSummaryView(evt);
   }

   static void callMainTabView(ViewMenuPanel panel, ActionEvent evt) {
      panel.onMainTabView(evt);
   }

   static void callMainTab(ViewMenuPanel panel, ActionEvent evt) {
      panel.onMainTab(evt);
   }

   static void callReport(ViewMenuPanel panel, ActionEvent evt) {
      panel.onReport(evt);
   }

   static void callSummary(ViewMenuPanel panel, ActionEvent evt) {
      panel.onSummary(evt);
   }
}
