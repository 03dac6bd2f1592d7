/*
 * Builds a fixed-position drop-down menu panel whose buttons forward their clicks to the matching
 * items of the application's menu builder, so the panel and that builder share one set of actions.
 * The constructor creates and places the widgets, swaps in a home-path icon and localized labels,
 * and then picks a font size from the platform, display state, altMode and a locale check.
 * resizeToFit refreshes the builder's recent-item list, copies its entries onto the four recent
 * buttons and widens the panel's preferred width to fit the longest text. All fixed text comes
 * from a positional string table that is filled once at class load by an XOR pass over stored
 * strings.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Every widget field stays null until initComponents runs, so any method that touches a button
 * depends on the constructor having finished it.
 */
public class RibbonMenuPanel extends RibbonBasePanel {
    private JButton cancelButton;
    private JButton exitButton;
    /**
     * The public buttons can be reached and relabelled from outside the panel, and updateLabels
     * overwrites their text during construction.
     */
    public JButton saveAsButton;
    public JButton aboutButton;
    private JButton openButton;
    private JButton settingsButton;
    public JButton copyButton;
    /**
     * The four recent buttons map to recentItems indices 0 to 3 of the menu builder, in
     * top-to-bottom order at y 120, 150, 180 and 210.
     */
    private JButton firstRecentButton;
    private JButton secondRecentButton;
    private JButton thirdRecentButton;
    private JButton fourthRecentButton;
    public JButton helpButton;
    private JSeparator topSeparator;

    /**
     * Each separator sits at a fixed y offset set in initComponents and spans the full 930-pixel
     * row, except shortSeparator.
     */
    private JSeparator bottomSeparator;
    private JSeparator shortSeparator;
    private JSeparator headerSeparator;
    private JSeparator footerSeparator;
    private JSeparator lowerSeparator;

    /**
     * Replaces the placeholder icon from initComponents with one loaded from LicenseChecker's home
     * path joined to table entry 23, so the file is resolved against that directory rather than
     * the working directory.
     */
    private void updateIcon() {
        openButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[23]));

    }
    /**
     * Builds each label from table entries wrapped around a Localizer lookup, so the text follows
     * the current language. setLabel is the deprecated AbstractButton alias of setText, so both
     * forms set the same text.
     */
    private void updateLabels() {
        openButton.setText(" " + Localizer.getString(strings[19]));

        saveAsButton.setText(strings[18] + Localizer.getString(strings[22]) + strings[15]);
        aboutButton.setLabel(strings[18] + Localizer.getString(strings[22]) + strings[14]);
        helpButton.setText(strings[18] + Localizer.getString(strings[21]));
        copyButton.setLabel(strings[18] + Localizer.getString(strings[16]));

        exitButton.setLabel(strings[18] + Localizer.getString(strings[17]));
        settingsButton.setLabel(strings[18] + Localizer.getString(strings[20]));
    }

    public RibbonMenuPanel() {
        super();
        // initComponents must come first, because updateIcon and updateLabels dereference buttons
        // that are null until it creates them.
        initComponents();
        updateIcon();
        updateLabels();
        // The size is chosen in two stages: a platform and display test, then a locale test that
        // can override it.
        int fontSize;

        // Example: on Windows with altMode false the outer test fails and the size is 12. Off
        // Windows, with display state 1 and altMode false, the inner test fails and the size is
        // also 12. With altMode true both tests pass and the size is 16.
        if(!LicenseChecker.isWindows() || altMode) {
            if(LicenseChecker.getDisplayState() != 1 || altMode)
                fontSize = 16;
            else
                fontSize = 12;
        }
        else
            fontSize = 12;

        // This check overrides the choice above. Unless the localized value of entry 31 equals
        // entry 30 exactly, the size drops to 12, so 16 survives only when they match.
        if(!Localizer.getString(strings[31]).equals(strings[30]))
            fontSize = 12;

        // This runs after every button exists, so whatever applyFontSize does to this panel
        // reaches all of its children, including the ones given 16-point fonts in initComponents.
        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    /**
     * Resets each recent button to a placeholder built around a localized entry, then overlays the
     * real recent-item text and sets the preferred width. The preferred height is left unchanged.
     */
    public void resizeToFit() {
        firstRecentButton.setText(strings[26] + Localizer.getString(strings[27]) + strings[29]);
        secondRecentButton.setText(strings[25] + Localizer.getString(strings[27]) + strings[29]);
        thirdRecentButton.setText(strings[24] + Localizer.getString(strings[27]) + strings[29]);
        fourthRecentButton.setText(strings[28] + Localizer.getString(strings[27]) + strings[29]);
        // This is the minimum preferred width in pixels, and it only grows when a recent item's
        // text measures wider.
        int stringLength = 250;

        // The builder's list is refreshed before recentItems is read, so both the widths and the
        // texts below come from its current contents.
        AppContext.getMenuBuilder().refreshRecentItems();

        // One metrics object serves all rows, because all four recent buttons are created with the
        // same font in initComponents.
        FontMetrics metrics = getFontMetrics(firstRecentButton.getFont());
        try {
            for (int i = 0; i < 4; i++) {
                int fieldLength = metrics.stringWidth(AppContext.getMenuBuilder().recentItems[i].getText());
                // In altMode the loop stops after measuring the first item, before the width or
                // any text changes, so the width stays 250 and the placeholders remain.
                if (altMode) break;
                // Example: starting at 250, an item 300 pixels wide sets the width to 350. A later
                // item of 320 leaves it unchanged, and one of 360 raises it to 410. The 50-pixel
                // margin is added only when the width grows.
                if (fieldLength > stringLength) {
                    stringLength = fieldLength + 50;
                }
                // A null slot ends the scan, so the buttons after the first empty slot keep their
                // placeholder text.
                if (AppContext.getMenuBuilder().recentItems[i] == null && !altMode) break;
                // altMode is always false when the switch is reached, because the altMode check
                // above leaves the loop first. Each case therefore breaks, and only the button
                // whose index equals i receives the item's text.
                switch (i) {
                    case 3:
                        fourthRecentButton.setText(AppContext.getMenuBuilder().recentItems[i].getText());
                        if(!altMode) break;
                    case 2:
                        thirdRecentButton.setText(AppContext.getMenuBuilder().recentItems[i].getText());
                        if(!altMode) break;
                    case 1:
                        secondRecentButton.setText(AppContext.getMenuBuilder().recentItems[i].getText());
                        if(!altMode) break;
                    case 0:
                        firstRecentButton.setText(AppContext.getMenuBuilder().recentItems[i].getText());
                        if(!altMode) break;
                }
            }
        } catch (Exception e) {
            // a missing page item ends the update
        }

        // Only the width is replaced and the current preferred height is kept. For example, 400 by
        // 330 becomes 250 by 330 when no item is wider than 250.
        Dimension size = getPreferredSize();
        size.setSize(stringLength, size.height);
        setPreferredSize(size);
    }

    /**
     * Creates the widgets and places each one at fixed pixel coordinates under AbsoluteLayout.
     * Rows are 30 pixels high and 930 wide, stacked at y -2, 30, 60 and 90, then the recent rows
     * from 120 to 210, copy at 240, settings at 270 and exit at 300.
     */
    private void initComponents() {
        cancelButton = new JButton();
        openButton = new RibbonButton();
        footerSeparator = new JSeparator();
        saveAsButton = new RibbonButton();
        aboutButton = new RibbonButton();
        helpButton = new RibbonButton();
        copyButton = new RibbonButton();
        headerSeparator = new JSeparator();
        topSeparator = new JSeparator();

        bottomSeparator = new JSeparator();
        shortSeparator = new JSeparator();

        firstRecentButton = new RibbonButton();
        secondRecentButton = new RibbonButton();
        thirdRecentButton = new RibbonButton();
        fourthRecentButton = new RibbonButton();
        exitButton = new RibbonButton();
        settingsButton = new RibbonButton();
        lowerSeparator = new JSeparator();

        cancelButton.setFont(new Font(strings[9], Font.PLAIN, 14));
        cancelButton.setText(strings[7]);
        cancelButton.setActionCommand("");
        cancelButton.setContentAreaFilled(false);
        cancelButton.setEnabled(false);
        cancelButton.setFocusPainted(false);
        cancelButton.setFocusable(false);
        cancelButton.setHorizontalAlignment(SwingConstants.LEFT);
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setMaximumSize(new Dimension(57, 26));
        cancelButton.setMinimumSize(new Dimension(57, 26));
        cancelButton.setPreferredSize(new Dimension(57, 26));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ignore(evt);
            }
        });
        setMaximumSize(new Dimension(57, 26));
        setMinimumSize(new Dimension(57, 26));
        setOpaque(false);
        // The 330 height equals the bottom of the lowest row, the exit button at y 300 plus 30.
        // resizeToFit later replaces the 400 width.
        setPreferredSize(new Dimension(400, 330));
        // AbsoluteLayout places each child at the coordinates in its AbsoluteConstraints, and a
        // width or height of -1 there means the child's preferred size, which is how the
        // separators keep their natural thickness.
        setLayout(new AbsoluteLayout());

        openButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        // This is a placeholder icon from entry 5, which updateIcon replaces as soon as this
        // method returns.
        openButton.setIcon(new ImageIcon(strings[5]));
        openButton.setText(strings[1]);
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setMargin(new Insets(0, 0, 0, 0));
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickOpen(evt);
            }
        });
        // A y of -2 lifts the first row by two pixels, so its bottom meets headerSeparator at y
        // 28.
        add(openButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(footerSeparator, new AbsoluteConstraints(0, 240, 930, -1));

        saveAsButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        saveAsButton.setText(strings[3]);
        saveAsButton.setBorderPainted(false);
        saveAsButton.setContentAreaFilled(false);
        // saveAs, about, help and copy start disabled and are never enabled in this class. Because
        // they are public fields, other code can change that.
        saveAsButton.setEnabled(false);
        saveAsButton.setFocusPainted(false);
        saveAsButton.setFocusable(false);
        saveAsButton.setHorizontalAlignment(SwingConstants.LEFT);
        saveAsButton.setMargin(new Insets(1, 1, 0, 0));
        saveAsButton.setMaximumSize(new Dimension(57, 26));
        saveAsButton.setMinimumSize(new Dimension(57, 26));
        saveAsButton.setPreferredSize(new Dimension(57, 26));
        saveAsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickSaveAs(evt);
            }
        });
        add(saveAsButton, new AbsoluteConstraints(0, 30, 930, 30));

        aboutButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        aboutButton.setBorderPainted(false);
        aboutButton.setContentAreaFilled(false);
        aboutButton.setEnabled(false);
        aboutButton.setFocusPainted(false);
        aboutButton.setFocusable(false);
        aboutButton.setHorizontalAlignment(SwingConstants.LEFT);
        // This initial label is overwritten by updateLabels during construction.
        aboutButton.setLabel(strings[10]);
        aboutButton.setMargin(new Insets(1, 1, 0, 0));
        aboutButton.setMaximumSize(new Dimension(57, 26));
        aboutButton.setMinimumSize(new Dimension(57, 26));
        aboutButton.setPreferredSize(new Dimension(57, 26));
        aboutButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickAbout(evt);
            }
        });
        add(aboutButton, new AbsoluteConstraints(0, 60, 930, 30));

        helpButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        helpButton.setText(strings[13]);
        helpButton.setActionCommand("");
        helpButton.setBorderPainted(false);
        helpButton.setContentAreaFilled(false);
        helpButton.setEnabled(false);
        helpButton.setFocusPainted(false);
        helpButton.setFocusable(false);
        helpButton.setHorizontalAlignment(SwingConstants.LEFT);
        helpButton.setMargin(new Insets(1, 1, 0, 0));
        helpButton.setMaximumSize(new Dimension(57, 26));
        helpButton.setMinimumSize(new Dimension(57, 26));
        helpButton.setPreferredSize(new Dimension(57, 26));
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickHelp(evt);
            }
        });
        add(helpButton, new AbsoluteConstraints(0, 90, 930, 30));

        copyButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        copyButton.setBorderPainted(false);
        copyButton.setContentAreaFilled(false);
        copyButton.setEnabled(false);
        copyButton.setFocusPainted(false);
        copyButton.setFocusable(false);
        copyButton.setHorizontalAlignment(SwingConstants.LEFT);
        copyButton.setLabel(strings[8]);
        copyButton.setMargin(new Insets(1, 1, 0, 0));
        copyButton.setMaximumSize(new Dimension(57, 26));
        copyButton.setMinimumSize(new Dimension(57, 26));
        copyButton.setPreferredSize(new Dimension(57, 26));
        copyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickCopy(evt);
            }
        });
        add(copyButton, new AbsoluteConstraints(0, 240, 930, 30));

        // The header and top separators mark the end of the first row and the start of the recent
        // rows at y 120.
        add(headerSeparator, new AbsoluteConstraints(0, 28, 930, -1));
        add(topSeparator, new AbsoluteConstraints(0, 120, 930, -1));

        add(bottomSeparator, new AbsoluteConstraints(0,300,930, -1));
        // shortSeparator takes an explicit 10-pixel height and an 870-pixel width instead of its
        // preferred size.
        add(shortSeparator, new AbsoluteConstraints(0, 240, 870, 10));

        firstRecentButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        firstRecentButton.setText(strings[4]);
        firstRecentButton.setActionCommand("");
        firstRecentButton.setBorderPainted(false);
        firstRecentButton.setContentAreaFilled(false);
        firstRecentButton.setFocusPainted(false);
        firstRecentButton.setFocusable(false);
        firstRecentButton.setHorizontalAlignment(SwingConstants.LEFT);
        firstRecentButton.setMargin(new Insets(0, 0, 0, 0));
        firstRecentButton.setMaximumSize(new Dimension(57, 26));
        firstRecentButton.setMinimumSize(new Dimension(57, 26));
        firstRecentButton.setPreferredSize(new Dimension(57, 26));
        firstRecentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickFirstRecent(evt);
            }
        });
        // The recent rows start with placeholder text from the table, which resizeToFit replaces
        // with the builder's recent entries.
        add(firstRecentButton, new AbsoluteConstraints(0, 120, 930, 30));

        secondRecentButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        secondRecentButton.setText(strings[0]);
        secondRecentButton.setActionCommand("");
        secondRecentButton.setBorderPainted(false);
        secondRecentButton.setContentAreaFilled(false);
        secondRecentButton.setFocusPainted(false);
        secondRecentButton.setFocusable(false);
        secondRecentButton.setHorizontalAlignment(SwingConstants.LEFT);
        secondRecentButton.setMargin(new Insets(0, 0, 0, 0));
        secondRecentButton.setMaximumSize(new Dimension(57, 26));
        secondRecentButton.setMinimumSize(new Dimension(57, 26));
        secondRecentButton.setPreferredSize(new Dimension(57, 26));
        secondRecentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickSecondRecent(evt);
            }
        });
        add(secondRecentButton, new AbsoluteConstraints(0, 150, 930, 30));

        thirdRecentButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        thirdRecentButton.setText(strings[2]);
        thirdRecentButton.setActionCommand("");
        thirdRecentButton.setBorderPainted(false);
        thirdRecentButton.setContentAreaFilled(false);
        thirdRecentButton.setFocusPainted(false);
        thirdRecentButton.setFocusable(false);
        thirdRecentButton.setHorizontalAlignment(SwingConstants.LEFT);
        thirdRecentButton.setMargin(new Insets(0, 0, 0, 0));
        thirdRecentButton.setMaximumSize(new Dimension(57, 26));
        thirdRecentButton.setMinimumSize(new Dimension(57, 26));
        thirdRecentButton.setPreferredSize(new Dimension(57, 26));
        thirdRecentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickThirdRecent(evt);
            }
        });
        add(thirdRecentButton, new AbsoluteConstraints(0, 180, 930, 30));

        fourthRecentButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        fourthRecentButton.setText(strings[6]);
        fourthRecentButton.setActionCommand("");
        fourthRecentButton.setBorderPainted(false);
        fourthRecentButton.setContentAreaFilled(false);
        fourthRecentButton.setFocusPainted(false);
        fourthRecentButton.setFocusable(false);
        fourthRecentButton.setHorizontalAlignment(SwingConstants.LEFT);
        fourthRecentButton.setMargin(new Insets(0, 0, 0, 0));
        fourthRecentButton.setMaximumSize(new Dimension(57, 26));
        fourthRecentButton.setMinimumSize(new Dimension(57, 26));
        fourthRecentButton.setPreferredSize(new Dimension(57, 26));
        fourthRecentButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickFourthRecent(evt);
            }
        });
        add(fourthRecentButton, new AbsoluteConstraints(0, 210, 930, 30));

        exitButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusPainted(false);
        exitButton.setFocusable(false);
        exitButton.setHorizontalAlignment(SwingConstants.LEFT);
        exitButton.setLabel(strings[12]);
        exitButton.setMargin(new Insets(1, 1, 0, 0));
        exitButton.setMaximumSize(new Dimension(57, 26));
        exitButton.setMinimumSize(new Dimension(57, 26));
        exitButton.setPreferredSize(new Dimension(57, 26));
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitApplication(evt);
            }
        });
        // Exit is the lowest row, and its bottom edge at y 330 sets the panel's preferred height.
        add(exitButton, new AbsoluteConstraints(0, 300, 930, 30));

        settingsButton.setFont(new Font(strings[9], Font.PLAIN, 16));
        settingsButton.setBorderPainted(false);
        settingsButton.setContentAreaFilled(false);
        settingsButton.setFocusPainted(false);
        settingsButton.setFocusable(false);
        settingsButton.setHorizontalAlignment(SwingConstants.LEFT);
        settingsButton.setLabel(strings[11]);
        settingsButton.setMargin(new Insets(1, 1, 0, 0));
        settingsButton.setMaximumSize(new Dimension(57, 26));
        settingsButton.setMinimumSize(new Dimension(57, 26));
        settingsButton.setPreferredSize(new Dimension(57, 26));
        settingsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickSettings(evt);
            }
        });
        add(settingsButton, new AbsoluteConstraints(0, 270, 930, 30));
        // The settings row and lowerSeparator share y 270, so the separator sits along the top
        // edge of that row.
        add(lowerSeparator, new AbsoluteConstraints(0, 270, 930, -1));
    }

    /**
     * Forwards the event to the first ActionListener registered on the builder's about item, so
     * that item needs at least one listener or the index 0 lookup throws.
     */
    private void clickAbout(ActionEvent event) {
        AppContext.getMenuBuilder().aboutItem.getActionListeners()[0].actionPerformed(event);
    }

    private void ignore(ActionEvent event) {
    }

    /**
     * Like clickAbout, this forwards to listener index 0 of the save item, which must therefore
     * have at least one listener.
     */
    private void clickSaveAs(ActionEvent event) {
        AppContext.getMenuBuilder().saveItem.getActionListeners()[0].actionPerformed(event);
    }

    /**
     * Runs the Action attached to the builder's help item, which must have an Action set because
     * getAction returns null otherwise.
     */
    private void clickHelp(ActionEvent event) {
        AppContext.getMenuBuilder().helpItem.getAction().actionPerformed(event);
    }

    /**
     * This has the same precondition as clickHelp: the copy item must carry an Action.
     */
    private void clickCopy(ActionEvent event) {
        AppContext.getMenuBuilder().copyItem.getAction().actionPerformed(event);
    }

    /**
     * The open item's Action handles the click, and this panel adds no behaviour of its own.
     */
    private void clickOpen(ActionEvent event) {
        AppContext.getMenuBuilder().openItem.getAction().actionPerformed(event);
    }

    /**
     * Does nothing when slot 3 is empty. Otherwise it runs that item's Action and then, when a
     * popup handler exists, calls its focusLost with a null event after the action.
     */
    private void clickFourthRecent(ActionEvent event) {
        if (AppContext.getMenuBuilder().recentItems[3] != null) {
            AppContext.getMenuBuilder().recentItems[3].getAction().actionPerformed(event);
            if(getPopupHandler() != null) {
                getPopupHandler().focusLost(null);
            }
        }
    }

    /**
     * Same pattern as the fourth slot, for index 0, the top recent row.
     */
    private void clickFirstRecent(ActionEvent event) {
        if (AppContext.getMenuBuilder().recentItems[0] != null) {
            AppContext.getMenuBuilder().recentItems[0].getAction().actionPerformed(event);
            if(getPopupHandler() != null) {
                getPopupHandler().focusLost(null);
            }
        }
    }

    /**
     * Same pattern for index 1.
     */
    private void clickSecondRecent(ActionEvent event) {
        if (AppContext.getMenuBuilder().recentItems[1] != null) {
            AppContext.getMenuBuilder().recentItems[1].getAction().actionPerformed(event);
            if(getPopupHandler() != null) {
                getPopupHandler().focusLost(null);
            }
        }
    }

    /**
     * Same pattern for index 2.
     */
    private void clickThirdRecent(ActionEvent event) {
        if (AppContext.getMenuBuilder().recentItems[2] != null) {
            AppContext.getMenuBuilder().recentItems[2].getAction().actionPerformed(event);
            if(getPopupHandler() != null) {
                getPopupHandler().focusLost(null);
            }
        }
    }

    /**
     * prepareExit runs first, and the application instance is stopped only if it is running. Any
     * path that reaches the final call ends the process with status 0.
     */
    private void exitApplication(ActionEvent event) {
        JFrameRibbonTest.prepareExit();

        if (AppContext.instance.isRunning()) {
            AppContext.instance.stop();
        }
        System.exit(0);
    }

    /**
     * The settings item must carry an Action, as with the other getAction forwards.
     */
    private void clickSettings(ActionEvent event) {
        AppContext.getMenuBuilder().settingsItem.getAction().actionPerformed(event);
    }

    /**
     * Every use reads a fixed index, so entries must keep their order, and the array needs at
     * least 32 entries because the highest index read is 31.
     */
    private static final String[] strings;

    static {
        // This block runs once at class load, before any constructor, so initComponents and the
        // label methods can read the table.
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // The table has the same length and order as the stored array, and each entry decodes
        // independently.
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String value) {
        // toCharArray gives a private copy, so the input string is never changed, and an empty
        // input returns an empty string.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with position: index 7 gives 7 % 5 = 2 and key 55, and index 10
            // starts the cycle again at 93. XOR is its own inverse, so the same pass both encodes
            // and decodes, and the output length always equals the input length.
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal decoded strings share one object.
        return new String(chars).intern();
    }
}
