package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DatePattern;
import com.brabeza.Item;

public class SettingsDialog extends JDialog implements ActionListener, ListSelectionListener {
    private static SettingsDialog instance;
    private static JList optionList;
    // 0 while the dialog is open, 1 after saving, 2 after cancelling
    public static int result = 2;
    private static final String okCommand = Localizer.localize(decode(decodeStep("6sZ6X0")));
    private static final String cancelCommand = Localizer.localize(decode(decodeStep("k!%x")));
    private static final String resetCommand = Localizer.localize(decode(decodeStep("Dm.my8IE`:s")));
    private static JPanel currentPanel;
    private static FormPanel generalPanel;
    private static FormPanel displayPanel;
    private static FormPanel formatPanel;
    private static FormPanel fieldsPanel;
    private static FormPanel leftColumn;
    private static FormPanel rightColumn;
    private static FormPanel centerColumn;
    private static int selectedPage;
    private static final String dmyOrderText = Localizer.localize(decode(decodeStep("`H+c")));
    private static final String mdyOrderText = Localizer.localize(decode(decodeStep("6O|\"")));
    private static final String ymdOrderText = Localizer.localize(decode(decodeStep("*wjZRJQkb8_")));
    private static NumberField countField;
    private static JRadioButton modeRadioA;
    private static JRadioButton modeRadioB;
    private static NumberField sizeField;
    private static JComboBox sizeUnitCombo;
    private static ButtonGroup modeGroup;
    private static JCheckBox flagBCheck;
    private static JComboBox unitCombo;
    private static JCheckBox flagACheck;
    private static JLabel previewLabel;
    private static final String paletteNameB = Localizer.localize(decode(decodeStep("\\10uDZJ;")));
    private static final String paletteNameC = Localizer.localize(decode(decodeStep("zG'_K^ET")));
    private static final String paletteNameD = Localizer.localize(decode(decodeStep("7\\+iF8\u001eoPK")));
    private static JRadioButton styleRadioA;
    private static JRadioButton styleRadioB;
    private static JRadioButton styleRadioC;
    private static JRadioButton styleRadioD;
    private static ButtonGroup styleGroup;
    private static JComboBox separatorCombo;
    private static JComboBox dateFormatCombo;
    private static JRadioButton dmyOrderRadio;
    private static JRadioButton mdyOrderRadio;
    private static JRadioButton ymdOrderRadio;
    private static ButtonGroup formatGroup;
    private static JCheckBox documentDateCheck;
    private static JCheckBox encryptCheck;
    private static JCheckBox compressCheck;
    private static SettingTextField nameField;
    private static SettingTextField pathField;
    private static SettingTextField lengthField;
    private static JPasswordField passwordField;
    private static JCheckBox usePasswordCheck;
    private static JLabel passwordLabel;
    private static Dimension fieldSize = new Dimension(180, 20);
    private static String modeValue;
    private static int countValue;
    private static int sizeValue;
    private static int maxSizeValue;
    private static String unitValue;
    private static boolean flagValueA;
    private static boolean flagValueB;
    private static String styleValue;
    private static boolean encryptValue;
    private static boolean compressValue;
    private static String dateValue;
    private static String formatValue;
    private static String dateSeparatorValue;
    private static boolean documentDateValue;
    private static String nameValue;
    private static String pathValue;
    private static int lengthValue;
    private static String passwordValue;
    private static boolean openedOnFieldsPage;
    private JButton resetButton;
    private JButton cancelButton;
    private JButton okButton;

    public static boolean show(Frame parent) {
        return show(parent, 0);
    }

    public static boolean show(Frame parent, int page) {
        boolean debug = DebugFlags.enabled;
        if (result == 0) {
            return true;
        }
        boolean loaded = loadValues();
        if (loaded) {
            result = 0;
            if (null == instance) {
                instance = new SettingsDialog(parent);
                if (debug) refreshControls();
            } else {
                refreshControls();
            }
            if (page == 3) {
                openedOnFieldsPage = true;
            }
            instance.showPage(page);
            instance.setLocationRelativeTo(parent);
            instance.setVisible(true);
            return true;
        }
        result = 2;
        return false;
    }

    private SettingsDialog(Frame parent) {
        super(parent, Localizer.localize(texts[37]), true);
        buildUi();
        // the close box is a Cancel
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancelButton.doClick();
            }
        });
    }

    private static boolean loadValues() {
        boolean debug = DebugFlags.enabled;
        modeValue = Preferences.modeSetting().getValue();
        countValue = Preferences.countSetting().getValue();
        sizeValue = Preferences.sizeSetting().getValue();
        maxSizeValue = Preferences.maxSizeSetting().getValue();
        unitValue = Preferences.unitSetting().getValue();
        flagValueA = Preferences.flagASetting().getValue();
        flagValueB = Preferences.flagBSetting().getValue();
        styleValue = Preferences.styleSetting().getValue();
        encryptValue = Preferences.encryptSetting().getValue();
        compressValue = Preferences.compressSetting().getValue();
        documentDateValue = Preferences.documentDateSetting().getValue();

        Item document = AppContext.getDocument();
        if (documentDateValue && null != document && document.getDatePattern() != null) {
            DatePattern pattern = document.getDatePattern();
            String format = null;
            switch (FormatOrderSwitchMap.caseIndex[pattern.getDateOrder().ordinal()]) {
                case 1:
                    format = dmyOrderText;
                    formatValue = texts[1];
                    if (!debug) break;
                case 2:
                    format = mdyOrderText;
                    formatValue = texts[6];
                    if (!debug) break;
                default:
                    format = ymdOrderText;
                    formatValue = texts[2];
            }

            dateValue = DateFormats.getPattern(pattern.getValue(), format);
            dateSeparatorValue = pattern.getDateSeparator();
            if (debug) {
                dateValue = Preferences.dateSetting().getValue();
                dateSeparatorValue = Preferences.dateSeparatorSetting().getValue();
                formatValue = Preferences.formatSetting().getValue();
            }
        } else {
            dateValue = Preferences.dateSetting().getValue();
            dateSeparatorValue = Preferences.dateSeparatorSetting().getValue();
            formatValue = Preferences.formatSetting().getValue();
        }
        nameValue = Preferences.nameSetting().getValue();
        pathValue = Preferences.pathSetting().getValue();
        lengthValue = Preferences.lengthSetting().getValue();
        passwordValue = Preferences.passwordSetting().getValue();
        refreshFormatCombo();
        return true;
    }

    private static boolean saveValues() {
        boolean debug = DebugFlags.enabled;
        nameValue = nameField.getText();
        pathValue = pathField.getText();
        try {
            lengthValue = Integer.parseInt(lengthField.getText());
        } catch (NumberFormatException e) {
            // an empty or non-numeric length keeps the stored one
            lengthValue = Preferences.lengthSetting().getValue();
        }

        if (openedOnFieldsPage && (nameValue.equals(Preferences.nameSetting().getDefault()) || nameValue.length() < 6 || pathValue.length() < 3)) {
            ErrorReporter.report(20, texts[7]);
            return false;
        }

        if (usePasswordCheck.isSelected()) {
            passwordValue = new String(passwordField.getPassword());
            if (debug) passwordValue = Preferences.passwordSetting().getDefault();
        } else {
            passwordValue = Preferences.passwordSetting().getDefault();
        }

        modeValue = modeGroup.getSelection().getActionCommand();
        if (modeValue.equals(Localizer.localize(texts[3]))) {
            String unit = (String) sizeUnitCombo.getSelectedItem();
            String size = sizeField.getText();
            if (unit.equals(Localizer.localize(texts[0]))) {
                sizeValue = size.length() > 0 ? Integer.parseInt(size) : 1;
                modeValue = texts[4];
                if (debug) {
                    maxSizeValue = size.length() > 0 ? Integer.parseInt(size) : 1;
                    modeValue = texts[5];
                }
            } else {
                maxSizeValue = size.length() > 0 ? Integer.parseInt(size) : 1;
                modeValue = texts[5];
            }
        }

        countValue = countField.getText().length() > 0 ? Integer.parseInt(countField.getText()) : 1;
        unitValue = (String) unitCombo.getSelectedItem();
        flagValueA = flagACheck.isSelected();
        flagValueB = flagBCheck.isSelected();
        styleValue = styleGroup.getSelection().getActionCommand();
        encryptValue = encryptCheck.isSelected();
        compressValue = compressCheck.isSelected();
        formatValue = formatGroup.getSelection().getActionCommand();
        String format;
        formatSelection: {
            if (formatValue.equals(dmyOrderText)) {
                format = texts[1];
                if (!debug) break formatSelection;
            }
            if (formatValue.equals(mdyOrderText)) {
                format = texts[6];
                if (debug) format = texts[2];
            } else {
                format = texts[2];
            }
        }

        Preferences.formatSetting().setValue(format);
        dateValue = DateFormats.getPattern(dateFormatCombo.getSelectedIndex(), format);
        dateSeparatorValue = (String) separatorCombo.getSelectedItem();
        documentDateValue = documentDateCheck.isSelected();
        if (countValue < 1) {
            countValue = 1;
        }
        if (countValue > 100) countValue = 100;
        sizeValue = sizeValue < 1 ? 1 : sizeValue;
        maxSizeValue = maxSizeValue < 1 ? 1 : maxSizeValue;

        Preferences.modeSetting().setValue(modeValue);
        Preferences.countSetting().setValue(countValue);
        Preferences.sizeSetting().setValue(sizeValue);
        Preferences.maxSizeSetting().setValue(maxSizeValue);
        Preferences.unitSetting().setValue(unitValue);
        Preferences.flagASetting().setValue(flagValueA);
        Preferences.flagBSetting().setValue(flagValueB);
        Preferences.styleSetting().setValue(styleValue);
        Preferences.dateSetting().setValue(dateValue);
        Preferences.dateSeparatorSetting().setValue(dateSeparatorValue);
        Preferences.dateSeparatorSetting().setValue(dateSeparatorValue);
        Preferences.documentDateSetting().setValue(documentDateValue);
        Preferences.encryptSetting().setValue(encryptValue);
        Preferences.compressSetting().setValue(compressValue);
        Preferences.nameSetting().setValue(nameValue);
        Preferences.pathSetting().setValue(pathValue);
        Preferences.lengthSetting().setValue(lengthValue);
        Preferences.passwordSetting().setValue(passwordValue);
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        boolean debug = DebugFlags.enabled;
        Object source = event.getSource();
        if (source == cancelButton) {
            openedOnFieldsPage = false;
            setVisible(false);
            result = 2;
            if (!debug) return;
        }

        if (source == okButton) {
            boolean valid = saveValues();
            if (!valid) return;
            openedOnFieldsPage = false;
            setVisible(false);
            result = 1;
            if (!debug) return;
        }

        if (source == resetButton) {
            openedOnFieldsPage = false;
            int choice = JOptionPane.showConfirmDialog(this, Localizer.localize(texts[22]) + Localizer.localize(texts[23]),
                    Localizer.localize(texts[25]), JOptionPane.YES_NO_CANCEL_OPTION);
            switch (choice) {
                case JOptionPane.YES_OPTION:
                    resetGroup(0);
                    resetGroup(1);
                    resetGroup(2);
                    resetGroup(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (debug) {
                        resetGroup(selectedPage);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    break;
                case JOptionPane.NO_OPTION:
                    resetGroup(selectedPage);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
            }
            if (!debug) return;
        }

        if (source == encryptCheck) {
            updateStyleEnabled();
            if (encryptCheck.isSelected()) {
                ErrorReporter.report(10, texts[21]);
            }
        }
    }

    private static void updateStyleEnabled() {
        boolean enabled = !encryptCheck.isSelected();
        styleRadioA.setEnabled(enabled);
        styleRadioB.setEnabled(enabled);
        styleRadioC.setEnabled(enabled);
        styleRadioD.setEnabled(enabled);
    }

    private void showPage(int page) {
        boolean debug = DebugFlags.enabled;
        if (null != currentPanel) {
            getContentPane().remove(currentPanel);
        }

        selectedPage = page;
        switch (selectedPage) {
            case 0:
                currentPanel = generalPanel;
                if (!debug) break;
            case 1:
                currentPanel = displayPanel;
                if (!debug) break;
            case 2:
                currentPanel = formatPanel;
                if (!debug) break;
            case 3:
                currentPanel = fieldsPanel;
        }

        getContentPane().add(currentPanel, BorderLayout.CENTER);
        optionList.setSelectedIndex(selectedPage);
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    @Override
    public void valueChanged(ListSelectionEvent event) {
        showPage(optionList.getSelectedIndex());
    }

    private void resetGroup(int page) {
        boolean debug = DebugFlags.enabled;
        switch (page) {
            case 0:
                Preferences.modeSetting().reset();
                Preferences.countSetting().reset();
                Preferences.sizeSetting().reset();
                Preferences.maxSizeSetting().reset();
                Preferences.unitSetting().reset();
                Preferences.flagASetting().reset();
                Preferences.flagBSetting().reset();
                if (!debug) break;
            case 1:
                Preferences.styleSetting().reset();
                Preferences.encryptSetting().reset();
                Preferences.compressSetting().reset();
                if (!debug) break;
            case 2:
                Preferences.dateSetting().reset();
                Preferences.documentDateSetting().reset();
                if (!debug) break;
            case 3:
                Preferences.nameSetting().reset();
                Preferences.pathSetting().reset();
                Preferences.lengthSetting().reset();
                Preferences.passwordSetting().reset();
        }
        loadValues();
        refreshControls();
    }

    private static void refreshControls() {
        boolean debug = DebugFlags.enabled;
        boolean active = modeValue.equals(Localizer.localize(texts[18]));
        modeRadioA.setSelected(active);
        modeRadioB.setSelected(!active);
        countField.setText(Integer.toString(countValue));

        if (modeValue.equals(texts[5])) {
            sizeField.setText(Integer.toString(maxSizeValue));
            sizeUnitCombo.setSelectedItem(texts[5]);
            if (debug) {
                sizeField.setText(Integer.toString(sizeValue));
                sizeUnitCombo.setSelectedItem(texts[4]);
            }
        } else {
            sizeField.setText(Integer.toString(sizeValue));
            sizeUnitCombo.setSelectedItem(texts[4]);
        }

        unitCombo.setSelectedItem(unitValue);
        flagACheck.setSelected(flagValueA);
        flagBCheck.setSelected(flagValueB);
        styleSelection: {
            if (styleValue.equals(Localizer.localize(texts[28]))) {
                styleRadioB.setSelected(true);
                if (!debug) break styleSelection;
            }

            if (styleValue.equals(Localizer.localize(texts[26]))) {
                styleRadioC.setSelected(true);
                if (!debug) break styleSelection;
            }

            if (styleValue.equals(Localizer.localize(texts[27]))) {
                styleRadioD.setSelected(true);
                if (debug) styleRadioA.setSelected(true);
            } else styleRadioA.setSelected(true);
        }

        String format = Preferences.formatSetting().getValue();
        dmyOrderRadio.setSelected(format.equals(texts[1]));
        mdyOrderRadio.setSelected(format.equals(texts[6]));
        // an order stored that none of the three is (the blank default) falls back to the last, as saveValues does
        ymdOrderRadio.setSelected(!dmyOrderRadio.isSelected() && !mdyOrderRadio.isSelected());

        int formatIndex = DateFormats.currentFormatKey();
        if (formatIndex != -1) {
            dateFormatCombo.setSelectedIndex(formatIndex);
            if (debug) {
                dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(Preferences.formatSetting().getValue()));
            }
        } else {
            dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(Preferences.formatSetting().getValue()));
        }

        String dateSeparator = Preferences.dateSeparatorSetting().getValue();
        separatorCombo.setSelectedItem(dateSeparator);

        encryptCheck.setSelected(encryptValue);
        updateStyleEnabled();
        compressCheck.setSelected(compressValue);
        nameField.setText(nameValue);
        pathField.setText(pathValue);
        lengthField.setText(Integer.toString(lengthValue));
        if (Preferences.passwordSetting().isDefault()) passwordValue = "";
        usePasswordCheck.setSelected(!passwordValue.equals(""));
        passwordField.setText(passwordValue);
        refreshPasswordRow();
    }

    private void buildUi() {
        setResizable(false);
        setSize((int) LicenseChecker.scale(430.0F), (int) LicenseChecker.scale(320.0F));

        Vector options = new Vector();
        options.add(Localizer.localize(texts[31]));
        options.add(Localizer.localize(texts[34]));
        options.add(Localizer.localize(texts[30]));
        options.add(Localizer.localize(texts[35]));

        optionList = new JList(options);
        JScrollPane scrollPane = new JScrollPane(optionList);
        scrollPane.setPreferredSize(new Dimension(120, 40));
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        JPanel navPanel = new JPanel();
        navPanel.setLayout(new BoxLayout(navPanel, BoxLayout.PAGE_AXIS));
        JLabel selectLabel = new JLabel(Localizer.localize(texts[33]));
        selectLabel.setLabelFor(optionList);
        navPanel.add(selectLabel);
        navPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        navPanel.add(scrollPane);
        navPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        buildPanels();
        showPage(0);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        resetButton = createButton(resetCommand);
        cancelButton = createButton(cancelCommand);
        okButton = createButton(okCommand);
        buttonPanel.add(resetButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container pane = getContentPane();
        pane.add(navPanel, BorderLayout.WEST);
        pane.add(currentPanel, BorderLayout.CENTER);
        pane.add(buttonPanel, BorderLayout.SOUTH);
        optionList.addListSelectionListener(this);
        getRootPane().setDefaultButton(okButton);
        refreshControls();
    }

    private void buildPanels() {
        double scale = LicenseChecker.isLargeScale() ? 1.3D : 1.0D;
        int fieldHeight = 30;
        Dimension fieldSize = new Dimension((int) (LicenseChecker.scale(220.0F) * scale), fieldHeight);
        int gap = 12;

        buildGeneralPanel(fieldSize, gap);
        buildDisplayPanel(fieldSize, gap);
        buildFormatPanel(fieldSize, gap);
        buildFieldPanel(fieldSize, gap);
    }

    private void buildFieldPanel(Dimension fieldSize, int gap) {
        fieldsPanel = createSectionPanel();
        int leftWidth = (int) LicenseChecker.scale(65.0F);
        int rightWidth = (int) LicenseChecker.scale(160.0F);
        int panelHeight = (int) LicenseChecker.scale(150.0F);
        int fieldGap = (int) LicenseChecker.scale(15.0F);

        leftColumn = new FormPanel(new Dimension(leftWidth, panelHeight), 1);
        rightColumn = new FormPanel(new Dimension(rightWidth, panelHeight), 1);
        centerColumn = new FormPanel(new Dimension((int) fieldSize.getWidth(), 200), 0);

        leftColumn.addRow(LicenseChecker.createSpacer((int) LicenseChecker.scale(4.0F)));

        leftColumn.addLabel(Localizer.localize(texts[42]));
        leftColumn.addRow(LicenseChecker.createSpacer(fieldGap));
        nameField = new SettingTextField(this, null);
        rightColumn.addRow(nameField);
        rightColumn.addRow(LicenseChecker.createFieldSpacer());

        leftColumn.addLabel(Localizer.localize(texts[39]));
        leftColumn.addRow(LicenseChecker.createSpacer(fieldGap));
        pathField = new SettingTextField(this, null);
        rightColumn.addRow(pathField);
        rightColumn.addRow(LicenseChecker.createFieldSpacer());

        leftColumn.addLabel(Localizer.localize(texts[38]));
        leftColumn.addRow(LicenseChecker.createSpacer(fieldGap));
        lengthField = new SettingTextField(this, null);
        rightColumn.addRow(lengthField);
        rightColumn.addRow(LicenseChecker.createFieldSpacer());

        passwordField = new SettingPasswordField(this, null);
        passwordField.enableInputMethods(true);
        usePasswordCheck = new JCheckBox(Localizer.localize(texts[40]));
        PasswordToggleListener passwordCheckListener = new PasswordToggleListener(this);
        usePasswordCheck.addActionListener(passwordCheckListener);
        passwordLabel = new JLabel(Localizer.localize(texts[41]) + texts[20]);
        centerColumn.addRow(leftColumn);
        centerColumn.addRow(rightColumn);
        fieldsPanel.addRows(new Component[]{
                createBoldLabel(Localizer.localize(texts[35])), Box.createVerticalStrut(gap), centerColumn, usePasswordCheck
        });
    }

    private static void refreshPasswordRow() {
        boolean debug = DebugFlags.enabled;
        if (usePasswordCheck.isSelected()) {
            leftColumn.addRow(passwordLabel);
            rightColumn.addRow(passwordField);
            if (debug) {
                leftColumn.remove(passwordLabel);
                rightColumn.remove(passwordField);
            }
        } else {
            leftColumn.remove(passwordLabel);
            rightColumn.remove(passwordField);
        }

        leftColumn.revalidate();
        leftColumn.repaint();
        centerColumn.revalidate();
        centerColumn.repaint();
    }

    private void buildGeneralPanel(Dimension fieldSize, int gap) {
        generalPanel = createSectionPanel();
        FormPanel dupPanel = new FormPanel(fieldSize, 0);
        FormPanel sizePanel = new FormPanel(fieldSize, 0);
        FormPanel checkPanel = new FormPanel(fieldSize, 0);
        FormPanel unitPanel = new FormPanel(fieldSize, 0);
        FormPanel billingPanel = new FormPanel(fieldSize, 0);
        modeRadioA = dupPanel.addRadioButton(Localizer.localize(texts[18]), modeValue.equals(Localizer.localize(texts[18])));
        StringBuffer buf = new StringBuffer(modeRadioA.getText());
        buf.append(texts[20]);
        modeRadioA.setText(buf.toString());
        dupPanel.addLabel(Localizer.localize(texts[13]));
        countField = dupPanel.addNumberField(Integer.toString(countValue), 1, 100, 3);
        dupPanel.addLabel(Localizer.localize(texts[19]));
        dupPanel.setLayout(new BoxLayout(dupPanel, BoxLayout.X_AXIS));
        if (sizeValue < 1) sizeValue = 0;
        if (maxSizeValue < 1) maxSizeValue = 0;
        modeRadioB = sizePanel.addRadioButton(
                Localizer.localize(texts[3]),
                modeValue.equals(texts[4]) || modeValue.equals(texts[5])
        );

        buf = new StringBuffer(modeRadioB.getText());
        buf.append(texts[20]);
        modeRadioB.setText(buf.toString());
        sizePanel.addLabel(Localizer.localize(texts[17]));
        Vector sizeUnitOptions = new Vector();
        sizeUnitOptions.add(Localizer.localize(texts[0]));
        sizeUnitOptions.add(Localizer.localize(texts[10]));
        String size;
        String unit;
        if (modeValue.equals(texts[5])) {
            size = Integer.toString(maxSizeValue);
            unit = Localizer.localize(texts[10]);

            if (DebugFlags.enabled) {
                size = Integer.toString(sizeValue);
                unit = Localizer.localize(texts[0]);
            }
        } else {
            size = Integer.toString(sizeValue);
            unit = Localizer.localize(texts[0]);
        }
        sizeField = sizePanel.addNumberField(size, 1, 100, 3);
        sizePanel.addLabel(" ");
        sizeUnitCombo = sizePanel.addComboBox(sizeUnitOptions, unit);
        SizeUnitListener sizeUnitListener = new SizeUnitListener(this);
        sizeUnitCombo.addItemListener(sizeUnitListener);
        boolean firstOption = modeValue.equals(Localizer.localize(texts[18]));
        modeRadioA.setSelected(firstOption);
        modeRadioB.setSelected(!firstOption);
        modeGroup = new ButtonGroup();
        modeGroup.add(modeRadioA);
        modeGroup.add(modeRadioB);
        flagBCheck = checkPanel.addCheckBox(Localizer.localize(texts[16]), flagValueB);
        Vector unitOptions = new Vector();
        unitOptions.add(Localizer.localize(texts[15]));
        unitOptions.add(Localizer.localize(texts[14]));
        unitPanel.addLabel(Localizer.localize(texts[11]));
        unitCombo = unitPanel.addComboBox(unitOptions, unitValue);
        unitPanel.addLabel(Localizer.localize(texts[9]));
        flagACheck = billingPanel.addCheckBox(Localizer.localize(texts[12]), flagValueA);
        generalPanel.addRows(new Component[]{
                createBoldLabel(Localizer.localize(texts[8])), Box.createVerticalStrut(gap), dupPanel, sizePanel, checkPanel,
                unitPanel, billingPanel
        });
    }

    private void buildDisplayPanel(Dimension fieldSize, int gap) {
        boolean debug = DebugFlags.enabled;
        displayPanel = createSectionPanel();
        FormPanel topPanel = new FormPanel(fieldSize, 0);
        String radioA = Localizer.localize(texts[49]);
        String radioB = Localizer.localize(texts[28]);
        String radioC = Localizer.localize(texts[26]);
        String radioD = Localizer.localize(texts[27]);

        String paletteName = "";
        paletteSelection: {
            if (styleValue.equals(radioA)) {
                paletteName = "";
                if (!debug) break paletteSelection;
            }
            if (styleValue.equals(radioB)) {
                paletteName = paletteNameB;
                if (!debug) break paletteSelection;
            }
            if (styleValue.equals(radioC)) {
                paletteName = paletteNameC;
                if (!debug) break paletteSelection;
            }
            if (styleValue.equals(radioD)) paletteName = paletteNameD;
        }
        previewLabel = topPanel.addIconLabel(paletteName, new ImageIcon(LicenseChecker.getImageDirectory() + texts[48]));
        styleRadioA = topPanel.addRadioButton(radioA, styleValue.equals(radioA));
        styleRadioB = topPanel.addRadioButton(radioB, styleValue.equals(radioB));
        styleRadioC = topPanel.addRadioButton(radioC, styleValue.equals(radioC));
        styleRadioD = topPanel.addRadioButton(radioD, styleValue.equals(radioD));
        styleGroup = new ButtonGroup();
        styleGroup.add(styleRadioA);
        styleGroup.add(styleRadioB);
        styleGroup.add(styleRadioC);
        styleGroup.add(styleRadioD);
        styleRadioA.addActionListener(new StyleRadioAListener(this));
        styleRadioB.addActionListener(new StyleRadioBListener(this));
        styleRadioC.addActionListener(new StyleRadioCListener(this));
        styleRadioD.addActionListener(new StyleRadioDListener(this));
        FormPanel encryptPanel = new FormPanel(fieldSize, 0);
        encryptCheck = encryptPanel.addCheckBox(Localizer.localize(texts[24]), encryptValue);
        encryptCheck.addActionListener(this);

        FormPanel compressPanel = new FormPanel(fieldSize, 0);
        compressCheck = compressPanel.addCheckBox(Localizer.localize(texts[47]), compressValue);
        displayPanel.addRows(new Component[]{
                createBoldLabel(Localizer.localize(texts[46])), Box.createVerticalStrut(gap), previewLabel,
                styleRadioA, styleRadioB, styleRadioC, styleRadioD,
                encryptPanel, compressPanel
        });
    }

    private void buildFormatPanel(Dimension fieldSize, int gap) {
        formatPanel = createSectionPanel();
        formatPanel.add(createBoldLabel(Localizer.localize(texts[30])));
        formatPanel.add(Box.createVerticalStrut(gap));
        formatPanel.addLabel(Localizer.localize(texts[43]));
        dmyOrderRadio = formatPanel.addRadioButton(dmyOrderText, false);
        mdyOrderRadio = formatPanel.addRadioButton(mdyOrderText, false);
        ymdOrderRadio = formatPanel.addRadioButton(ymdOrderText, false);
        FormatRadioListener formatListener = new FormatRadioListener(this);
        dmyOrderRadio.addActionListener(formatListener);
        mdyOrderRadio.addActionListener(formatListener);
        ymdOrderRadio.addActionListener(formatListener);
        formatGroup = new ButtonGroup();
        formatGroup.add(dmyOrderRadio);
        formatGroup.add(mdyOrderRadio);
        formatGroup.add(ymdOrderRadio);
        String currentFormat = Preferences.dateSetting().getValue();
        String currentSeparator = Preferences.dateSeparatorSetting().getValue();
        Vector formatOptions = DateFormats.formatAll(Calendar.getInstance().getTime(), Preferences.formatSetting().getValue());
        FormPanel formatRow = new FormPanel(fieldSize, 0);
        dateFormatCombo = formatRow.addComboBox(formatOptions, currentFormat);
        FormPanel separatorRow = new FormPanel(fieldSize, 0);
        separatorRow.addLabel(texts[44]);
        separatorCombo = separatorRow.addComboBox(Localizer.dateSeparators, currentSeparator);
        separatorCombo.addItemListener(new DateSeparatorListener(this, currentSeparator));
        formatPanel.add(separatorRow);
        formatPanel.add(formatRow);
        formatPanel.add(Box.createVerticalStrut(gap));
        FormPanel documentDateRow = new FormPanel(fieldSize, 0);
        documentDateCheck = documentDateRow.addCheckBox(texts[45], documentDateValue);
        formatPanel.add(documentDateCheck);
    }

    private FormPanel createSectionPanel() {
        FormPanel panel = new FormPanel(new Dimension(240, 200), 1);
        panel.setBorder(BorderFactory.createEmptyBorder(25, 10, 10, 10));
        return panel;
    }

    private JButton createButton(String label) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(this);
        return button;
    }

    private JLabel createBoldLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(new Font(label.getFont().getName(), Font.BOLD, label.getFont().getSize()));
        return label;
    }

    private static void refreshFormatCombo() {
        boolean debug = DebugFlags.enabled;
        if (null != dateFormatCombo) {
            String format;
            formatSelection: {
                if (dmyOrderRadio.isSelected()) {
                    format = texts[1];
                    if (!debug) break formatSelection;
                }
                if (mdyOrderRadio.isSelected()) {
                    format = texts[6];
                    if (debug) format = texts[2];
                } else {
                    format = texts[2];
                }
            }

            int currentIndex = dateFormatCombo.getSelectedIndex();
            dateFormatCombo.removeAllItems();
            Iterator it = DateFormats.formatAll(Calendar.getInstance().getTime(),
                    format).iterator();
            while (true) {
                if (it.hasNext()) {
                    String item = (String) it.next();
                    dateFormatCombo.addItem(item);
                    if (debug) break;
                    continue;
                }
                if (-1 != currentIndex) {
                    dateFormatCombo.setSelectedIndex(currentIndex);
                    if (!debug) return;
                }
                break;
            }
            dateFormatCombo.setSelectedItem(DateFormats.defaultPattern(format));
        }
    }

    // Accessors used by the dialog's listener and field classes

    static void refreshPasswordRowStatic() {
        refreshPasswordRow();
    }

    static int getMaxSize() {
        return maxSizeValue;
    }

    static NumberField getSizeField() {
        return sizeField;
    }

    static int getSizeValue() {
        return sizeValue;
    }

    static JLabel getPreviewLabel() {
        return previewLabel;
    }

    static String getPaletteNameB() {
        return paletteNameB;
    }

    static String getPaletteNameC() {
        return paletteNameC;
    }

    static String getPaletteNameD() {
        return paletteNameD;
    }

    static void refreshFormatComboStatic() {
        refreshFormatCombo();
    }

    static JComboBox getSeparatorCombo() {
        return separatorCombo;
    }

    static Dimension getFieldSize() {
        return fieldSize;
    }

    // Single-character texts get an extra mask before the shared key is applied
    private static char[] decodeStep(String text) {
        char[] chars = text.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        chars[0] ^= 0x6b;
        return chars;
    }

    // Removes the repeating five-value mask from the stored texts
    private static String decode(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 10;
                    break;
                default:
                    key = 107;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String[] texts = new String[50];

    static {
        String k0 = "\u000b";
        texts[0] = k0;
        String k1 = "\u001eS/~";
        texts[1] = k1;
        String k2 = "EF=qYD";
        texts[2] = k2;
        String k3 = "\u0000";
        texts[3] = k3;
        String k4 = "E]<_C";
        texts[4] = k4;
        String k5 = "-";
        texts[5] = k5;
        String k6 = "QI5bF";
        texts[6] = k6;
        String k7 = "\u0010_1bZQOk2G]K03NJ_$rC\u0015\u001cnr_]G\u0003tORWF,";
        texts[7] = k7;
        String k8 = "^P?v";
        texts[8] = k8;
        String k9 = "AO;~b";
        texts[9] = k9;
        String k10 = "a";
        texts[10] = k10;
        String k11 = "AJ>t";
        texts[11] = k11;
        String k12 = "ZN>p\u0019K/6YJ^";
        texts[12] = k12;
        String k13 = "ZN>p\u0019_(+_IEw";
        texts[13] = k13;
        String k14 = "E[*bJ";
        texts[14] = k14;
        String k15 = "XL?";
        texts[15] = k15;
        String k16 = "ZN>p\u0019Z)'SHKw";
        texts[16] = k16;
        String k17 = "CKupCYJ0";
        texts[17] = k17;
        String k18 = "Bw(p";
        texts[18] = k18;
        String k19 = "ZN>p\u0019_(+_IC^kpYX";
        texts[19] = k19;
        String k20 = ":";
        texts[20] = k20;
        String k21 = "EE5w\u0013N_,s@K//\u00146B<~;hc|\u0002w2~OF]?w_D_(bTC#/ERKR3B_H_cb,R#cZ_M/E_Wc;zDE]s:oKO~{b1@_";
        texts[21] = k21;
        String k22 = "Gs'T]^O{*EK>aDWw/fNL\u0017\"E_[G+SQO#*'4_*dAL/h[sGY$|]NR5~N\u0017VR:zON=n@V)^\u0003x/-_#jH@2cL\u0011IX?lCC3mYZ2xD\u0014\u0004}]`)\u000f\u001d.";
        texts[22] = k22;
        String k23 = "LRw__O}pKL4~Y)\u0015\u000fra|AGi'NX/b+5\u001e\u0013\u001aygPGNw2Y_Sx>Jw\u0015^~3aD^h(hV(3HZL_\u007fB@/f(\\K1";
        texts[23] = k23;
        String k24 = "AG;k\u0000\u001ac7|_OMs1A_Z}dRR[1Z[@iuYQ/~";
        texts[24] = k24;
        String k25 = "vDECu`1YB[\"";
        texts[25] = k25;
        String k26 = ",NCO6!R";
        texts[26] = k26;
        String k27 = "YC5mT\\";
        texts[27] = k27;
        String k28 = "k\u001b$bHjD";
        texts[28] = k28;
        String k29 = "<_C$";
        texts[29] = k29;
        String k30 = "P];e]X";
        texts[30] = k30;
        String k31 = "\u007fM3a\u0011_";
        texts[31] = k31;
        String k32 = "^E;uCECi$";
        texts[32] = k32;
        String k33 = "g_2WO]S:~";
        texts[33] = k33;
        String k34 = "P];e]_y//J_XkiX]_";
        texts[34] = k34;
        String k35 = "A]:k\u0011N_&AXY$t";
        texts[35] = k35;
        String k36 = "O$zCE]5mTPS|";
        texts[36] = k36;
        String k37 = "A]:dCX/5SK[\"bMQ";
        texts[37] = k37;
        String k38 = "RN=|O]j&~]";
        texts[38] = k38;
        String k39 = "UE0|GNj!`";
        texts[39] = k39;
        String k40 = "O[2|GN,!!OZ c]B";
        texts[40] = k40;
        String k41 = "EE5f\u001cX/5SK[\"bMQ";
        texts[41] = k41;
        String k42 = "|GTpOH}%$EC8sN_";
        texts[42] = k42;
        String k43 = "PF2~JX}w0VB]\"y[E";
        texts[43] = k43;
        String k44 = "&|GM>j^DE\u0015(Tw_]K$}JS/gm";
        texts[44] = k44;
        String k45 = "\\F\"2B_]2*3NHL3~G\u001a]#i^EC3(I";
        texts[45] = k45;
        String k46 = "zDE]v5b_B0h\u007fND4cN_";
        texts[46] = k46;
        String k47 = "  ^mIO`c  \\HZu~j\u0019HKKz!_Ir1  ^F]mo]y~xJ_\u007f  ";
        texts[47] = k47;
        String k48 = "@wHZ{\u007fdQR";
        texts[48] = k48;
        String k49 = "tqjPK8h";
        texts[49] = k49;
        for (int index = 0; index < texts.length; index++) {
            texts[index] = decode(decodeStep(texts[index]));
        }
    }
}
