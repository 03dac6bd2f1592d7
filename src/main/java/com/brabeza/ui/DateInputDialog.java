/*
 * Shows one shared modal dialog that asks for either a date or a decimal value and keeps the
 * outcome in static fields. show creates the dialog on first use, resets the result to cancel and
 * calls buildDialog, which rebuilds the content for the current mode and blocks in setVisible
 * until something hides the dialog. actionPerformed stores the typed text, parses a date in date
 * mode and sets the result, after which callers read getResult, getText and getDate. Because every
 * field is static, only one prompt can be in progress at a time.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateInputDialog extends JDialog implements ActionListener {

    /**
     * Created lazily by show and reused by later calls; buildDialog and createButton dereference
     * it, so show must run before either.
     */
    private static DateInputDialog instance = null;
    private static DateMode mode = DateMode.DATE;
    private static JTextField input;
    private static String value = "";
    private static SimpleDateFormat format = null;
    private static Date date = null;

    private static final String cancelLabel;
    private static final String okLabel;
    private static final String[] strings;

    // String constants are stored XOR-encoded and decoded once here.
    static {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
        };
        cancelLabel = Localizer.getString(decode(""));
        okLabel = Localizer.getString(decode(""));
        // Assigning result here compiles although it is declared below, and the value stays
        // because that declaration has no initializer.
        result = JOptionPane.CANCEL_OPTION;
    }

    private static int result;

    public DateInputDialog(Frame owner)  {
        super(owner, "", true);
    }

    public static void show(Component component, DateMode inputMode) {
        Frame frame = JOptionPane.getFrameForComponent(component);
        if (instance == null) {
            instance = new DateInputDialog(frame);
        }
        mode = inputMode;
        // Reset so that closing the window without pressing a button reads as cancel rather than
        // the previous outcome.
        result = JOptionPane.CANCEL_OPTION;
        instance.setLocationRelativeTo(frame);
        buildDialog();
    }

    public static void buildDialog() {
        // Clearing old components first keeps repeated calls from stacking a second set of buttons
        // and fields.
        instance.getContentPane().removeAll();
        instance.setModal(true);

        JPanel buttonPanel = new JPanel();
        BoxLayout buttonLayout = new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS);
        buttonPanel.setLayout(buttonLayout);
        buttonPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 10, 10, 20));
        buttonPanel.add(Box.createHorizontalGlue());

        JButton okButton = createButton(okLabel);
        JButton cancelButton = createButton(cancelLabel);
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPanel.add(cancelButton);

        input = new JTextField(10);
        input.setMaximumSize(new Dimension(60, 18));

        // Cleared on every build, so a decimal prompt, or date text that fails to parse, leaves
        // getDate returning null.
        date = null;
        JLabel label = new JLabel();

        // In date mode the label shows the pattern upper-cased, e.g. dd.MM.yyyy as DD.MM.YYYY;
        // when AppState.alternateFlow is true the date branch falls into the decimal branch, which
        // replaces the title and label and adds the DecimalVerifier.
        switch (mode) {
            case DATE:
                instance.setTitle(Localizer.getString(strings[3]));
                format = DateFormats.getDateFormat();
                String formatStr = format.toPattern().toUpperCase();
                label.setText(Localizer.getString(strings[5]) + strings[7] + formatStr + strings[2]);
                if (!AppState.alternateFlow) {
                    break;
                }
                // fall through
            case DECIMAL:
                instance.setTitle(Localizer.getString(strings[6]));
                input.setInputVerifier(new DecimalVerifier());
                NumberFormat numberFormat = AppContext.getDocument().getNumberFormat();
                String decimalStr = "";
                if (numberFormat != null) {
                    // Takes the first character of how the document's number format renders 1;
                    // with no format the text stays empty.
                    decimalStr = numberFormat.format(1f).substring(0, 1);
                }
                label.setText(Localizer.getString(strings[0]) + strings[7] + decimalStr + strings[2]);
                break;
        }
        label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize() + 2));
        FormPanel inputPanel = new FormPanel(new Dimension(190, 30), 0, 5);
        inputPanel.add(label);
        inputPanel.addComponent(Box.createHorizontalGlue());
        inputPanel.add(input);

        instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
        instance.getContentPane().add(inputPanel, BorderLayout.NORTH);
        instance.getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        instance.setSize(200, 100);
        instance.setResizable(false);
        // actionPerformed recognizes OK by comparing the event source with this default button, so
        // it must be okButton.
        instance.getRootPane().setDefaultButton(okButton);
        // The dialog is modal, so this call returns only after actionPerformed or a window close
        // hides it.
        instance.setVisible(true);
    }

    private static JButton createButton(String optionText) {
        JButton button = new JButton(optionText);
        // Every button reports to the shared instance, and the command is just the label text.
        button.setActionCommand(optionText);
        button.addActionListener(instance);

        return button;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        boolean alternate = AppState.alternateFlow;
        // the OK button is the default button (both button texts can be hidden, so equal)
        boolean ok = actionEvent.getSource() == getRootPane().getDefaultButton();

        // On cancel the result becomes CANCEL_OPTION and the dialog hides; when alternate is true
        // control goes on, but the following ok check is false, so nothing else changes.
        if (!ok) {
            result = JOptionPane.CANCEL_OPTION;
            setVisible(false);
            if (!alternate) {
                return;
            }
        }
        if (ok) {
            value = input.getText();
            // OK stores the raw text and sets result to 1; date mode also parses it, and its
            // branch falls into the decimal one only when alternate is true, repeating the same
            // assignments.
            switch (mode) {
                case DATE:
                    date = parseDate(value);
                    result = 1;
                    setVisible(false);
                    if (!alternate) {
                        break;
                    }
                    // fall through
                case DECIMAL:
                    result = 1;
                    setVisible(false);
                    break;
            }
        }
    }

    /**
     * Uses the format chosen by buildDialog in date mode and returns null for any text it cannot
     * parse.
     */
    private static Date parseDate(String dateStr) {
        Date parsed = null;
        try {
            parsed = format.parse(dateStr);
        } catch (ParseException e) {
        }
        return parsed;
    }

    public static int getResult() {
        return result;
    }

    public static String getText() {
        return value;
    }

    public static Date getDate() {
        return date;
    }

    /**
     * A one-character string is first XORed with 0x5a, then every character is XORed with one of
     * five keys picked by its position modulo 5, and the result is interned.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5a;
        }
        for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }
        return new String(chars).intern();
    }

}
