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

public class RibbonMenuPanel extends RibbonBasePanel {
    private JButton cancelButton;
    private JButton reloadButton;
    public JButton newButton;
    public JButton openButton;
    private JButton titleButton;
    private JButton closeButton;
    public JButton copyButton;
    private JButton pageOneButton;
    private JButton pageTwoButton;
    private JButton pageThreeButton;
    private JButton pageFourButton;
    public JButton redoButton;
    private JSeparator topSeparator;

    private JSeparator bottomSeparator;
    private JSeparator shortSeparator;
    private JSeparator headerSeparator;
    private JSeparator footerSeparator;
    private JSeparator lowerSeparator;

    // the names the main window uses for the entries that wait for a document (the first saves it)
    public JButton undoItem, editItem, insertItem, removeItem, saveButton;

    private void updateIcon() {
        titleButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[23]));

    }
    private void updateLabels() {
        titleButton.setText(" " + Localizer.getString(strings[19]));

        newButton.setText(strings[18] + Localizer.getString(strings[22]) + strings[15]);
        openButton.setLabel(strings[18] + Localizer.getString(strings[22]) + strings[14]);
        redoButton.setText(strings[18] + Localizer.getString(strings[21]));
        copyButton.setLabel(strings[18] + Localizer.getString(strings[16]));

        reloadButton.setLabel(strings[18] + Localizer.getString(strings[17]));
        closeButton.setLabel(strings[18] + Localizer.getString(strings[20]));
    }

    public RibbonMenuPanel() {
        super();
        initComponents();
        undoItem = newButton;
        editItem = openButton;
        insertItem = redoButton;
        removeItem = copyButton;
        saveButton = newButton;
        updateIcon();
        updateLabels();
        int fontSize;

        if(!LicenseChecker.isWindows() || altMode) {
            if(LicenseChecker.getDisplayState() != 1 || altMode)
                fontSize = 16;
            else
                fontSize = 12;
        }
        else
            fontSize = 12;

        if(!Localizer.getString(strings[31]).equals(strings[30]))
            fontSize = 12;

        JFrameRibbonTest.applyFontSize(this, fontSize);
    }

    public void resizeToFit() {
        pageOneButton.setText(strings[26] + Localizer.getString(strings[27]) + strings[29]);
        pageTwoButton.setText(strings[25] + Localizer.getString(strings[27]) + strings[29]);
        pageThreeButton.setText(strings[24] + Localizer.getString(strings[27]) + strings[29]);
        pageFourButton.setText(strings[28] + Localizer.getString(strings[27]) + strings[29]);
        int stringLength = 250;

        AppContext.getMenuBuilder().refreshRecentItems();

        FontMetrics metrics = getFontMetrics(pageOneButton.getFont());
        try {
            for (int i = 0; i < 4; i++) {
                int fieldLength = metrics.stringWidth(AppContext.getMenuBuilder().recentItems[i].getText());
                if (altMode) break;
                if (fieldLength > stringLength) {
                    stringLength = fieldLength + 50;
                }
                if (AppContext.getMenuBuilder().recentItems[i] == null && !altMode) break;
                switch (i) {
                    case 3:
                        pageFourButton.setText(AppContext.getMenuBuilder().recentItems[i].getText());
                        if(!altMode) break;
                    case 2:
                        pageThreeButton.setText(AppContext.getMenuBuilder().recentItems[i].getText());
                        if(!altMode) break;
                    case 1:
                        pageTwoButton.setText(AppContext.getMenuBuilder().recentItems[i].getText());
                        if(!altMode) break;
                    case 0:
                        pageOneButton.setText(AppContext.getMenuBuilder().recentItems[i].getText());
                        if(!altMode) break;
                }
            }
        } catch (Exception e) {
            // a missing page item ends the update
        }

        Dimension size = getPreferredSize();
        size.setSize(stringLength, size.height);
        setPreferredSize(size);
    }

    private void initComponents() {
        cancelButton = new JButton();
        titleButton = new RibbonButton();
        footerSeparator = new JSeparator();
        newButton = new RibbonButton();
        openButton = new RibbonButton();
        redoButton = new RibbonButton();
        copyButton = new RibbonButton();
        headerSeparator = new JSeparator();
        topSeparator = new JSeparator();

        bottomSeparator = new JSeparator();
        shortSeparator = new JSeparator();

        pageOneButton = new RibbonButton();
        pageTwoButton = new RibbonButton();
        pageThreeButton = new RibbonButton();
        pageFourButton = new RibbonButton();
        reloadButton = new RibbonButton();
        closeButton = new RibbonButton();
        lowerSeparator = new JSeparator();

        cancelButton.setFont(new Font(strings[9], 0, 14));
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
        setPreferredSize(new Dimension(400, 330));
        setLayout(new AbsoluteLayout());

        titleButton.setFont(new Font(strings[9], 0, 16));
        titleButton.setIcon(new ImageIcon(strings[5]));
        titleButton.setText(strings[1]);
        titleButton.setBorderPainted(false);
        titleButton.setContentAreaFilled(false);
        titleButton.setFocusPainted(false);
        titleButton.setFocusable(false);
        titleButton.setHorizontalAlignment(SwingConstants.LEFT);
        titleButton.setMargin(new Insets(0, 0, 0, 0));
        titleButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickTitle(evt);
            }
        });
        add(titleButton, new AbsoluteConstraints(0, -2, 930, 30));
        add(footerSeparator, new AbsoluteConstraints(0, 240, 930, -1));

        newButton.setFont(new Font(strings[9], 0, 16));
        newButton.setText(strings[3]);
        newButton.setBorderPainted(false);
        newButton.setContentAreaFilled(false);
        newButton.setEnabled(false);
        newButton.setFocusPainted(false);
        newButton.setFocusable(false);
        newButton.setHorizontalAlignment(SwingConstants.LEFT);
        newButton.setMargin(new Insets(1, 1, 0, 0));
        newButton.setMaximumSize(new Dimension(57, 26));
        newButton.setMinimumSize(new Dimension(57, 26));
        newButton.setPreferredSize(new Dimension(57, 26));
        newButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickNew(evt);
            }
        });
        add(newButton, new AbsoluteConstraints(0, 30, 930, 30));

        openButton.setFont(new Font(strings[9], 0, 16));
        openButton.setBorderPainted(false);
        openButton.setContentAreaFilled(false);
        openButton.setEnabled(false);
        openButton.setFocusPainted(false);
        openButton.setFocusable(false);
        openButton.setHorizontalAlignment(SwingConstants.LEFT);
        openButton.setLabel(strings[10]);
        openButton.setMargin(new Insets(1, 1, 0, 0));
        openButton.setMaximumSize(new Dimension(57, 26));
        openButton.setMinimumSize(new Dimension(57, 26));
        openButton.setPreferredSize(new Dimension(57, 26));
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickOpen(evt);
            }
        });
        add(openButton, new AbsoluteConstraints(0, 60, 930, 30));

        redoButton.setFont(new Font(strings[9], 0, 16));
        redoButton.setText(strings[13]);
        redoButton.setActionCommand("");
        redoButton.setBorderPainted(false);
        redoButton.setContentAreaFilled(false);
        redoButton.setEnabled(false);
        redoButton.setFocusPainted(false);
        redoButton.setFocusable(false);
        redoButton.setHorizontalAlignment(SwingConstants.LEFT);
        redoButton.setMargin(new Insets(1, 1, 0, 0));
        redoButton.setMaximumSize(new Dimension(57, 26));
        redoButton.setMinimumSize(new Dimension(57, 26));
        redoButton.setPreferredSize(new Dimension(57, 26));
        redoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickRedo(evt);
            }
        });
        add(redoButton, new AbsoluteConstraints(0, 90, 930, 30));

        copyButton.setFont(new Font(strings[9], 0, 16));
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

        add(headerSeparator, new AbsoluteConstraints(0, 28, 930, -1));
        add(topSeparator, new AbsoluteConstraints(0, 120, 930, -1));

        add(bottomSeparator, new AbsoluteConstraints(0,300,930, -1));
        add(shortSeparator, new AbsoluteConstraints(0, 240, 870, 10));

        pageOneButton.setFont(new Font(strings[9], 0, 16));
        pageOneButton.setText(strings[4]);
        pageOneButton.setActionCommand("");
        pageOneButton.setBorderPainted(false);
        pageOneButton.setContentAreaFilled(false);
        pageOneButton.setFocusPainted(false);
        pageOneButton.setFocusable(false);
        pageOneButton.setHorizontalAlignment(SwingConstants.LEFT);
        pageOneButton.setMargin(new Insets(0, 0, 0, 0));
        pageOneButton.setMaximumSize(new Dimension(57, 26));
        pageOneButton.setMinimumSize(new Dimension(57, 26));
        pageOneButton.setPreferredSize(new Dimension(57, 26));
        pageOneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickPageOne(evt);
            }
        });
        add(pageOneButton, new AbsoluteConstraints(0, 120, 930, 30));

        pageTwoButton.setFont(new Font(strings[9], 0, 16));
        pageTwoButton.setText(strings[0]);
        pageTwoButton.setActionCommand("");
        pageTwoButton.setBorderPainted(false);
        pageTwoButton.setContentAreaFilled(false);
        pageTwoButton.setFocusPainted(false);
        pageTwoButton.setFocusable(false);
        pageTwoButton.setHorizontalAlignment(SwingConstants.LEFT);
        pageTwoButton.setMargin(new Insets(0, 0, 0, 0));
        pageTwoButton.setMaximumSize(new Dimension(57, 26));
        pageTwoButton.setMinimumSize(new Dimension(57, 26));
        pageTwoButton.setPreferredSize(new Dimension(57, 26));
        pageTwoButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickPageTwo(evt);
            }
        });
        add(pageTwoButton, new AbsoluteConstraints(0, 150, 930, 30));

        pageThreeButton.setFont(new Font(strings[9], 0, 16));
        pageThreeButton.setText(strings[2]);
        pageThreeButton.setActionCommand("");
        pageThreeButton.setBorderPainted(false);
        pageThreeButton.setContentAreaFilled(false);
        pageThreeButton.setFocusPainted(false);
        pageThreeButton.setFocusable(false);
        pageThreeButton.setHorizontalAlignment(SwingConstants.LEFT);
        pageThreeButton.setMargin(new Insets(0, 0, 0, 0));
        pageThreeButton.setMaximumSize(new Dimension(57, 26));
        pageThreeButton.setMinimumSize(new Dimension(57, 26));
        pageThreeButton.setPreferredSize(new Dimension(57, 26));
        pageThreeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickPageThree(evt);
            }
        });
        add(pageThreeButton, new AbsoluteConstraints(0, 180, 930, 30));

        pageFourButton.setFont(new Font(strings[9], 0, 16));
        pageFourButton.setText(strings[6]);
        pageFourButton.setActionCommand("");
        pageFourButton.setBorderPainted(false);
        pageFourButton.setContentAreaFilled(false);
        pageFourButton.setFocusPainted(false);
        pageFourButton.setFocusable(false);
        pageFourButton.setHorizontalAlignment(SwingConstants.LEFT);
        pageFourButton.setMargin(new Insets(0, 0, 0, 0));
        pageFourButton.setMaximumSize(new Dimension(57, 26));
        pageFourButton.setMinimumSize(new Dimension(57, 26));
        pageFourButton.setPreferredSize(new Dimension(57, 26));
        pageFourButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickPageFour(evt);
            }
        });
        add(pageFourButton, new AbsoluteConstraints(0, 210, 930, 30));

        reloadButton.setFont(new Font(strings[9], 0, 16));
        reloadButton.setBorderPainted(false);
        reloadButton.setContentAreaFilled(false);
        reloadButton.setFocusPainted(false);
        reloadButton.setFocusable(false);
        reloadButton.setHorizontalAlignment(SwingConstants.LEFT);
        reloadButton.setLabel(strings[12]);
        reloadButton.setMargin(new Insets(1, 1, 0, 0));
        reloadButton.setMaximumSize(new Dimension(57, 26));
        reloadButton.setMinimumSize(new Dimension(57, 26));
        reloadButton.setPreferredSize(new Dimension(57, 26));
        reloadButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                exitApplication(evt);
            }
        });
        add(reloadButton, new AbsoluteConstraints(0, 300, 930, 30));

        closeButton.setFont(new Font(strings[9], 0, 16));
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusPainted(false);
        closeButton.setFocusable(false);
        closeButton.setHorizontalAlignment(SwingConstants.LEFT);
        closeButton.setLabel(strings[11]);
        closeButton.setMargin(new Insets(1, 1, 0, 0));
        closeButton.setMaximumSize(new Dimension(57, 26));
        closeButton.setMinimumSize(new Dimension(57, 26));
        closeButton.setPreferredSize(new Dimension(57, 26));
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clickClose(evt);
            }
        });
        add(closeButton, new AbsoluteConstraints(0, 270, 930, 30));
        add(lowerSeparator, new AbsoluteConstraints(0, 270, 930, -1));
    }

    private void clickOpen(ActionEvent event) {
        AppContext.getMenuBuilder().aboutItem.getActionListeners()[0].actionPerformed(event);
    }

    private void ignore(ActionEvent event) {
    }

    private void clickNew(ActionEvent event) {
        AppContext.getMenuBuilder().newItem.getActionListeners()[0].actionPerformed(event);
    }

    private void clickRedo(ActionEvent event) {
        AppContext.getMenuBuilder().helpItem.getAction().actionPerformed(event);
    }

    private void clickCopy(ActionEvent event) {
        AppContext.getMenuBuilder().copyItem.getAction().actionPerformed(event);
    }

    private void clickTitle(ActionEvent event) {
        AppContext.getMenuBuilder().openItem.getAction().actionPerformed(event);
    }

    private void clickPageFour(ActionEvent event) {
        if (AppContext.getMenuBuilder().recentItems[3] != null) {
            AppContext.getMenuBuilder().recentItems[3].getAction().actionPerformed(event);
            if(getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    private void clickPageOne(ActionEvent event) {
        if (AppContext.getMenuBuilder().recentItems[0] != null) {
            AppContext.getMenuBuilder().recentItems[0].getAction().actionPerformed(event);
            if(getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    private void clickPageTwo(ActionEvent event) {
        if (AppContext.getMenuBuilder().recentItems[1] != null) {
            AppContext.getMenuBuilder().recentItems[1].getAction().actionPerformed(event);
            if(getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    private void clickPageThree(ActionEvent event) {
        if (AppContext.getMenuBuilder().recentItems[2] != null) {
            AppContext.getMenuBuilder().recentItems[2].getAction().actionPerformed(event);
            if(getFocusListener() != null) {
                getFocusListener().focusLost(null);
            }
        }
    }

    private void exitApplication(ActionEvent event) {
        JFrameRibbonTest.prepareExit();

        if (AppContext.instance.isRunning()) {
            AppContext.instance.stop();
        }
        System.exit(0);
    }

    private void clickClose(ActionEvent event) {
        AppContext.getMenuBuilder().settingsItem.getAction().actionPerformed(event);
    }

    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            strings[i] = decode(encoded[i]);
        }
    }

    // strings are stored XOR-encoded with a repeating five-value key
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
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
        return new String(chars).intern();
    }
}
