/*
 * A Swing form that offers three calculation screens, chosen by radio button on a home screen,
 * where the user enters dates, amounts, rates and a period unit and submits them to a Valuation.
 * Every widget and the current mode sit in static fields, reached through instance. showMode
 * empties the panel, rebuilds it with one layout method and then rebuilds the button bar. In
 * actionPerformed, OK on the home screen switches mode, and OK on any other screen runs calculate,
 * which reports the first error or a summary and, on success, returns to the home screen through
 * reset. The constructor must run before showMode, reset or any layout method, because they use
 * instance and the row panels it builds.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.ActionRow;
import com.brabeza.PeriodUnit;
import com.brabeza.TimeValue;

/**
 * Handles its own button events. okButton, helpButton and resetButton are created by
 * LicenseChecker.createButton with this passed as the listener argument, and actionPerformed tells
 * them apart by event source.
 */
public class ValuePanel extends FormPanel implements ActionListener
{
    /**
     * A table of 24 texts, each built at class load by xorChars followed by xorToString. Code
     * below refers to entries by position, for example 5 and 4 wrap the date pattern and 21 is the
     * help suffix, so changing the order changes which text appears where.
     */
    private static final String[] texts = {
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars(""))
    };

    /**
     * Evaluates to 2.
     */
    public static int version = 1 << 1;

    // Control flag; a non-zero value changes the branch flow of the methods below.
    public static int flag;

    /**
     * The mode names and command labels are localized once, during class initialization. cmdSubmit
     * is both the OK button's text when it is created and the text each calculation layout
     * restores.
     */
    private static final String cmdModeOne = Localizer.localize(xorToString(xorChars("")));
    private static final String cmdModeTwo = Localizer.localize(xorToString(xorChars("")));
    private static final String cmdModeThree = Localizer.localize(xorToString(xorChars("")));
    private static final String cmdReset = Localizer.localize(xorToString(xorChars("")));
    private static final String cmdSubmit = Localizer.localize(xorToString(xorChars("")));
    private static final String cmdHelp = Localizer.localize(xorToString(xorChars("")));

    private static final String periodYearly = Localizer.localize(xorToString(xorChars("")));
    private static final String periodMonthly = Localizer.localize(xorToString(xorChars("")));
    private static final String periodQuarterly = Localizer.localize(xorToString(xorChars("")));
    private static final String periodSemiannual = Localizer.localize(xorToString(xorChars("")));
    private static final String periodAnnual = Localizer.localize(xorToString(xorChars("")));

    private static final String labelCompute = Localizer.localize(xorToString(xorChars("")));
    private static final String labelClose = Localizer.localize(xorToString(xorChars("")));

    /**
     * The order of these items fixes the combo indices passed to PeriodUnit.getInstance. For
     * example, the second entry gives index 1, so reordering them changes which unit a selection
     * produces.
     */
    private static Vector<String> comboItems = new Vector<>();

    /**
     * Fills the shared item list once. Every layout builds its combo from this one Vector.
     */
    static
    {
        comboItems.add(periodYearly);
        comboItems.add(periodMonthly);
        comboItems.add(periodQuarterly);
        comboItems.add(periodSemiannual);
        comboItems.add(periodAnnual);
    }

    /**
     * Set by the constructor and used by every static method that rebuilds the panel. While it is
     * null, showMode cannot run.
     */
    private static ValuePanel instance = null;

    /**
     * All containers and widgets are static, so only one live panel is supported. Building another
     * ValuePanel reassigns these fields to the new one.
     */
    private static FormPanel layoutPanel = null;
    private static FormPanel panelModeOne = null;
    private static FormPanel panelModeTwo = null;
    private static FormPanel panelModeThree = null;
    private static FormPanel buttonPanel = null;
    private static ButtonGroup modeGroup = null;

    private static JButton okButton = null;
    private static JButton resetButton = null;
    private static JButton helpButton = null;
    private static JButton toggleButton = null;
    private static JRadioButton radioOne = null;
    private static JRadioButton radioTwo = null;
    private static JRadioButton radioThree = null;
    private static ActionRow profile = null;

    /**
     * The current screen: 0 is the home chooser, and 1, 2 and 3 are the layouts built by
     * layoutRate, layoutPeriod and layoutTerm. It selects both the layout in showMode and the
     * branch in calculate.
     */
    private static int mode = 1;

    /**
     * Shared size for each row panel, 680 by 22.
     */
    private static Dimension rowSize = new Dimension(680, 22);
    private static FormPanel dateRow = null;
    private static FormPanel radioRow = null;
    private static FormPanel amountRow = null;
    private static FormPanel secondRow = null;
    private static FormPanel toggleRow = null;
    private static FormPanel titleRow = null;

    /**
     * The two DateField objects are created only once, in the constructor, and are moved between
     * layouts. Any text typed into them therefore survives a mode switch until clearInputs empties
     * it.
     */
    private static DateField startDateField = null;
    private static DateField endDateField = null;
    private static NumberField amountField = null;
    private static NumberField rateField = null;
    private static JComboBox<String> periodCombo = new IndexedComboBox<>();
    private static JLabel dateLabel = null;
    private static JLabel summaryLabel = null;

    /**
     * The width comes from LicenseChecker.scale applied to 180, truncated to int, and the height
     * is fixed at 22. narrowSize does the same with 60.
     */
    private static final Dimension wideSize = new Dimension((int) LicenseChecker.scale(180.0f), 22);
    private static final Dimension narrowSize = new Dimension((int) LicenseChecker.scale(60.0f), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    /**
     * The order of steps matters. instance and both date fields must exist before buildComponents,
     * because it calls refreshMode, which lays out a screen that adds startDateField and
     * dereferences instance.
     */
    public ValuePanel(Dimension dimension, int alignment, int gap)
    {
        super(dimension, alignment, gap);
        // The wrapper used by the home screen is 1000 wide, with the height taken from the given
        // dimension.
        layoutPanel = new FormPanel(new Dimension(1000, (int) dimension.getHeight()), alignment, gap);
        panelModeOne = new FormPanel(dimension, alignment, gap);
        panelModeTwo = new FormPanel(dimension, alignment, gap);
        panelModeThree = new FormPanel(dimension, alignment, gap);

        instance = this;
        startDateField = new DateField(this, null);
        endDateField = new DateField(this, null);
        buildComponents();
    }

    /**
     * Creates the six row panels and the buttons, then shows the home screen. toggleButton must be
     * built before refreshMode, since showMode calls resetButtonText, which sets its text.
     */
    private void buildComponents()
    {
        dateRow = new FormPanel(rowSize, FlowLayout.LEFT);
        radioRow = new FormPanel(rowSize, FlowLayout.LEFT);
        amountRow = new FormPanel(rowSize, FlowLayout.LEFT);
        secondRow = new FormPanel(rowSize, FlowLayout.LEFT);
        toggleRow = new FormPanel(rowSize, FlowLayout.LEFT);
        titleRow = new FormPanel(rowSize, FlowLayout.LEFT);

        okButton = LicenseChecker.createButton(cmdSubmit, this);

        buttonPanel = new FormPanel(rowSize, FlowLayout.LEFT);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        ToggleAction computeAction = new ToggleAction(this, labelCompute);
        toggleButton = new JButton(computeAction);

        helpButton = LicenseChecker.createButton(cmdHelp, this);
        resetButton = LicenseChecker.createButton(cmdReset, this);

        // Starts on the home chooser no matter what mode held before.
        mode = 0;
        refreshMode();

        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    /**
     * Builds a hint from the current date format. The pattern is lowercased and wrapped in
     * texts[5] and texts[4], so a pattern of dd/MM/yyyy shows as dd/mm/yyyy between those two
     * texts.
     */
    private static String datePattern()
    {
        SimpleDateFormat format = DateFormats.getDateFormat();
        String text = format.toPattern();
        return texts[5] + text.toLowerCase() + texts[4];
    }

    private static void refreshMode()
    {
        showMode(mode);
    }

    /**
     * Replaces the whole content for the given mode. The panel is hidden while its children are
     * removed and re-added, then shown once the rows and the button bar are in place. Mode values
     * outside 0 to 3 leave only the button bar.
     */
    public static void showMode(int mode)
    {
        // When flag is zero, each case stops after its own layout. When it is non-zero, a case
        // falls through into every later layout.
        boolean terminalFlag = flag != 0;
        ValuePanel.mode = mode;
        instance.setVisible(false);
        instance.removeAll();

        SimpleDateFormat format = DateFormats.getDateFormat();
        String text = format.toPattern();
        // New label objects are made on every rebuild, using the same text datePattern produces.
        dateLabel = new JLabel(texts[5] + text.toLowerCase() + texts[4]);
        summaryLabel = new JLabel(texts[5] + text.toLowerCase() + texts[4]);

        // The row panels are shared by all four layouts. They must be emptied here because each
        // layout method only appends to them.
        titleRow.removeAll();
        dateRow.removeAll();
        radioRow.removeAll();
        amountRow.removeAll();
        secondRow.removeAll();
        toggleRow.removeAll();

        // Restores the toggle's label and clears TextStore. The note that calculate later reads is
        // therefore empty after every screen change.
        resetButtonText();

        switch (mode)
        {
            case 0:
                layoutHome();
                if (!terminalFlag)
                {
                    break;
                }
            case 1:
                layoutRate();
                if (!terminalFlag)
                {
                    break;
                }
            case 2:
                layoutPeriod();
                if (!terminalFlag)
                {
                    break;
                }
            case 3:
                layoutTerm();
                break;
            default:
                break;
        }
        // Rebuilds the button bar from scratch after the layout, so the final set of buttons
        // depends only on mode, whatever the layout methods added to or removed from buttonPanel.
        refreshButtons();
        instance.add(buttonPanel);
        instance.setVisible(true);
    }

    /**
     * Returns null, after showing the same localized error, both when the text is null or empty
     * and when it fails to parse. Callers treat null as failure and move focus back to the field.
     */
    private Date parseDate(String string)
    {
        Date result = null;
        if (null != string && string.length() != 0)
        {
            SimpleDateFormat format = DateFormats.getDateFormat();
            // Non-lenient parsing rejects out-of-range field values instead of rolling them over
            // into the next unit.
            format.setLenient(false);

            try
            {
                result = format.parse(string);
            }
            catch (ParseException e)
            {
                ErrorReporter.showError(Localizer.localize(texts[3]));
            }
        }
        else
        {
            ErrorReporter.showError(Localizer.localize(texts[3]));
        }
        return result;
    }

    /**
     * Clears the stored note as well as the label, so any successful calculation or rebuild
     * discards it.
     */
    private static void resetButtonText()
    {
        toggleButton.setText(labelCompute);
        TextStore.set("");
    }

    /**
     * When the settings are unset or their value equals the empty string, reports code 20 with
     * texts[23] and opens the settings dialog.
     */
    public static void checkSettings()
    {
        if (Preferences.getSettings().isUnset() || Preferences.getSettings().getValue().equals(""))
        {
            ErrorReporter.report(20, texts[23]);
            SettingsDialog.show(AppContext.instance, 3);
        }
    }

    /**
     * The home screen. A title row holds a localized heading, a separator and the current
     * context's name in bold. An italic label follows, then three radio buttons on separate rows
     * in one group, stacked vertically in layoutPanel.
     */
    private static void layoutHome()
    {
        // layoutPanel is reused on every visit to the home screen, so its earlier rows are dropped
        // first.
        layoutPanel.removeAll();
        titleRow.addText(Localizer.localize(texts[2]));
        titleRow.addSeparator();
        Font baseFont = titleRow.getFont();
        Font boldFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
        String client = AppContext.getCurrent().getName();
        TextLabel lblClient = new TextLabel(client, wideSize, boldFont);
        titleRow.addTextLabel(lblClient);

        Font italicFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
        TextLabel lblDate = new TextLabel(Localizer.localize(texts[0]), wideSize, italicFont);
        dateRow.addTextLabel(lblDate);

        // These assignments update the static radio fields that actionPerformed compares against
        // in mode 0 to decide the next mode.
        radioOne = radioRow.addRadioButton(cmdModeOne, false);
        radioTwo = amountRow.addRadioButton(cmdModeTwo, false);
        radioThree = secondRow.addRadioButton(cmdModeThree, false);
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);
        modeGroup.add(radioThree);

        // A vertical BoxLayout stacks the five rows one under another.
        layoutPanel.setLayout(new BoxLayout(layoutPanel, BoxLayout.Y_AXIS));
        layoutPanel.add(titleRow);
        layoutPanel.add(dateRow);
        layoutPanel.add(radioRow);
        layoutPanel.add(amountRow);
        layoutPanel.add(secondRow);

        okButton.setText(Localizer.localize(texts[1]));
        buttonPanel.add(resetButton);

        instance.add(layoutPanel);
    }

    /**
     * Mode 1 screen: a start date with a format hint, then two choices. The first takes an amount
     * between 0 and Short.MAX_VALUE (32767) with a period unit. The second takes text in
     * rateField, which calculate parses as a date.
     */
    private static void layoutRate()
    {
        dateRow.addText(Localizer.localize(texts[14]));
        dateRow.add(LicenseChecker.createGap());
        dateRow.add(startDateField);
        dateRow.add(LicenseChecker.createGap());
        dateRow.addText(datePattern());

        radioRow.addText(Localizer.localize(texts[0]));
        // Reassigning radioOne matters because calculate tells the two choices apart only by
        // comparing the selection with radioOne's model.
        radioOne = amountRow.addRadioButton(Localizer.localize(texts[12]), false);
        amountRow.add(LicenseChecker.createGap());
        amountField = amountRow.addNumberField("", 0, Short.MAX_VALUE, 3);
        amountRow.add(LicenseChecker.createGap());
        periodCombo = amountRow.addComboBox(comboItems, periodMonthly);
        // This local variable shadows the static radioTwo, which keeps pointing at the home-screen
        // radio.
        JRadioButton radioTwo = secondRow.addRadioButton(Localizer.localize(texts[13]), false);
        // In this mode rateField is a new NumberField built directly rather than through
        // addNumberField, so any earlier entry is gone.
        rateField = new NumberField("", 6);
        secondRow.add(LicenseChecker.createGap());
        secondRow.add(rateField);
        secondRow.add(LicenseChecker.createGap());
        secondRow.add(summaryLabel);
        // A new group holds only this screen's two radios, so the home-screen radios no longer
        // affect getSelection.
        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);

        toggleRow.add(toggleButton);

        panelModeOne.removeAll();
        panelModeOne.add(dateRow);
        panelModeOne.add(radioRow);
        panelModeOne.add(amountRow);
        panelModeOne.add(secondRow);
        panelModeOne.add(Box.createRigidArea(spacerSize));
        panelModeOne.add(toggleRow);

        okButton.setText(cmdSubmit);
        buttonPanel.remove(resetButton);

        instance.add(panelModeOne);
    }

    /**
     * Mode 2 screen: a start date, then either an amount limited to 0 to 100, which calculate
     * stores as a percent, or a rate between 0 and 32767 with a period unit from the shared combo.
     */
    private static void layoutPeriod()
    {
        dateRow.addText(Localizer.localize(texts[10]));
        dateRow.add(LicenseChecker.createGap());
        dateRow.add(startDateField);
        dateRow.add(LicenseChecker.createGap());
        dateRow.add(dateLabel);

        radioRow.addText(Localizer.localize(texts[0]));
        radioOne = amountRow.addRadioButton(Localizer.localize(texts[8]), false);
        amountRow.add(LicenseChecker.createGap());
        amountField = amountRow.addNumberField("", 0, 100, 10);
        amountRow.add(LicenseChecker.createGap());
        amountRow.addText(Localizer.localize(texts[6]));
        JRadioButton radioTwo = secondRow.addRadioButton(Localizer.localize(texts[11]), false);
        secondRow.add(LicenseChecker.createGap());
        rateField = secondRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        secondRow.add(LicenseChecker.createGap());
        secondRow.addText(Localizer.localize(texts[9]));
        secondRow.add(LicenseChecker.createGap());
        periodCombo = secondRow.addComboBox(comboItems, periodMonthly);
        secondRow.add(LicenseChecker.createGap());
        secondRow.addText(Localizer.localize(texts[7]));

        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);

        toggleRow.add(toggleButton);

        panelModeTwo.removeAll();
        panelModeTwo.add(dateRow);
        panelModeTwo.add(radioRow);
        panelModeTwo.add(amountRow);
        panelModeTwo.add(secondRow);
        panelModeTwo.add(Box.createRigidArea(spacerSize));
        panelModeTwo.add(toggleRow);

        okButton.setText(cmdSubmit);
        buttonPanel.add(resetButton);

        instance.add(panelModeTwo);
    }

    /**
     * Mode 3 screen: a start date, then either an end date in the shared endDateField, or a rate
     * with a period unit.
     */
    private static void layoutTerm()
    {
        dateRow.addText(Localizer.localize(texts[10]));
        dateRow.add(LicenseChecker.createGap());
        dateRow.add(startDateField);
        dateRow.add(LicenseChecker.createGap());
        dateRow.add(dateLabel);

        radioRow.addText(Localizer.localize(texts[0]));
        radioOne = amountRow.addRadioButton(Localizer.localize(texts[16]), false);
        amountRow.add(LicenseChecker.createGap());
        amountRow.add(endDateField);
        amountRow.add(LicenseChecker.createGap());
        amountRow.add(summaryLabel);
        JRadioButton radioTwo = secondRow.addRadioButton(Localizer.localize(texts[22]), false);
        secondRow.add(LicenseChecker.createGap());
        rateField = secondRow.addNumberField("", 0, Short.MAX_VALUE, 10);
        secondRow.add(LicenseChecker.createGap());
        periodCombo = secondRow.addComboBox(comboItems, periodMonthly);

        modeGroup = new ButtonGroup();
        modeGroup.add(radioOne);
        modeGroup.add(radioTwo);

        toggleRow.add(toggleButton);

        panelModeThree.removeAll();
        panelModeThree.add(dateRow);
        panelModeThree.add(radioRow);
        panelModeThree.add(amountRow);
        panelModeThree.add(secondRow);
        panelModeThree.add(Box.createRigidArea(spacerSize));
        panelModeThree.add(toggleRow);

        okButton.setText(cmdSubmit);
        buttonPanel.add(resetButton);

        instance.add(panelModeThree);
    }

    /**
     * Returns to the home screen with every input field emptied and the combo back at index 0.
     */
    public static void reset()
    {
        mode = 0;
        clearInputs();
        refreshMode();
    }

    public static void setProfile(ActionRow profile)
    {
        ValuePanel.profile = profile;
    }

    /**
     * Each field is checked for null because amountField and rateField are only created once a
     * calculation layout has run.
     */
    private static void clearInputs()
    {
        if (null != startDateField)
        {
            startDateField.setText("");
        }
        if (null != endDateField)
        {
            endDateField.setText("");
        }
        if (null != amountField)
        {
            amountField.setText("");
        }
        if (null != rateField)
        {
            rateField.setText("");
        }
        // JComboBox.setSelectedIndex throws for an index past the end, so index 0 is selected only
        // when the combo has items.
        if (null != periodCombo)
        {
            if (periodCombo.getItemCount() > 0)
            {
                periodCombo.setSelectedIndex(0);
            }
        }
    }

    /**
     * Builds a Valuation from the current screen and runs it. It returns true only when execute
     * reports no errors. Every validation failure shows a warning or error, moves focus to the
     * offending field and returns false before execute is called.
     */
    private boolean calculate()
    {
        boolean terminalFlag = flag != 0;
        Valuation valuation = new Valuation();
        valuation.setProfile(profile);

        Date date = null;
        Date endDate = null;
        String amountString = "";
        String rateString = "";
        PeriodUnit periodUnit = null;

        double amountValue = 0.0;
        double rateValue = 0.0;

        // The start date is parsed first, so its error can appear even when no radio is selected
        // and the selection warning follows.
        date = parseDate(startDateField.getText());

        ButtonModel model = modeGroup.getSelection();
        if (null == model)
        {
            ErrorReporter.showWarning(texts[15]);
            return false;
        }
        String action = model.getActionCommand();
        // A selection without an action command fails silently, with no message.
        if (null == action)
        {
            return false;
        }
        // The date check comes only after the selection checks, so a missing choice is reported
        // before focus returns to the date field.
        if (null == date)
        {
            startDateField.requestFocusInWindow();
            return false;
        }

        // Attaches whatever note TextStore holds. resetButtonText empties it, so after a screen
        // change this is empty until something sets it again.
        valuation.setNote(TextStore.get());

        switch (mode)
        {
            case 1:
                valuation.setStartDate(date);
                // radioOne is the first radio of the current layout, because each layout method
                // reassigns it. A selection that does not match it is handled as the second
                // choice.
                if (model == radioOne.getModel())
                {
                    // The combo index maps straight to a PeriodUnit. For example, amount 12 with
                    // the second item selected becomes TimeValue(12.0, PeriodUnit.getInstance(1),
                    // current context).
                    periodUnit = PeriodUnit.getInstance(periodCombo.getSelectedIndex());
                    amountString = amountField.getText();
                    if (amountString.length() == 0)
                    {
                        ErrorReporter.showWarning(texts[19]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    amountValue = Integer.parseInt(amountString);
                    TimeValue value = new TimeValue(amountValue, periodUnit, AppContext.getCurrent());
                    valuation.setTerm(value);
                    if (!terminalFlag)
                    {
                        break;
                    }
                }
                // For the second choice of mode 1, the rate field's text is parsed with the date
                // format and stored as the end date.
                date = parseDate(rateField.getText());
                if (null == date)
                {
                    rateField.requestFocusInWindow();
                    return false;
                }
                valuation.setEndDate(date);
                if (!terminalFlag)
                {
                    break;
                }
            // In mode 2, the first choice stores the amount as a percent. The second choice stores
            // a period rate built from the rate field's double value and the selected unit.
            case 2:
                valuation.setValueDate(date);
                if (model == radioOne.getModel())
                {
                    amountString = amountField.getText();
                    if (amountString.length() == 0)
                    {
                        ErrorReporter.showWarning(texts[18]);
                        amountField.requestFocusInWindow();
                        return false;
                    }
                    valuation.setPercent(Integer.parseInt(amountString));
                    if (!terminalFlag)
                    {
                        break;
                    }
                }
                periodUnit = PeriodUnit.getInstance(periodCombo.getSelectedIndex());
                rateString = rateField.getText();
                if (rateString.length() == 0)
                {
                    ErrorReporter.showWarning(texts[19]);
                    rateField.requestFocusInWindow();
                    return false;
                }
                rateValue = Double.parseDouble(rateString);
                TimeValue periodRate = new TimeValue(rateValue, periodUnit, AppContext.getCurrent());
                valuation.setPeriodRate(periodRate);
                if (!terminalFlag)
                {
                    break;
                }
            // In mode 3, the first choice stores the end date field as the target date. The second
            // choice stores a rate from the rate field and the selected unit.
            case 3:
                valuation.setValueDate(date);
                if (model == radioOne.getModel())
                {
                    endDate = parseDate(endDateField.getText());
                    if (null == endDate)
                    {
                        endDateField.requestFocusInWindow();
                        return false;
                    }
                    valuation.setTargetDate(endDate);
                    if (!terminalFlag)
                    {
                        break;
                    }
                }
                periodUnit = PeriodUnit.getInstance(periodCombo.getSelectedIndex());
                rateString = rateField.getText();
                if (rateString.length() == 0)
                {
                    ErrorReporter.showWarning(texts[20]);
                    rateField.requestFocusInWindow();
                    return false;
                }
                rateValue = Double.parseDouble(rateString);
                TimeValue rate = new TimeValue(rateValue, periodUnit, AppContext.getCurrent());
                valuation.setRate(rate);
                break;
            default:
                break;
        }

        // execute returns a list of messages, and an empty list means success.
        ArrayList<String> errors = valuation.execute(profile);

        if (errors.isEmpty())
        {
            // On success, the status line shows a localized prefix and the valuation's summary,
            // and the note is cleared.
            ErrorReporter.showStatus(10, Localizer.localize(texts[17]) + " " + valuation.getSummary());
            resetButtonText();
            return true;
        }
        else
        {
            // Only the first error is shown, even when execute returns several.
            ErrorReporter.showStatus(10, errors.get(0));
        }
        return false;
    }

    /**
     * The busy cursor is shown on entry and hidden on every exit path. When flag is zero, each
     * branch hides it and returns, so only the branch matching the event source runs.
     */
    @Override
    public void actionPerformed(final ActionEvent e)
    {
        boolean terminalFlag = flag != 0;
        AppContext.showBusyCursor();
        Object source = e.getSource();
        if (source == okButton)
        {
            submit:
            {
                // On the home screen, OK only changes mode: the matching radio picks mode 1, 2 or
                // 3, the new screen is built, and calculate is skipped. On any other screen the
                // switch does nothing and calculate runs. A success then returns to the home
                // screen through reset.
                switch (mode)
                {
                    case 0:
                        ButtonModel model = modeGroup.getSelection();
                        // With no radio chosen, OK on the home screen does nothing.
                        if (null == model)
                        {
                            break submit;
                        }
                        chosen:
                        {
                            if (model == radioOne.getModel())
                            {
                                mode = 1;
                                if (!terminalFlag)
                                {
                                    break chosen;
                                }
                            }
                            if (model == radioTwo.getModel())
                            {
                                mode = 2;
                                if (!terminalFlag)
                                {
                                    break chosen;
                                }
                            }
                            // When the selection matches none of the three home radios, the mode
                            // stays unchanged and nothing is rebuilt.
                            if (model != radioThree.getModel())
                            {
                                break submit;
                            }
                            mode = 3;
                        }
                        refreshMode();
                        if (!terminalFlag)
                        {
                            break submit;
                        }
                        break;
                    default:
                        break;
                }
                if (calculate())
                {
                    reset();
                }
            }
            if (!terminalFlag)
            {
                AppContext.hideBusyCursor();
                return;
            }
        }

        if (source == resetButton)
        {
            // Goes back to the home screen without clearing inputs, unlike reset, so entered dates
            // remain in the shared date fields.
            showMode(0);
            if (!terminalFlag)
            {
                AppContext.hideBusyCursor();
                return;
            }
        }

        if (source == helpButton)
        {
            // Opens help at LicenseChecker's help location joined with texts[21].
            LicenseChecker.showHelp(LicenseChecker.getHelpLocation() + texts[21]);
        }

        AppContext.hideBusyCursor();
    }

    /**
     * Horizontal glue pushes the buttons to the right. Modes 1 to 3 add resetButton and a gap, and
     * every mode then adds help, a 10-pixel gap and OK, so mode 0 shows glue, help, gap, OK.
     */
    private static void refreshButtons()
    {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());
        switch (mode)
        {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(resetButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
                break;
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
    }

    /**
     * Switches the toggle between the close and compute labels. resetButtonText restores the
     * compute label on each rebuild and after a successful calculation.
     */
    static void setToggleText(boolean isComputing)
    {
        toggleButton.setText(isComputing ? labelClose : labelCompute);
    }

    /**
     * Exposes the fixed narrow size (scaled 60 by 22) to other classes in the package.
     */
    static Dimension getNarrowSize()
    {
        return narrowSize;
    }

    // First stage of decoding an obfuscated string constant.
    private static char[] xorChars(String input)
    {
        // toCharArray gives a fresh array, so the in-place change below alters only this copy.
        // Only an input of exactly one character is changed, by XOR with 0x45; any other length is
        // returned unchanged.
        char[] chars = input.toCharArray();
        char[] ret = chars;
        if (chars.length < 2 && chars.length != 0)
        {
            ret[0] ^= 0x45;
        }
        return ret;
    }

    // Second stage: XORs every character with a repeating five-value key.
    private static String xorToString(char[] chars)
    {
        // The key is chosen by position modulo 5: 123, 27, 18, 29, 69. For example, index 7 gives
        // 7 % 5 = 2, so that character is XORed with 18. k is reset to the index in the loop
        // update before each switch.
        char[] d = chars;
        int k = 0;
        for (int i = k, len = d.length; i < len; k = ++i)
        {
            switch (k % 5)
            {
                case 0:
                    k = 123;
                    break;
                case 1:
                    k = 27;
                    break;
                case 2:
                    k = 18;
                    break;
                case 3:
                    k = 29;
                    break;
                default:
                    k = 69;
                    break;
            }
            d[i] ^= k;
        }
        // Interning makes equal results share one String instance.
        return new String(d).intern();
    }
}
