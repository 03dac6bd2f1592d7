/*
 * Renders cells of a tree-shaped table backed by a RecordModel, reusing one label for every cell.
 * Each call resets icon and tooltip, picks background and font from the selection state and the
 * model's column 8 flag, and aligns text as the model's column says. Column 1 gets a tooltip, an
 * icon chosen by row kind and a left indent by level; other columns turn Date and Period values
 * into text.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TreeTableCellRenderer extends DefaultTableCellRenderer {

    private Color plainBackground = Color.white;
    private Color selectedBackground = new Color(220, 220, 255);

    private SimpleDateFormat dateFormat = null;

    RecordModel model = null;

    public static final ImageIcon itemIcon;
    public static final ImageIcon collapsedIcon;
    public static final ImageIcon expandedIcon;
    private static final String[] strings;

    /**
     * These fonts are static, so each new renderer replaces them for every instance with fonts
     * derived from its own default font.
     */
    private static Font plainFont = null;
    private static Font boldFont = null;
    private static Font italicFont = null;

    // String constants are stored XOR-encoded and decoded once here.
    static {
        strings = new String[] {
            decode(""), decode(""), decode(""), decode(""), decode("")
        };
        // The icons load once, from the directory returned by LicenseChecker.getDataPath.
        itemIcon = new ImageIcon(LicenseChecker.getDataPath() + strings[3]);
        collapsedIcon = new ImageIcon(LicenseChecker.getDataPath() + strings[4]);
        expandedIcon = new ImageIcon(LicenseChecker.getDataPath() + strings[2]);
    }

    public TreeTableCellRenderer(RecordModel model) {
        super();
        this.model = model;

        String fontName = getFont().getName();
        int fontSize = getFont().getSize();

        plainFont = new Font(fontName, Font.PLAIN, fontSize);
        boldFont = new Font(fontName, Font.BOLD, fontSize);
        italicFont = new Font(fontName, Font.ITALIC, fontSize);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass call sets text, colors and a focus-dependent border, which also clears
        // any indent left by an earlier column 1 cell.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        // The same component draws every cell, so the icon and tooltip from the previous cell must
        // be cleared.
        setIcon(null);
        setToolTipText(null);

        // When RecordModel.alternateFlow is true a selected cell also ends up with the plain
        // background.
        if (isSelected) {
            setBackground(selectedBackground);
            if (RecordModel.alternateFlow)
                setBackground(plainBackground);
        }
        else
            setBackground(plainBackground);

        // Column 8 must hold a non-null value; Boolean.TRUE marks a bold row unless
        // RecordModel.alternateFlow is true.
        if (model.getValueAt(row, 8).equals(Boolean.TRUE)) {
            setFont(boldFont);
            if (RecordModel.alternateFlow)
                setFont(plainFont);
        }
        else
            setFont(plainFont);

        setHorizontalAlignment(model.getColumn(column).alignment);

        if (1 == column) {
            String name = (String) model.getValueAt(row, 1);
            if (name != null)
                setToolTipText(name.trim());

            // The row kind selects the icon; the indent follows the row's level.
            switch (model.getRowKind(row)) {
                // Every row kind returns inside this switch, so column 1 never reaches the Date
                // and Period formatting below; the indent is 15 pixels per level, e.g. level 2
                // gives 30. With RecordModel.alternateFlow true, kinds 1 and 0 fall through to
                // kind 2 and end with the italic font and item icon.
                case 1:
                    setIcon(expandedIcon);
                    if (!RecordModel.alternateFlow) {
                        setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
                        return this;
                    }
                    // fall through
                case 0:
                    setIcon(collapsedIcon);
                    if (!RecordModel.alternateFlow) {
                        setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
                        return this;
                    }
                    // fall through
                case 2:
                    setFont(italicFont);
                    setIcon(itemIcon);
                    setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
                    return this;
                case 3:
                    setIcon(itemIcon);
                    setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
                    return this;
                // Unknown row kinds get no icon, only the indent.
                default:
                    setBorder(BorderFactory.createEmptyBorder(0, 15 * model.getLevel(row), 0, 0));
                    return this;
            }
        }

        if (null != value) {
            if (value instanceof Date) {
                String dateFormatStr = Preferences.getInstance().getDateFormatPattern();
                // The formatter is rebuilt from Preferences on every call, so a changed pattern
                // shows on the next repaint.
                dateFormat = new SimpleDateFormat(dateFormatStr);
                setText(dateFormat.format(value));
                if (!RecordModel.alternateFlow)
                    return this;
            }
            if (value instanceof Period) {
                setText(((Period)value).getText());
            }
        }
        return this;
    }

    /**
     * XORs each character with one of five keys picked by its position modulo 5, then interns the
     * result.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 25;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 75;
                    break;
                default:
                    key = 97;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }
        return new String(chars).intern();
    }
}
