/*
 * Modal dialog that asks for a start and an end date in the application's date format and checks
 * them before closing. show reuses one shared instance, and static fields hold the text fields,
 * the format and the result, so getResult, getStartDate and getEndDate read what the last dialog
 * left behind. OK checks both dates and their order, reporting an error and clearing both fields
 * on failure. Cancel sets the result to cancel and hides the dialog. Call show before the getters,
 * since the fields and format are set only when a dialog is built.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

// Range selector for day selection
public class RangeSelector extends JDialog implements ActionListener {
    /**
     * Created lazily on the first show and kept, so its layout and field contents survive between
     * calls.
     */
    private static RangeSelector instance = null;
    private static JTextField startField;
    private static JTextField endField;
    private static SimpleDateFormat dateFormat;

    private static final String cancelText;
    private static final String okText;
    private static final String invalidDateMessage;
    private static final String rangeErrorMessage;

    // result indicator: 1 when confirmed, 2 when cancelled
    private static int result = JOptionPane.CANCEL_OPTION;

    /**
     * Indexed by position: 0 and 3 wrap the pattern in both labels, 5 and 2 are label keys, 7 is
     * the title key, and 6 and 8 are passed to reportInvalid.
     */
    private static final String[] strings;

    public static void show(Component parent) {
        Frame mainFrame = JOptionPane.getFrameForComponent(parent);

        // Only the first call's frame is used as the owner; later calls reuse that dialog even if
        // parent belongs to another frame.
        if (instance == null)
            // Create window instance
            instance = new RangeSelector(mainFrame);

        instance.setLocationRelativeTo(mainFrame);
        // Reset before showing, so closing the window without pressing a button reads as
        // cancelled.
        result = JOptionPane.CANCEL_OPTION;
        instance.setModal(true);
        // Blocks until the dialog is hidden because it is modal; on return getResult holds the
        // outcome.
        instance.setVisible(true);
    }

    public RangeSelector(Frame parent) {
        super(parent, Localizer.localize(strings[7]), true);
        initLayout();
    }

    // Dialog layout definition
    public void initLayout() {
        // Saved so that the flag can be inverted relative to its value on entry at the end of
        // layout.
        boolean opaque = FilterToolBar.opaqueFlag;

        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.LINE_AXIS));
        btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
        btnPanel.add(Box.createHorizontalGlue());

        JButton okBtn = createButton(okText);
        JButton cancelBtn = createButton(cancelText);

        btnPanel.add(okBtn);
        btnPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        btnPanel.add(cancelBtn);

        dateFormat = DateFormats.getDateFormat();
        // Upper-cased only for display in the labels, so a pattern like dd/MM/yyyy shows as
        // DD/MM/YYYY; parsing still uses dateFormat itself.
        String format = dateFormat.toPattern().toUpperCase();

        JLabel startLbl = new JLabel(Localizer.localize(strings[5]) + strings[0] + format + strings[3]);
        JLabel endLbl = new JLabel(Localizer.localize(strings[2]) + strings[0] + format + strings[3]);

        Font plainFont = new Font(startLbl.getFont().getName(), Font.PLAIN, startLbl.getFont().getSize() + 2);

        startLbl.setFont(plainFont);
        endLbl.setFont(plainFont);

        FormPanel startPanel = new FormPanel(new Dimension(210, 20), 0);
        FormPanel endPanel = new FormPanel(new Dimension(210, 20), 0);

        // Stored in static fields, so building another dialog through the public constructor
        // replaces the fields the static getters read.
        startField = new JTextField(10);
        startField.setMaximumSize(new Dimension(60, 18));

        endField = new JTextField(10);
        endField.setMaximumSize(new Dimension(60, 18));

        startPanel.add(startLbl);
        startPanel.addRow(Box.createHorizontalGlue());
        startPanel.add(startField);

        endPanel.add(endLbl);
        endPanel.addRow(Box.createHorizontalGlue());
        endPanel.add(endField);

        FormPanel mainPanel = new FormPanel(new Dimension(235, 60), 1, 5);
        mainPanel.addRow(startPanel);
        mainPanel.addRow(Box.createRigidArea(new Dimension(0, 10)));
        mainPanel.addRow(endPanel);

        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(btnPanel, BorderLayout.SOUTH);

        setSize(240, 140);
        setResizable(false);
        // Makes Enter press OK and lets actionPerformed recognise OK by identity rather than by
        // command text.
        getRootPane().setDefaultButton(okBtn);

        // When AppContext.locked is set, the shared FilterToolBar flag is inverted, which later
        // decides whether cancel returns early in actionPerformed.
        if (AppContext.locked) {
            FilterToolBar.opaqueFlag = !opaque;
        }
    }

    private JButton createButton(String title) {
        JButton button = new JButton(title);
        button.setActionCommand(title);
        button.addActionListener(this);

        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // the OK button is the default button (both button texts can be hidden, so equal)
        boolean ok = e.getSource() == getRootPane().getDefaultButton();

        // Cancel always hides the dialog, but it returns early only while FilterToolBar.opaqueFlag
        // is false; otherwise control falls through to the check below, which does nothing because
        // ok is false.
        if (!ok) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if (!FilterToolBar.opaqueFlag) {
                return;
            }
        }
        // The checks run left to right and stop at the first failure, so at most one error is
        // reported per press. For example, a start of the 10th and an end of the 5th of one month
        // both parse but fail the order check.
        if (ok && isValidDate(startField.getText()) && isValidDate(endField.getText()) && isRangeValid(startField.getText(), endField.getText())) {
            result = 1;
            setVisible(false);
        }
    }

    // Checks if given date string can be parsed
    private boolean isValidDate(String date) {
        // Strict parsing rejects out-of-range parts such as month 13 instead of rolling them into
        // the next year.
        dateFormat.setLenient(false);
        try {
            dateFormat.parse(date);
        } catch (ParseException pe) {
            ErrorReporter.reportError(invalidDateMessage);
            endField.setText("");
            startField.setText("");
            return false;
        }
        return true;
    }

    // Checks that range is valid
    public boolean isRangeValid(String dateFrom, String dateTo) {
        try {
            java.util.Date startDate = dateFormat.parse(dateFrom);
            java.util.Date endDate = dateFormat.parse(dateTo);

            // Equal dates pass; only a start strictly after the end fails.
            if (startDate.compareTo(endDate) > 0) {
                ErrorReporter.reportError(rangeErrorMessage);
                endField.setText("");
                startField.setText("");
                return false;
            }
        } catch (Exception ex) {
            // unparseable dates are treated as a valid range
        }
        return true;
    }

    /**
     * Parses the current field text; it returns null and reports through ErrorReporter when the
     * text cannot be parsed, such as after a failed check has cleared the field.
     */
    public static Date getEndDate() {
        java.util.Date date = null;
        try {
            date = dateFormat.parse(endField.getText());
        } catch (ParseException pe) {
            pe.printStackTrace();
            ErrorReporter.reportInvalid(strings[8]);
        }

        return date;
    }

    public static Date getStartDate() {
        java.util.Date date = null;

        try {
            date = dateFormat.parse(startField.getText());
        } catch (ParseException pe) {
            pe.printStackTrace();
            ErrorReporter.reportInvalid(strings[6]);
        }

        return date;
    }

    /**
     * Holds 1 only after OK passed every check; otherwise it holds JOptionPane.CANCEL_OPTION.
     */
    public static int getResult() {
        return result;
    }

    static {
        // Built before the texts below. Labels and title are localized each time a dialog is
        // built, while the button and message texts are localized once here.
        strings = new String[]{
                decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode("")
        };
        cancelText = Localizer.localize(decode(""));
        okText = Localizer.localize(decode(""));
        invalidDateMessage = Localizer.localize(decode(""));
        rangeErrorMessage = Localizer.localize(decode(""));
    }

    // Reverses the two-step XOR encoding of string constants
    private static String decode(String pEncoded) {
        // The single-character step runs first, then the repeating five-character key.
        return new String(xorWithKey(xorChars(pEncoded))).intern();
    }

    private static char[] xorChars(String pEncoded) {
        char[] chars = pEncoded.toCharArray();

        // The body runs at most once and only for one-character input, XORing it with 117 before
        // the key step; empty or longer input passes through unchanged.
        while (chars.length == 1) {
            chars[0] = (char) ((int) chars[0] ^ 117);
            return chars;
        }

        return chars;
    }

    private static char[] xorWithKey(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            // The key repeats every five characters, selected by i mod 5.
            chars[i] = (char) (chars[i] ^ "};#<u".charAt(i % 5));
        }
        return chars;
    }
}
