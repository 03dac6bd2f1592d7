/*
 * Builds a view with a button bar above a scrolling item table and routes item updates into that
 * table. buildView creates the components; refresh, showItem, update, getTable and getComponent
 * use them afterwards, so buildView must run first or the table and container are still null. The
 * button bar holds two buttons whose listeners get this panel. The static initializer fills two
 * button labels and a public table of twelve localized labels.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.Item;

public class ResultsPanel implements ItemDescriptor, Updater, TextItem {
    ItemTable itemTable = null;
    JScrollPane scrollPane = null;
    Box container = null;
    /**
     * Each of the twelve entries is the result of Localizer.getString for a decoded key.
     */
    public static String[] labels;
    private static final String[] strings;

    static {
        String[] decoded = new String[2];
        decoded[0] = decode(toChars(""));
        decoded[1] = decode(toChars(""));
        strings = decoded;
        decoded = new String[12];
        decoded[0] = Localizer.getString(decode(toChars("")));
        decoded[1] = Localizer.getString(decode(toChars("")));
        decoded[2] = Localizer.getString(decode(toChars("")));
        decoded[3] = Localizer.getString(decode(toChars("")));
        decoded[4] = Localizer.getString(decode(toChars("")));
        decoded[5] = Localizer.getString(decode(toChars("")));
        decoded[6] = Localizer.getString(decode(toChars("")));
        decoded[7] = Localizer.getString(decode(toChars("")));
        decoded[8] = Localizer.getString(decode(toChars("")));
        decoded[9] = Localizer.getString(decode(toChars("")));
        decoded[10] = Localizer.getString(decode(toChars("")));
        decoded[11] = Localizer.getString(decode(toChars("")));
        labels = decoded;
    }

    public ResultsPanel() {
    }

    public void buildView() {
        this.container = Box.createVerticalBox();
        this.itemTable = new ItemTable();
        this.itemTable.initialize();
        this.scrollPane = new JScrollPane(this.itemTable);
        // Both children of the vertical box are left aligned; BoxLayout aligns children by their
        // alignmentX, so mixed values would shift them against each other.
        this.scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPanel buttonBar = this.createButtonBar();
        this.container.add(buttonBar);
        // The empty border removes the scroll pane's default border.
        this.scrollPane.setBorder(BorderFactory.createEmptyBorder());
        this.container.add(this.scrollPane);
    }

    private JPanel createButtonBar() {
        // The bar is an OwnerPanel given this panel.
        JPanel panel = new OwnerPanel(this);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setOpaque(true);
        panel.setBackground(Color.white);
        Box buttonBox = Box.createHorizontalBox();
        buttonBox.add(Box.createHorizontalStrut(15));
        JButton prevButton = new JButton(strings[0]);
        // The listeners PreviousAction and NextAction each get this panel.
        prevButton.addActionListener(new PreviousAction(this));
        buttonBox.add(prevButton);
        buttonBox.add(Box.createHorizontalStrut(15));
        JButton nextButton = new JButton(strings[1]);
        nextButton.addActionListener(new NextAction(this));
        buttonBox.add(nextButton);
        // The glue takes up the spare width, so both buttons stay at the left edge.
        buttonBox.add(Box.createHorizontalGlue());
        panel.add(buttonBox);
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);
        return panel;
    }

    /**
     * Delegates to the table, so it throws NullPointerException before buildView has run.
     */
    public void refresh() {
        this.itemTable.refresh();
    }

    public void showItem(Item item) {
        this.itemTable.showItem(item);
    }

    @Override
    public JComponent getComponent() {
        return this.container;
    }

    @Override
    public int getViewType() {
        // Constant view type 4 that callers use to tell this view apart from others.
        return 4;
    }

    @Override
    public void handleEvent(ActionRow actionRow) {
    }

    public ItemTable getTable() {
        return this.itemTable;
    }

    @Override
    public void update(Item item) throws OutOfMemoryError, Exception {
        // Updates go only to the table; the exceptions declared here are passed through as they
        // are.
        this.showItem(item);
    }

    @Override
    public Bootstrap getBootstrap() {
        // Returns null, so callers must handle the absence of a bootstrap.
        return null;
    }

    // A single-character constant gets an extra mask on its first character.
    private static char[] toChars(String s) {
        // A one-character constant is XORed with 0x7b (123) here and then with 122 in decode, so
        // its net change is XOR with 1; longer strings are left unchanged here.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x7b;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a rotating five-value key.
    private static String decode(char[] chars) {
        // Works in place on the given array, and the early return stops the do-while from reading
        // index 0 of an empty array.
        if (chars.length == 0) return "";
        int index = 0;
        do {
            int keyChar;
            switch (index % 5) {
                case 0:
                    keyChar = 122;
                    break;
                case 1:
                    keyChar = 72;
                    break;
                case 2:
                    keyChar = 103;
                    break;
                case 3:
                    keyChar = 67;
                    break;
                default:
                    keyChar = 123;
            }

            chars[index] = (char) (chars[index] ^ keyChar);
            ++index;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
