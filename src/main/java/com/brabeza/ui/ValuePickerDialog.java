/*
 * Modal dialog that lets the user choose one of the distinct values in a column of a
 * FilterDataSource, or type a custom value after picking the blank item. show stores the model and
 * column in static fields, builds the single instance on first use, refills the combo, resets
 * result to CANCEL_OPTION and blocks while the dialog is visible. On OK the chosen or typed value
 * goes to selectedValue, and result becomes 1 when it is not blank; callers then read result and
 * getSelectedValue. Components and selection are static, so every caller shares one state.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValuePickerDialog extends JDialog implements ActionListener {
    /**
     * Created on first use by show, isSpecialKind or getDialogHelper and then reused;
     * HIDE_ON_CLOSE keeps it alive between uses.
     */
    private static ValuePickerDialog instance;
    /**
     * Holds either JOptionPane.CANCEL_OPTION or 1; the latter is set only by OK with a non-blank
     * value, or by OK in compact mode.
     */
    public static int result;

    private static final String cancelCommand;
    private static final String okCommand;
    private static final String blankItem;

    /**
     * These components are built by buildLayout inside the constructor and stay null until an
     * instance exists.
     */
    private static JPanel fieldsPanel;
    private static JComboBox valueCombo;
    private static JTextField customText;
    private JButton cancelButton;
    private JButton okButton;

    private static FilterDataSource rowModel;

    private static String selectedValue;
    private static DialogHelper dialogHelper;
    public static int columnIndex;

    private static final String[] strings;

    ValuePickerDialog() {
        super(AppContext.instance);
        boolean compact = BaseColumn.compact;
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(fieldsPanel, BorderLayout.CENTER);
        pack();
        dialogHelper = new DialogHelper(this);
        // The width is widened by 25 pixels past the packed size while the height stays packed.
        setSize(((int)getSize().getWidth()) + 25, (int) getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Localizer.translate(strings[5]));
        // When the application is locked, the compact flag is flipped once for each constructed
        // instance.
        if( AppContext.locked ) {
             BaseColumn.compact = !compact;
        }
    }

    public static void show(FilterDataSource rowModel,int columnIndex) {
        ValuePickerDialog.rowModel = rowModel;
        ValuePickerDialog.columnIndex = columnIndex;
        Frame frame = JOptionPane.getFrameForComponent(AppContext.instance);
        if (instance == null) {
            instance = new ValuePickerDialog();
        }
        // The static model and column must be set before populateValues reads them, and result is
        // reset so that closing the window leaves CANCEL_OPTION.
        populateValues();
        result = JOptionPane.CANCEL_OPTION;
        instance.setLocationRelativeTo(frame);
        // Because the dialog is modal, this call blocks until it is hidden.
        instance.setVisible(true);
    }

    @Override
    public void setVisible(boolean state) {
        // Each show adds the dialog as a combo listener and each hide removes it, so repeated
        // shows do not stack duplicate listeners; the text field starts empty and disabled.
        if( state ) {
            valueCombo.addActionListener(this);
            customText.setEditable(false);
            customText.setEnabled(false);
            customText.setText("");
            if( BaseColumn.compact)  {
                valueCombo.removeActionListener(this);
            }
        } else {
            valueCombo.removeActionListener(this);
        }
        super.setVisible(state);
    }

    private static void populateValues() {
        boolean compact = BaseColumn.compact;
        TreeSet set = new TreeSet();
        // The combo starts with an empty item and the blank item, then each distinct string form
        // in row order. The TreeSet only filters duplicates, so rows "b", "a", "b" give "", blank,
        // "b", "a".
        valueCombo.removeAllItems();
        valueCombo.addItem("");
        valueCombo.addItem(blankItem);
        for( int row = 0; row < rowModel.countRows(); row++ ) {
            Object value = rowModel.getValue(row,columnIndex);
            if( null != value ) {
                String stringValue;
                // Dates use the default date format unless compact is set; null values are
                // skipped.
                if( value instanceof java.util.Date ) {
                    stringValue = DateFormats.formatDefault((java.util.Date) value);
                    if (compact) {
                        stringValue = value.toString();
                    }
                } else {
                    stringValue = value.toString();
                }
                if( set.add(stringValue) ) {
                    valueCombo.addItem(stringValue);
                }
            }
            // In compact mode only the first row is read.
            if( compact ) {
                break;
            }
        }
    }

    private void enableText() {
        customText.setEditable(true);
        customText.setEnabled(true);
    }
    private void disableText() {
        customText.setEditable(false);
        customText.setEnabled(false);
    }

    private void buildLayout() {
        // Each new instance starts with no selection.
        selectedValue = null;
        cancelButton = createButton(cancelCommand);
        okButton = createButton(okCommand);
        valueCombo = new JComboBox();
        fieldsPanel = new JPanel();
        customText = new JTextField();
        customText.setEditable(false);
        customText.setEnabled(false);
        fieldsPanel.setLayout(new BoxLayout(fieldsPanel,BoxLayout.Y_AXIS));
        fieldsPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        JLabel valueLabel = new JLabel(Localizer.translate(strings[3])+strings[1]);
        valueLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        valueCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
        fieldsPanel.add(valueLabel);
        fieldsPanel.add(Box.createVerticalStrut(5));
        fieldsPanel.add(valueCombo);
        fieldsPanel.add( Box.createVerticalStrut(5) );
        fieldsPanel.add( customText );
        fieldsPanel.add( Box.createVerticalStrut(10) );

        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPane.add(Box.createHorizontalGlue());
        buttonPane.add(okButton);
        buttonPane.add( Box.createRigidArea( new Dimension(10,0)) );
        buttonPane.add(cancelButton);
        Container contentPane = getContentPane();
        contentPane.add(fieldsPanel,BorderLayout.CENTER);
        contentPane.add(buttonPane, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
    }

    private JButton createButton(String caption) {
        JButton button = new JButton(caption);
        // The caption doubles as the action command that actionPerformed receives.
        button.setActionCommand(caption);
        button.addActionListener(this);
        return button;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean compact = BaseColumn.compact;
        String command = e.getActionCommand();
        // Picking the blank item enables the text field, and any other item disables it; outside
        // compact mode, a combo event ends here.
        if (e.getSource().equals(valueCombo)) {
            if (valueCombo.getSelectedItem().equals(blankItem)) {
                enableText();
              if( !compact) {
                return;
              }
            }
            disableText();
            if( !compact) {
                return;
            }
        }
        // Cancel sets CANCEL_OPTION and hides the dialog; in compact mode, control goes on to the
        // checks below.
        if (e.getSource() == cancelButton) {
            result = JOptionPane.CANCEL_OPTION;
            if( !compact) {
                setVisible(false);
                return;
            }
        }
        if (e.getSource() == okButton) {
            selectedValue = (String)valueCombo.getSelectedItem();
            // For the blank item the typed text is used; null or whitespace-only input counts as
            // cancel.
            if( blankItem.equals(selectedValue) ) {
                selectedValue = customText.getText();
            }
            if( selectedValue == null || "".equals(selectedValue.trim()) ) {
                result = JOptionPane.CANCEL_OPTION;
                if( compact) {
                    result = 1;
                }
            } else {
                result = 1;
            }
        }
        setVisible(false);
    }

    /**
     * Because && binds tighter than ||, the test is kind in 150..179 or kind equal to 1: 160 and 1
     * give true, 180 gives false. The call also builds the instance, which creates the shared
     * components.
     */
    public static boolean isSpecialKind(int kind) {
        if( instance == null ) {
            instance = new ValuePickerDialog();
        }
        return kind >= 150 && kind <= 179 || kind == 1;
    }

    public static String getSelectedValue() {
        return selectedValue;
    }

    /**
     * dialogHelper is set in the constructor, so the instance is built first if needed.
     */
    public static DialogHelper getDialogHelper() {
        if( null == instance ) {
            instance = new ValuePickerDialog();
        }
        return dialogHelper;
    }

    /**
     * valueCombo exists only after an instance has been constructed.
     */
    public static boolean isBlankSelected() {
        return valueCombo.getSelectedItem().equals(blankItem);
    }

    static {
        // strings[5] is the dialog title, and strings[3] translated plus strings[1] forms the
        // value label.
        strings = new String[] { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

        instance = null;
        result = JOptionPane.CANCEL_OPTION;

        // Button captions and the blank item are translated once at class load, and the captions
        // also serve as action commands.
        cancelCommand = Localizer.translate(decode(""));
        okCommand = Localizer.translate(decode(""));
        blankItem = Localizer.translate(decode(""));

        fieldsPanel = null;
        valueCombo = null;
        customText = null;

        rowModel = null;
        selectedValue = null;
        dialogHelper = null;
        columnIndex = -1;
    }

    // Strings are stored XOR-encoded; single characters get an extra XOR first.
    private static String decode(String text) {
        char[] data = text.toCharArray();
        // A single char is XORed with 0x57 and then with the index-0 key 7, which together act as
        // one XOR with 80.
        if( data.length == 1 ) {
            data[0] ^= 0x57;
        }
        for( int i = 0; i < data.length; i++ ) {
            data[i] ^= toKey(i);
        }
        return new String(data).intern();
    }

    private static int toKey(int index) {
        int key = 0;
        switch( index % 5) {
            case 0:
                key = 7;
                break;
            case 1:
                key = 42;
                break;
            case 2:
                key = 35;
                break;
            case 3:
                key = 103;
                break;
            case 4:
                key = 87;
                break;
        }
        return key;
    }
}
