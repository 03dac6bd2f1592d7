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
   private JButton exportButton;

   private JButton importButton;

   public JButton summaryButton;

   public JButton addTabButton;

   private JButton mainTabButton;

   public JButton historyButton;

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
      mainTabButton.setText(strings[14] + Localizer.getString(strings[15]));
      summaryButton.setText(strings[14] +Localizer.getString(strings[12]));
      addTabButton.setText(strings[14] + Localizer.getString(strings[13]));
      historyButton.setText(strings[14] + Localizer.getString(strings[11]));
      importButton.setText(strings[14] + Localizer.getString(strings[10]));
      exportButton.setText(strings[14] + Localizer.getString(strings[9]));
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
      mainTabButton = new RibbonButton();
      separatorMiddle = new JSeparator();
      summaryButton = new RibbonButton();
      addTabButton = new RibbonButton();
      historyButton = new RibbonButton();
      separatorTop = new JSeparator();
      importButton = new RibbonButton();
      exportButton = new RibbonButton();
      separatorBottom = new JSeparator();

      setMaximumSize(new Dimension(57, 26));
      setMinimumSize(new Dimension(57, 26));
      setOpaque(false);
      setPreferredSize(new Dimension(250, 180));
      setLayout(new AbsoluteLayout());

      mainTabButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      mainTabButton.setText(strings[4]);
      mainTabButton.setBorderPainted(false);
      mainTabButton.setContentAreaFilled(false);
      mainTabButton.setFocusPainted(false);
      mainTabButton.setFocusable(false);
      mainTabButton.setHorizontalAlignment(SwingConstants.LEFT);
      mainTabButton.setMargin(new Insets(0, 0, 0, 0));
      mainTabButton.addActionListener(new MainTabListener(this));

      add(mainTabButton, new AbsoluteConstraints(0, -2, 930, 30));
      add(separatorMiddle, new AbsoluteConstraints(0, 60, 930, 10));

      summaryButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      summaryButton.setText(strings[6]);
      summaryButton.setBorderPainted(false);
      summaryButton.setContentAreaFilled(false);
      summaryButton.setFocusPainted(false);
      summaryButton.setFocusable(false);
      summaryButton.setHorizontalAlignment(SwingConstants.LEFT);
      summaryButton.setMargin(new Insets(0, 0, 0, 0));
      summaryButton.setMaximumSize(new Dimension(57, 26));
      summaryButton.setMinimumSize(new Dimension(57, 26));
      summaryButton.setPreferredSize(new Dimension(57, 26));
      summaryButton.addActionListener(new SummaryListener(this));

      add(summaryButton, new AbsoluteConstraints(0, 30, 930, 30));

      addTabButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      addTabButton.setText(strings[8]);
      addTabButton.setBorderPainted(false);
      addTabButton.setContentAreaFilled(false);
      addTabButton.setFocusPainted(false);
      addTabButton.setFocusable(false);
      addTabButton.setHorizontalAlignment(SwingConstants.LEFT);
      addTabButton.setMargin(new Insets(0, 0, 0, 0));
      addTabButton.setMaximumSize(new Dimension(57, 26));
      addTabButton.setMinimumSize(new Dimension(57, 26));
      addTabButton.setPreferredSize(new Dimension(57, 26));
      addTabButton.addActionListener(new AddTabListener(this));

      add(addTabButton, new AbsoluteConstraints(0, 60, 930, 30));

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
      historyButton.addActionListener(new HistoryListener(this));

      add(historyButton, new AbsoluteConstraints(0, 90, 930, 30));
      add(separatorTop, new AbsoluteConstraints(0, 150, 930, -1));

      importButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      importButton.setText(strings[7]);
      importButton.setActionCommand("");
      importButton.setBorderPainted(false);
      importButton.setContentAreaFilled(false);
      importButton.setFocusPainted(false);
      importButton.setFocusable(false);
      importButton.setHorizontalAlignment(SwingConstants.LEFT);
      importButton.setMargin(new Insets(0, 0, 0, 0));
      importButton.setMaximumSize(new Dimension(57, 26));
      importButton.setMinimumSize(new Dimension(57, 26));
      importButton.setPreferredSize(new Dimension(57, 26));
      importButton.addActionListener(new ImportListener(this));

      add(importButton, new AbsoluteConstraints(0, 120, 930, 30));

      exportButton.setFont(new Font(strings[2], Font.PLAIN, 14));
      exportButton.setText(strings[5]);
      exportButton.setActionCommand("");
      exportButton.setBorderPainted(false);
      exportButton.setContentAreaFilled(false);
      exportButton.setFocusPainted(false);
      exportButton.setFocusable(false);
      exportButton.setHorizontalAlignment(SwingConstants.LEFT);
      exportButton.setMargin(new Insets(0, 0, 0, 0));
      exportButton.setMaximumSize(new Dimension(57, 26));
      exportButton.setMinimumSize(new Dimension(57, 26));
      exportButton.setPreferredSize(new Dimension(57, 26));
      exportButton.addActionListener(new ExportListener(this));

      add(exportButton, new AbsoluteConstraints(0, 150, 930, 30));
      add(separatorBottom, new AbsoluteConstraints(0, 60, 930, 10));
   }

   private void onMainTab(ActionEvent evt) {
      if (AppContext.getMenuBuilder().selectedButton != null) {
         AppContext.getMenuBuilder().selectedButton.getActionListeners()[0].actionPerformed(evt);
      }
   }

   private void onSummary(ActionEvent evt) {
      if (AppContext.getMenuBuilder().summaryButton != null) {
         AppContext.getMenuBuilder().summaryButton.getActionListeners()[0].actionPerformed(evt);
      }
   }

   private void onAddTab(ActionEvent evt) {
      if (AppContext.getMenuBuilder().addTabAction != null)
         AppContext.getMenuBuilder().addTabAction.getAction().actionPerformed(evt);
   }

   private void onHistory(ActionEvent evt) {
      AppContext.getMenuBuilder().historyButton.getAction().actionPerformed(evt);
   }

   private void onImport(ActionEvent evt) {
      if (AppContext.getMenuBuilder().importAction != null)
         AppContext.getMenuBuilder().importAction.getAction().actionPerformed(evt);
   }

   private void onExport(ActionEvent evt) {
      if (AppContext.getMenuBuilder().exportAction != null)
         AppContext.getMenuBuilder().exportAction.getAction().actionPerformed(evt);
   }

   // entry points for the button listeners
   static void callHistory(ViewMenuPanel panel, ActionEvent evt) {
      panel.onHistory(evt);
   }

   static void callSummary(ViewMenuPanel panel, ActionEvent evt) {
      panel.onSummary(evt);
   }

   static void callMainTab(ViewMenuPanel panel, ActionEvent evt) {
      panel.onMainTab(evt);
   }

   static void callAddTab(ViewMenuPanel panel, ActionEvent evt) {
      panel.onAddTab(evt);
   }

   static void callImport(ViewMenuPanel panel, ActionEvent evt) {
      panel.onImport(evt);
   }

   static void callExport(ViewMenuPanel panel, ActionEvent evt) {
      panel.onExport(evt);
   }
}
