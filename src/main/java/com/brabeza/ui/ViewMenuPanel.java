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
   private JButton cancelButton;

   private JButton openButton;

   public JButton saveButton;

   public JButton printButton;

   private JButton newButton;

   public JButton closeButton;

   private JSeparator separatorTop;

   private JSeparator separatorMiddle;

   private JSeparator separatorBottom;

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
      if (chars.length == 0) return "";
      int index = 0;
      do {
         int key;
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
         chars[index] = (char) (chars[index] ^ key);
         index++;
      } while (index < chars.length);
      return new String(chars).intern();
   }

   private void updateLabels(){
      newButton.setText(strings[14] + Localizer.getString(strings[15]));
      saveButton.setText(strings[14] +Localizer.getString(strings[12]));
      printButton.setText(strings[14] + Localizer.getString(strings[13]));
      closeButton.setText(strings[14] + Localizer.getString(strings[11]));
      openButton.setText(strings[14] + Localizer.getString(strings[10]));
      cancelButton.setText(strings[14] + Localizer.getString(strings[9]));
   }

   public ViewMenuPanel() {
      boolean b = altLayout;
      initComponents();
      updateLabels();
      int fontSize;
      if (LicenseChecker.isWindows() && !b) {
         fontSize = 12;
      } else if (LicenseChecker.getDisplayState() == 1) {
         fontSize = b ? 16 : 12;
      } else {
         fontSize = 16;
      }

      if (!Localizer.getString(strings[1]).equals(strings[0])) fontSize = 12;

      JFrameRibbonTest.applyFontSize(this, fontSize);
   }

   public void onLoad() {}

   private void initComponents() {
      newButton = new RibbonButton();
      separatorMiddle = new JSeparator();
      saveButton = new RibbonButton();
      printButton = new RibbonButton();
      closeButton = new RibbonButton();
      separatorTop = new JSeparator();
      openButton = new RibbonButton();
      cancelButton = new RibbonButton();
      separatorBottom = new JSeparator();

      setMaximumSize(new Dimension(57, 26));
      setMinimumSize(new Dimension(57, 26));
      setOpaque(false);
      setPreferredSize(new Dimension(250, 180));
      setLayout(new AbsoluteLayout());

      newButton.setFont(new Font(strings[2], 0, 14));
      newButton.setText(strings[4]);
      newButton.setBorderPainted(false);
      newButton.setContentAreaFilled(false);
      newButton.setFocusPainted(false);
      newButton.setFocusable(false);
      newButton.setHorizontalAlignment(SwingConstants.LEFT);
      newButton.setMargin(new Insets(0, 0, 0, 0));
      newButton.addActionListener(new MainTabListener(this));

      add(newButton, new AbsoluteConstraints(0, -2, 930, 30));
      add(separatorMiddle, new AbsoluteConstraints(0, 60, 930, 10));

      saveButton.setFont(new Font(strings[2], 0, 14));
      saveButton.setText(strings[6]);
      saveButton.setBorderPainted(false);
      saveButton.setContentAreaFilled(false);
      saveButton.setFocusPainted(false);
      saveButton.setFocusable(false);
      saveButton.setHorizontalAlignment(SwingConstants.LEFT);
      saveButton.setMargin(new Insets(0, 0, 0, 0));
      saveButton.setMaximumSize(new Dimension(57, 26));
      saveButton.setMinimumSize(new Dimension(57, 26));
      saveButton.setPreferredSize(new Dimension(57, 26));
      saveButton.addActionListener(new SummaryListener(this));

      add(saveButton, new AbsoluteConstraints(0, 30, 930, 30));

      printButton.setFont(new Font(strings[2], 0, 14));
      printButton.setText(strings[8]);
      printButton.setBorderPainted(false);
      printButton.setContentAreaFilled(false);
      printButton.setFocusPainted(false);
      printButton.setFocusable(false);
      printButton.setHorizontalAlignment(SwingConstants.LEFT);
      printButton.setMargin(new Insets(0, 0, 0, 0));
      printButton.setMaximumSize(new Dimension(57, 26));
      printButton.setMinimumSize(new Dimension(57, 26));
      printButton.setPreferredSize(new Dimension(57, 26));
      printButton.addActionListener(new AddTabListener(this));

      add(printButton, new AbsoluteConstraints(0, 60, 930, 30));

      closeButton.setFont(new Font(strings[2], 0, 14));
      closeButton.setText(strings[3]);
      closeButton.setActionCommand("");
      closeButton.setBorderPainted(false);
      closeButton.setContentAreaFilled(false);
      closeButton.setFocusPainted(false);
      closeButton.setFocusable(false);
      closeButton.setHorizontalAlignment(SwingConstants.LEFT);
      closeButton.setMargin(new Insets(0, 0, 0, 0));
      closeButton.setMaximumSize(new Dimension(57, 26));
      closeButton.setMinimumSize(new Dimension(57, 26));
      closeButton.setPreferredSize(new Dimension(57, 26));
      closeButton.addActionListener(new HistoryListener(this));

      add(closeButton, new AbsoluteConstraints(0, 90, 930, 30));
      add(separatorTop, new AbsoluteConstraints(0, 150, 930, -1));

      openButton.setFont(new Font(strings[2], 0, 14));
      openButton.setText(strings[7]);
      openButton.setActionCommand("");
      openButton.setBorderPainted(false);
      openButton.setContentAreaFilled(false);
      openButton.setFocusPainted(false);
      openButton.setFocusable(false);
      openButton.setHorizontalAlignment(SwingConstants.LEFT);
      openButton.setMargin(new Insets(0, 0, 0, 0));
      openButton.setMaximumSize(new Dimension(57, 26));
      openButton.setMinimumSize(new Dimension(57, 26));
      openButton.setPreferredSize(new Dimension(57, 26));
      openButton.addActionListener(new ImportListener(this));

      add(openButton, new AbsoluteConstraints(0, 120, 930, 30));

      cancelButton.setFont(new Font(strings[2], 0, 14));
      cancelButton.setText(strings[5]);
      cancelButton.setActionCommand("");
      cancelButton.setBorderPainted(false);
      cancelButton.setContentAreaFilled(false);
      cancelButton.setFocusPainted(false);
      cancelButton.setFocusable(false);
      cancelButton.setHorizontalAlignment(SwingConstants.LEFT);
      cancelButton.setMargin(new Insets(0, 0, 0, 0));
      cancelButton.setMaximumSize(new Dimension(57, 26));
      cancelButton.setMinimumSize(new Dimension(57, 26));
      cancelButton.setPreferredSize(new Dimension(57, 26));
      cancelButton.addActionListener(new ExportListener(this));

      add(cancelButton, new AbsoluteConstraints(0, 150, 930, 30));
      add(separatorBottom, new AbsoluteConstraints(0, 60, 930, 10));
   }

   private void actOnPrimary(ActionEvent evt) {
      if (AppContext.getMenuBuilder().selectedButton != null) {
         AppContext.getMenuBuilder().selectedButton.getActionListeners()[0].actionPerformed(evt);
      }
   }

   private void actOnSecondary(ActionEvent evt) {
      if (AppContext.getMenuBuilder().summaryButton != null) {
         AppContext.getMenuBuilder().summaryButton.getActionListeners()[0].actionPerformed(evt);
      }
   }

   private void actOnThird(ActionEvent evt) {
      if (AppContext.getMenuBuilder().addTabAction != null)
         AppContext.getMenuBuilder().addTabAction.getAction().actionPerformed(evt);
   }

   private void actOnFourth(ActionEvent evt) {
      AppContext.getMenuBuilder().historyButton.getAction().actionPerformed(evt);
   }

   private void actOnFifth(ActionEvent evt) {
      if (AppContext.getMenuBuilder().importAction != null)
         AppContext.getMenuBuilder().importAction.getAction().actionPerformed(evt);
   }

   private void actOnSixth(ActionEvent evt) {
      if (AppContext.getMenuBuilder().exportAction != null)
         AppContext.getMenuBuilder().exportAction.getAction().actionPerformed(evt);
   }

   // entry points for the button listeners
   static void callFourth(ViewMenuPanel panel, ActionEvent evt) {
      panel.actOnFourth(evt);
   }

   static void callSecondary(ViewMenuPanel panel, ActionEvent evt) {
      panel.actOnSecondary(evt);
   }

   static void callPrimary(ViewMenuPanel panel, ActionEvent evt) {
      panel.actOnPrimary(evt);
   }

   static void callThird(ViewMenuPanel panel, ActionEvent evt) {
      panel.actOnThird(evt);
   }

   static void callFifth(ViewMenuPanel panel, ActionEvent evt) {
      panel.actOnFifth(evt);
   }

   static void callSixth(ViewMenuPanel panel, ActionEvent evt) {
      panel.actOnSixth(evt);
   }
}
