/*
 * A modal dialog lets the user pick an annotation type from an icon combo box and edit its text,
 * then reports the button that closed it through the static result field. One instance is built
 * lazily by show and reused. show loads the row and annotation, filling or clearing the type and
 * text, and blocks in setVisible until actionPerformed hides the dialog. Callers then read result,
 * getAnnotationId, getSelectedType and getText. The combo box, text area, panel and icon array are
 * static, so every caller shares them, and getIcon can build the box and icons without the dialog
 * ever being shown.
 */
package com.brabeza.ui;

import com.brabeza.ActionRow;
import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog for adding, editing or removing an annotation
 */
public class AnnotationDialog extends JDialog implements ActionListener {
    /**
     * Created on the first call to show and reused after that; getAnnotationId dereferences it, so
     * show must have run first.
     */
    private static AnnotationDialog instance = null;
    private static JPanel panel = null;
    private static JComboBox typeBox = null;
    private static JTextArea textArea = null;
    /**
     * show sets this to CANCEL_OPTION before displaying the dialog, and actionPerformed sets it to
     * CANCEL_OPTION, 1 or 3, so closing the window frame reads as cancel.
     */
    public static int result = JOptionPane.CANCEL_OPTION;
    private ActionRow row;
    private Annotation annotation;
    private JButton cancelButton;
    private JButton okButton;
    private JButton removeButton;
    /**
     * Each name is both a combo item and a file name appended to the data path to load its icon,
     * so typeNames[i] and icons[i] describe the same type.
     */
    private static final String[] typeNames = new String[] {
		/* 0 */decodeChars(prepareChars("")),
		/* 1 */decodeChars(prepareChars("")),
		/* 2 */decodeChars(prepareChars("")),
		/* 3 */decodeChars(prepareChars("")),
		/* 4 */decodeChars(prepareChars("")),
		/* 5 */decodeChars(prepareChars("")),
		/* 6 */decodeChars(prepareChars("")),
		/* 7 */decodeChars(prepareChars("")),
		/* 8 */decodeChars(prepareChars("")),
		/* 9 */decodeChars(prepareChars("")),
		/* 10 */decodeChars(prepareChars("")),
		/* 11 */decodeChars(prepareChars("")),
		/* 12 */decodeChars(prepareChars("")),
		/* 13 */decodeChars(prepareChars("")),
		/* 14 */decodeChars(prepareChars("")),
		/* 15 */decodeChars(prepareChars("")),
		/* 16 */decodeChars(prepareChars("")),
		/* 17 */decodeChars(prepareChars("")),
		/* 18 */decodeChars(prepareChars("")),
		/* 19 */decodeChars(prepareChars("")),
		/* 20 */decodeChars(prepareChars("")),
		/* 21 */decodeChars(prepareChars("")),
		/* 22 */decodeChars(prepareChars("")),
		/* 23 */decodeChars(prepareChars("")) };
    /**
     * Null until createTypeBox runs, either from the first dialog layout or from getIcon.
     */
    private static ImageIcon[] icons = null;
    /**
     * Entries 0, 1, 3, 4, 5, 8 and 9 are passed to Localizer as bundle keys for the titles, button
     * captions and labels.
     */
    private static final String[] strings = new String[] {
		/* 0 */decodeChars(prepareChars("")),
		/* 1 */decodeChars(prepareChars("")),
		/* 2 */decodeChars(prepareChars("")),
		/* 3 */decodeChars(prepareChars("")),
		/* 4 */decodeChars(prepareChars("")),
		/* 5 */decodeChars(prepareChars("")),
		/* 6 */decodeChars(prepareChars("")),
		/* 7 */decodeChars(prepareChars("")),
		/* 8 */decodeChars(prepareChars("")),
		/* 9 */decodeChars(prepareChars("")) };

    public AnnotationDialog() throws HeadlessException {
        // Modal with the application frame as owner, so setVisible(true) in show does not return
        // until the dialog is hidden.
        super(AppContext.instance);
        setModal(true);
        setResizable(false);
        buildLayout();
        getContentPane().add(panel, BorderLayout.CENTER);
        pack();
        // Widens the packed size by 25 pixels and keeps its height: a 400 by 200 packed dialog
        // becomes 425 by 200.
        this.setSize((int) this.getSize().getWidth() + 25, (int) this.getSize().getHeight());
        // Hiding instead of disposing keeps the single shared instance reusable for the next show
        // call.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    /**
     * Stacks the type row and the scrolling text area vertically in a new panel and places the
     * centered button row at the south of the content pane.
     */
    private void buildLayout() {
        //Panel layout
        panel = new JPanel();
        BoxLayout layout = new BoxLayout(panel, BoxLayout.Y_AXIS);
        panel.setLayout(layout);
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //Type box
        JLabel typeLabel = new JLabel(Localizer.get(strings[8]) + "");
        typeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The box may already exist if getIcon built it earlier, and reusing it avoids loading the
        // icons twice.
        if (typeBox == null) {
            createTypeBox();
        }
        typeBox.setAlignmentX(Component.LEFT_ALIGNMENT);

        //Type layout
        JPanel typePanel = new JPanel();
        layout = new BoxLayout(typePanel, BoxLayout.LINE_AXIS);
        typePanel.setLayout(layout);
        typePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        typePanel.add(typeLabel);
        typePanel.add(Box.createHorizontalStrut(10));
        typePanel.add(typeBox);
        typePanel.add(Box.createHorizontalGlue());

        panel.add(Box.createVerticalStrut(10));
        panel.add(typePanel);
        panel.add(Box.createVerticalStrut(10));
 
        //Data area
        if (textArea == null) {
            // Five rows by forty columns; the text area is kept across dialogs, like the type box.
            textArea = new JTextArea(5, 40);
        }
        JLabel dataLabel = new JLabel(Localizer.get(strings[9]));
        dataLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

        //Data layout
        JPanel dataPanel = new JPanel();
        layout = new BoxLayout(dataPanel, BoxLayout.Y_AXIS);
        dataPanel.setLayout(layout);
        dataPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        dataPanel.add(dataLabel);
        dataPanel.add(Box.createVerticalStrut(5));
        dataPanel.add(scrollPane);

        panel.add(dataPanel);
        panel.add(Box.createVerticalStrut(10));

        //Buttons
        cancelButton = LicenseChecker.createButton(Localizer.get(strings[4]), this);
        okButton = LicenseChecker.createButton(Localizer.get(strings[3]), this);
        removeButton = LicenseChecker.createButton(Localizer.get(strings[5]), this);

        //Button panel
        JPanel buttonsPanel = new JPanel();
        layout = new BoxLayout(buttonsPanel, BoxLayout.LINE_AXIS);
        buttonsPanel.setLayout(layout);
        buttonsPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Glue at both ends with fixed 10 pixel gaps between keeps the three buttons centered as a
        // group.
        buttonsPanel.add(Box.createHorizontalGlue());
        buttonsPanel.add(okButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(removeButton);
        buttonsPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonsPanel.add(cancelButton);
        buttonsPanel.add(Box.createHorizontalGlue());

        //Dialog layout
        Container pane = this.getContentPane();
        pane.add(panel, BorderLayout.CENTER);
        pane.add(buttonsPanel, BorderLayout.SOUTH);

        // Pressing Enter activates OK.
        this.getRootPane().setDefaultButton(okButton);
    }

    /**
     * The box and its renderer both get a fixed 50 by 20 size, so the icon items do not stretch
     * the type row.
     */
    private static void createTypeBox() {
        typeBox = new JComboBox();
        Dimension size = new Dimension(50, 20);
        typeBox.setSize(size);
        typeBox.setPreferredSize(size);
        typeBox.setMaximumSize(size);
        IconCellRenderer cellRenderer = new IconCellRenderer();
        cellRenderer.setMaximumSize(size);
        cellRenderer.setSize(size);
        cellRenderer.setPreferredSize(size);
        typeBox.setRenderer(cellRenderer);
        fillTypeBox();
    }

    /**
     * Loads one icon per type name from the data file path, in the same order as the combo items,
     * so a combo index is also an icon index. With Settings.fastPath set the loop stops after the
     * first name, leaving one combo item and the other icon slots null.
     */
    private static void fillTypeBox() {
        final boolean fast = Settings.fastPath;
        String dataPath = LicenseChecker.getDataFilePath();
        icons = new ImageIcon[typeNames.length];
        int i = 0;
        for (String name : typeNames) {
            icons[i++] = new ImageIcon(dataPath + name);
            typeBox.addItem(name);
            if (fast) {
                break;
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        final boolean fast = Settings.fastPath;
        Object source = actionEvent.getSource();
        if (source == cancelButton) {
            result = JOptionPane.CANCEL_OPTION;
            if (!fast) {
                setVisible(false);
                return;
            }
        }
        if (source == okButton) {
            result = 1;
            if (!fast) {
                setVisible(false);
                return;
            }
        }
        if (source == removeButton) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * Resetting result before display ensures that a dialog closed from its frame reports
     * CANCEL_OPTION rather than the previous outcome.
     */
    public static void show(ActionRow row, Annotation annotation) {
        if (instance == null) {
            instance = new AnnotationDialog();
        }
        instance.setRow(row);
        instance.setAnnotation(annotation);

        Frame mainFrame = JOptionPane.getFrameForComponent(AppContext.instance);
        result = JOptionPane.CANCEL_OPTION;
        instance.setLocationRelativeTo(mainFrame);
        instance.setVisible(true);
    }

    private void setRow(ActionRow row) {
        this.row = row;
    }

    /**
     * The title uses strings[1] when there is no annotation and strings[0] when one is given. For
     * a given annotation the loop selects the item equal to its type. After a full scan i equals
     * the item count (24 for 24 items), and only then are the text and the Remove button set.
     * Without fastPath the method returns there. For a null value, or with fastPath, the method
     * resets to the first type, an empty text and a disabled Remove button.
     */
    private void setAnnotation(Annotation value) {
        final boolean fast = Settings.fastPath;
        this.annotation = value;
        setTitle(value == null ? Localizer.get(strings[1]) : Localizer.get(strings[0]));

        if (value != null) {
            int i = 0;
            for (; i < typeBox.getItemCount(); i++) {
                if (fast) {
                    break;
                }
                if (typeBox.getItemAt(i).equals(value.getType())) {
                    typeBox.setSelectedIndex(i);
                }
            }
            if (i >= typeBox.getItemCount()) {
                textArea.setText(value.getText());
                removeButton.setEnabled(true);
            }
            if (!fast) {
                return;
            }
        }
        typeBox.setSelectedIndex(0);
        textArea.setText("");
        removeButton.setEnabled(false);
    }

    public static long getAnnotationId() {
        // Returns 0 when the dialog was opened for a new annotation.
        return instance.annotation == null ? 0L : instance.annotation.getId();
    }

    public static String getSelectedType() {
        return typeBox.getSelectedItem().toString();
    }

    public static String getText() {
        return textArea.getText();
    }

    /**
     * Matches the tag against the type names ignoring case and returns the icon at the same index,
     * or null when no name matches. A tag equal to typeNames[2] returns icons[2]. With fastPath
     * set, only the first name is tested.
     */
    public static ImageIcon getIcon(String tag) {
        final boolean fast = Settings.fastPath;
        if (icons == null) {
            createTypeBox();
        }
        int i = 0;
        for (String name : typeNames) {
            if (name.equalsIgnoreCase(tag)) {
                return icons[i];
            }
            i++;
            if (fast) {
                break;
            }
        }
        return null;
    }

    /**
     * Both accessors return null until the type box has been built.
     */
    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getTypeBox() {
        return typeBox;
    }

    /**
     * Copies the string into a fresh char array. An empty string returns an empty array. For a
     * one-character string the character is first XORed with 0xf, so decodeChars yields that
     * character XORed with 0xf and then 90. Longer strings pass through unchanged.
     */
    private static char[] prepareChars(String source) {
        final char[] chars = source.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) return chars;
            chars[0] ^= 0xf;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a five-character key
    private static String decodeChars(final char[] source) {
        // The key repeats every five positions: 90, 17, 102, 112, 15. Position 7 uses 7 % 5 = 2,
        // so it is XORed with 102.
        for (int k = 0; k < source.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 15;
                    break;
            }
            source[k] = (char) (source[k] ^ key);
        }
        // Interning makes equal decoded constants share one String instance.
        return new String(source).intern();
    }
}
