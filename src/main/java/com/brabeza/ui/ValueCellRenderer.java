/*
 * Renders cells of a Swing JTable backed by a FilterDataSource. It converts each view row and
 * column to model indexes and then chooses the background, font, foreground, icon, tooltip and
 * text for that cell. Colors and fonts come from the selection state, a per-row color from the
 * model and the current tab's StyleScheme, with a column cell style taking precedence over row
 * styles; a static list caches the fonts it builds. Text depends on the column's value type and,
 * for other types, on the model column number. One column is drawn as a separate panel of
 * indicator icons with a combined tooltip instead of this label, and icons, labels, text buffer
 * and font cache are static and shared by every instance.
 */
package com.brabeza.ui;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.CellStyle;
import com.brabeza.ColumnDescriptor;
import com.brabeza.DecimalTextFormatter;
import com.brabeza.DurationUnit;
import com.brabeza.StyleScheme;
import com.brabeza.TimeValue;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Extends DefaultTableCellRenderer so the superclass call sets default text, colors and border for
 * each cell before this class adjusts them; most paths return this same label, which is reused for
 * every cell.
 */
public class ValueCellRenderer extends DefaultTableCellRenderer {
    private Color normalBackground;
    private Color selectedBackground;
    private Color defaultForeground;
    private Color disabledForeground;
    /**
     * Source of rows, styles, expansion state and column descriptors; every lookup in
     * getTableCellRendererComponent goes through it, so it must be non-null.
     */
    private FilterDataSource model = null;
    public static final ImageIcon defaultIcon;
    public static final ImageIcon checkedIcon;
    public static final ImageIcon uncheckedIcon;
    /**
     * The indicator labels are single shared component instances; adding one to a new panel
     * removes it from the panel returned earlier, since a Swing component has only one parent.
     */
    private static JLabel flagLabel;
    private static JLabel dateLabel;
    private static JLabel commentLabel;
    private static JLabel linkLabel;
    private static JLabel lockLabel;
    /**
     * Static but assigned in each constructor, so every renderer uses the font built by the most
     * recently constructed one.
     */
    private static Font defaultFont;
    /**
     * Grows by one entry for each font built on a cache miss in findFont and is never pruned.
     */
    private static LinkedList<Font> fontCache;
    /**
     * Shared by all instances and cleared at the start of each rendering call, so rendering calls
     * must not run concurrently.
     */
    private static StringBuffer textBuffer;
    /**
     * Decoded table of labels, resource names, patterns and localization keys, indexed by position
     * throughout the class.
     */
    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // Output array of the same length as the encoded table; each decoded entry is interned.
        String[] as = new String[encoded.length];
        // decode the string table: each char is xor-ed with a key repeating every 5 chars
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 38;
                        break;
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 24;
                        break;
                    case 3:
                        key = 116;
                        break;
                    default:
                        key = 120;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            as[i] = new String(chars).intern();
        }
        strings = as;
        // Icon files are resolved by joining LicenseChecker's data path directly with the decoded
        // name, so the path must already end with any separator it needs.
        defaultIcon = new ImageIcon(LicenseChecker.getDataPath() + strings[20]);
        checkedIcon = new ImageIcon(LicenseChecker.getDataPath()
                + strings[19]);
        uncheckedIcon = new ImageIcon(LicenseChecker.getDataPath()
                + strings[16]);
        flagLabel = new JLabel(new ImageIcon(LicenseChecker.getDataPath()
                + strings[18]));
        dateLabel = new JLabel(new ImageIcon(LicenseChecker.getDataPath()
                + strings[17]));
        commentLabel = new JLabel(new ImageIcon(LicenseChecker.getDataPath()
                + strings[14]));
        linkLabel = new JLabel(new ImageIcon(LicenseChecker.getDataPath()
                + strings[13]));
        lockLabel = new JLabel(new ImageIcon(LicenseChecker.getDataPath()
                + strings[15]));
        // Stays null until the first renderer is constructed.
        defaultFont = null;
        fontCache = new LinkedList<>();
        textBuffer = new StringBuffer();
    }

    /**
     * Colors are fixed per instance; the default font takes LicenseChecker's font family at the
     * size of this label's current font.
     */
    public ValueCellRenderer(FilterDataSource model) {
        this.model = model;
        normalBackground = Color.WHITE;
        selectedBackground = new Color(220, 220, 255);
        defaultForeground = Color.BLACK;
        disabledForeground = Color.GRAY;
        String fontName = LicenseChecker.getFont().getName();
        defaultFont = new Font(fontName, Font.PLAIN, getFont().getSize());
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int viewRow, int viewColumn) {
        // Strict mode is read once per call. Icon, tooltip, font and foreground are reset below
        // because this one component is reused for every cell and would otherwise keep the
        // previous cell's settings.
        boolean strict = Bootstrap.strictMode;
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, viewRow, viewColumn);
        // Negative indexes skip all styling and fall through to empty text at the end.
        if (viewRow >= 0 && viewColumn >= 0) {
            setIcon(null);
            setToolTipText(null);
            textBuffer.setLength(0);
            setFont(defaultFont);
            setForeground(defaultForeground);
            // Rows are converted through the model's own viewToModel, while columns use the
            // table's conversion; getRowColor below still takes the view row.
            int row = model.viewToModel(viewRow);
            int column = table.convertColumnIndexToModel(viewColumn);
            ActionRow actionRow = model.getRow(row);
            // When not strict, a selected row keeps the selection color and skips the row color;
            // otherwise the model's row color is used, falling back to white when the model
            // returns null.
            background: {
                if (isSelected) {
                    setBackground(selectedBackground);
                    if (!strict) {
                        break background;
                    }
                }
                Color color = model.getRowColor(viewRow);
                if (color != null) {
                    setBackground(color);
                    if (strict) {
                        setBackground(normalBackground);
                    }
                } else {
                    setBackground(normalBackground);
                }
            }
            // With no row at this index only the background is styled and the superclass text
            // stays.
            if (actionRow == null) {
                return this;
            }
            boolean expandable = model.isExpandable(row);
            boolean active = actionRow.isActive();
            StyleScheme styleScheme = AppContext.getCurrentTab().getStyles();
            CellStyle cellStyle = null;
            // Without a style scheme on the current tab no cell style is looked up, and the row
            // style falls back to the static defaults.
            if (null != styleScheme) {
                cellStyle = styleScheme.getStyle(column, actionRow.getStyleName());
            }
            fontStyle: {
                // a cell style configured for this column takes precedence over the row style
                if (null != cellStyle) {
                    int style = 0;
                    // Group rows are drawn bold even when the cell style is not bold.
                    if (cellStyle.isBold() || model.isExpandable(row)) {
                        style = Font.BOLD;
                    }
                    if (cellStyle.isItalic()) {
                        style |= Font.ITALIC;
                    }
                    if (cellStyle.isUnderline()) {
                        // underline is not applied
                    }
                    String fontName = cellStyle.getFontName();
                    // A font name equal to this table entry stands for LicenseChecker's font
                    // family.
                    if (fontName.equals(strings[7])) {
                        fontName = LicenseChecker.getFont().getName();
                    }
                    setFont(findFont(fontName, style, cellStyle.getFontSize()));
                    setForeground(cellStyle.getForeground());
                    // On the non-strict path a cell style ends font handling here, so inactive
                    // cells with a cell style get the gray foreground below but no strikethrough.
                    if (!strict) {
                        break fontStyle;
                    }
                }
                // On the non-strict path the first match wins: flagged, then group, then
                // highlighted, then marked, then the scheme's normal style.
                CellStyle rowStyle = expandable ? StyleScheme.defaultGroupStyle : StyleScheme.defaultStyle;
                rowStyle: {
                    if (null != styleScheme) {
                        // These row values are unboxed directly, so each must be a non-null
                        // Boolean.
                        if ((Boolean) actionRow.getValue(191)) {
                            rowStyle = styleScheme.getFlaggedStyle();
                            if (!strict) {
                                break rowStyle;
                            }
                        }
                        if (expandable) {
                            rowStyle = styleScheme.getGroupStyle();
                            if (!strict) {
                                break rowStyle;
                            }
                        }
                        if ((Boolean) actionRow.getValue(11)) {
                            rowStyle = styleScheme.getHighlightStyle();
                            if (!strict) {
                                break rowStyle;
                            }
                        }
                        if ((Boolean) actionRow.getValue(189)) {
                            rowStyle = styleScheme.getMarkedStyle();
                            if (strict) {
                                rowStyle = styleScheme.getNormalStyle();
                            }
                        } else {
                            rowStyle = styleScheme.getNormalStyle();
                        }
                    }
                }
                // Example: a bold italic row style of size 10 asks findFont for style BOLD|ITALIC
                // and gets back a font of size 13.
                Font font = findFont(rowStyle.getFontName(), styleFlags(rowStyle.isItalic(), rowStyle.isBold()),
                        rowStyle.getFontSize());
                // Inactive rows get a strikethrough variant derived from the cached font; the
                // derived font itself is not added to the cache.
                if (!active) {
                    Hashtable<TextAttribute, Object> attributes = new Hashtable<>();
                    attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                    font = font.deriveFont(attributes);
                }
                setFont(font);
                setForeground(rowStyle.getForeground());
            }
            // Inactive rows are grayed whichever style set the foreground.
            if (!active) {
                setForeground(disabledForeground);
            }
            // Alignment comes from the model's descriptor for the column, independent of the value
            // type.
            setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(viewColumn)).getAlignment().getHorizontalAlignment());
            switch (ColumnDescriptor.get(column).getValueType()) {
                case NUMBER: {
                    // When the value is null or NaN, or the document has no number format, the
                    // cell keeps the superclass text: empty for null, the value's toString
                    // otherwise.
                    NumberFormat numberFormat = AppContext.getDocument().getNumberFormat();
                    Double number = (Double) value;
                    if (null != number && !number.isNaN() && numberFormat != null) {
                        setText(numberFormat.format(number.doubleValue()));
                    }
                    return this;
                }
                case DURATION: {
                    // For this column, when the document's unit is days, the text comes from the
                    // row's TimeValue rather than from value; that TimeValue must be non-null,
                    // since its document is read without a check.
                    if (column == 183) {
                        TimeValue timeValue = (TimeValue) actionRow.getValue(183);
                        durationText: {
                            if (timeValue.getDocument().getUnit() == DurationUnit.DAYS) {
                                double amount = timeValue.getAmount();
                                // Example: an amount of 16 with 480 minutes per day gives 8 hours
                                // per day and a period of 2.0 days.
                                double hoursPerDay = timeValue.getDocument().getMinutesPerDay() / 60.0;
                                Period days = new Period(amount / hoursPerDay, DurationUnit.DAYS);
                                textBuffer.append(days.getText());
                                if (!strict) {
                                    break durationText;
                                }
                            }
                            // Otherwise a Period or String value is used; if value is neither, the
                            // cell text ends up empty.
                            if (value instanceof Period) {
                                textBuffer.append(((Period) value).getText());
                                if (!strict) {
                                    break durationText;
                                }
                            }
                            if (value instanceof String) {
                                textBuffer.append(value);
                            }
                        }
                        if (!strict) {
                            setText(textBuffer.toString());
                            return this;
                        }
                    }
                    // Other duration columns show a String value as it is; any other value must be
                    // a non-null Period, or the cast or the getText call fails.
                    if (value instanceof String) {
                        textBuffer.append(value);
                        if (!strict) {
                            setText(textBuffer.toString());
                            return this;
                        }
                    }
                    textBuffer.append(((Period) value).getText());
                    if (column == 4 && actionRow.getValue(61).equals(Boolean.TRUE)) {
                        textBuffer.append("");
                    }
                    setText(textBuffer.toString());
                    return this;
                }
                default:
                    switch (column) {
                        // The tooltip uses the model value trimmed, so that value must be a
                        // non-null String. Expandable rows show the expanded or collapsed icon,
                        // and leaf rows show the default icon.
                        case 1: {
                            setToolTipText(((String) model.getValue(row, column)).trim());
                            if (expandable) {
                                setIcon(model.isExpanded(row) ? checkedIcon : uncheckedIcon);
                                if (strict) {
                                    setIcon(defaultIcon);
                                }
                            } else {
                                setIcon(defaultIcon);
                            }
                            // indent the cell by its outline level
                            int level = 0;
                            Integer outlineLevel = (Integer) model.getValue(row, 8);
                            if (outlineLevel != null) {
                                level = outlineLevel;
                            }
                            // Each level adds 10 pixels of left inset, so level 3 gives 30, and a
                            // null level means no indent; the superclass call resets the border
                            // for the next cell.
                            setBorder(BorderFactory.createEmptyBorder(0, level * 10, 0, 0));
                            return this;
                        }
                        case 6: {
                            // Only a non-empty value gets a tooltip; the text stays the superclass
                            // text.
                            String s = (String) model.getValue(row, column);
                            if (s != null && s.length() > 0) {
                                setToolTipText(s.trim());
                            }
                            return this;
                        }
                        case 9:
                            // Text is read from the model rather than from the passed value.
                            setText((String) model.getValue(row, column));
                            return this;
                        case 98:
                        case 99:
                        case 100:
                        case 101:
                        case 102:
                        case 103:
                        case 104:
                        case 105:
                        case 106:
                        case 107:
                        case 108:
                        case 109:
                        case 110:
                        case 111:
                        case 112:
                        case 113:
                        case 114:
                        case 115:
                        case 116:
                        case 117: {
                            // This column range uses a DecimalTextFormatter built from a table
                            // pattern and two separator characters; null and NaN keep the
                            // superclass text.
                            Double number = (Double) value;
                            if (null != number && !number.isNaN()) {
                                String pattern = strings[10];
                                setText(new DecimalTextFormatter(pattern, '.', ',').format(number));
                            }
                            return this;
                        }
                        case 139:
                            setText((String) model.getValue(row, column));
                            return this;
                        case 184: {
                            String s = (String) value;
                            if (s != null && s.length() > 0) {
                                // A non-empty value switches to LicenseChecker's font at that
                                // font's own size rather than a style size.
                                setFont(LicenseChecker.getFont());
                                setToolTipText(s.trim());
                            }
                            return this;
                        }
                        case 185:
                        case 186:
                        case 187:
                            // These columns are always drawn blue, overriding the style and
                            // inactive colors set above.
                            setForeground(Color.BLUE);
                            return this;
                        case 190: {
                            // Completed means the row value at index 5 is an Integer equal to 100;
                            // null or any other type leaves it false.
                            boolean completed = false;
                            Object percent = actionRow.getValue(5);
                            if (percent != null && percent instanceof Integer
                                    && ((Integer) percent).intValue() == 100) {
                                completed = true;
                            }
                            String changedBy = (String) model.getValue(row, 25);
                            Date changedOn = (Date) model.getValue(row, 24);
                            String notes = (String) model.getValue(row, 184);
                            String link = (String) model.getValue(row, 185);
                            // An empty or missing link falls back to the second link column.
                            if (null == link || link.length() < 1) {
                                link = (String) model.getValue(row, 186);
                            }
                            Annotation annotation = AnnotationsUtils.getAnnotation(actionRow.getTask().getUniqueID());
                            // With no indicator at all, the label itself is returned, so the cell
                            // shows only the styled background and the superclass text.
                            if (!completed && (null == changedBy || null == changedOn)
                                    && (null == notes || notes.length() <= 0) && (null == link || link.length() <= 0)
                                    && actionRow.getLocked() != Boolean.TRUE && null == annotation) {
                                return this;
                            }
                            // one icon per indicator, with a combined tooltip
                            JPanel indicators = new JPanel();
                            indicators.setLayout(new BoxLayout(indicators, BoxLayout.X_AXIS));
                            // The panel copies the background already chosen for this cell, so
                            // selection and row colors still show.
                            indicators.setBackground(getBackground());
                            StringBuffer tooltip = new StringBuffer();
                            if (completed) {
                                indicators.add(flagLabel);
                                String finishText = "";
                                // The finish value is formatted only when it is a Date; otherwise
                                // this tooltip piece ends with an empty date.
                                Object finish = model.getValue(row, 3);
                                if (finish instanceof Date) {
                                    finishText = DateFormats.formatDate((Date) finish);
                                }
                                tooltip.append(Localizer.getString(strings[8])).append(" ").append(finishText).append("");
                            }
                            // The change indicator needs both the author and the date.
                            if (null != changedBy && null != changedOn) {
                                indicators.add(dateLabel);
                                appendTrimmed(tooltip,
                                        new StringBuilder().append(Localizer.getString(strings[9])).append(" ").append("")
                                                .append(changedBy).append("").append(" ")
                                                .append(Localizer.getString(strings[1])).append(" ")
                                                .append(DateFormats.formatDate(changedOn)).append("").toString());
                            }
                            if (null != notes && notes.length() > 0) {
                                indicators.add(commentLabel);
                                int maxLength = 200;
                                // Notes are cut to 200 characters and get a table suffix when
                                // longer, so a 250-character note keeps only its first 200; only
                                // the first line break is removed.
                                StringBuffer comment = new StringBuffer(notes.substring(0, Math.min(notes.length(), maxLength)));
                                if (notes.length() > maxLength) {
                                    comment.append(strings[2]);
                                }
                                int newline = comment.indexOf("\n");
                                if (newline > -1) {
                                    comment.deleteCharAt(newline);
                                }
                                comment.insert(0, Localizer.getString(strings[6]) + strings[3] + "");
                                comment.append("");
                                appendTrimmed(tooltip, comment.toString());
                            }
                            if (null != link && link.length() > 0) {
                                indicators.add(linkLabel);
                                // The link goes into the tooltip unchanged after its label.
                                appendTrimmed(tooltip, Localizer.getString(strings[0]) + strings[3] + link);
                            }
                            // Locked rows add the lock icon and the name returned by getLockedBy.
                            if (actionRow.getLocked() == Boolean.TRUE) {
                                indicators.add(lockLabel);
                                appendTrimmed(tooltip,
                                        new StringBuilder().append(Localizer.getString(strings[5])).append(" ").append("")
                                                .append(actionRow.getLockedBy()).append("").toString());
                            }
                            // An annotation adds its text, or nothing when that text is null, plus
                            // an icon that AnnotationDialog picks by the annotation's type.
                            if (null != annotation) {
                                appendTrimmed(tooltip, Localizer.getString(strings[11]) + strings[3]
                                        + (annotation.getText() != null ? annotation.getText() : ""));
                                indicators.add(new JLabel(AnnotationDialog.getIcon(annotation.getType())));
                            }
                            // Icons and tooltip pieces always appear in the same order: completed,
                            // changed, notes, link, lock, annotation.
                            indicators.setToolTipText(tooltip.toString());
                            indicators.setBorder(BorderFactory.createEmptyBorder());
                            return indicators;
                        }
                        default: {
                            // Other columns format Date values through DateFormats and otherwise
                            // keep the superclass text.
                            if (value instanceof Date) {
                                setText(DateFormats.formatDate((Date) value));
                            }
                            return this;
                        }
                    }
            }
        }
        // Reached only for negative view indexes, which clear the text.
        setText("");
        return this;
    }

    /**
     * Joins tooltip pieces with a table separator placed only between pieces and trims each piece;
     * text must be non-null.
     */
    private void appendTrimmed(StringBuffer buffer, String text) {
        if (buffer.length() > 0)
            buffer.append(strings[12]);
        buffer.append(text.trim());
    }

    /**
     * Returns a cached font with the same name, style and enlarged size by scanning the list
     * linearly, or builds a new one and appends it. The size is raised by 3 before both lookup and
     * construction, so a request for 10 finds or creates a 13-point font, and later requests for
     * 10 reuse it.
     */
    private Font findFont(String fontName, int style, int size) {
        boolean strict = Bootstrap.strictMode;
        size += 3;
        Iterator<Font> iterator = fontCache.iterator();
        Font font;
        while (true) {
            if (iterator.hasNext()) {
                font = iterator.next();
                if (strict) {
                    break;
                }
                if (font.getName().equals(fontName) && font.getStyle() == style
                        && font.getSize() == size) {
                    return font;
                }
                if (!strict) {
                    continue;
                }
            }
            font = new Font(fontName, style, size);
            break;
        }
        fontCache.add(font);
        return font;
    }

    /**
     * Combines the flags into a Font style: both true gives ITALIC|BOLD, value 3, and neither
     * gives PLAIN, value 0.
     */
    private int styleFlags(boolean italic, boolean bold) {
        int style = 0;
        if (italic)
            style |= Font.ITALIC;
        if (bold)
            style |= Font.BOLD;
        return style;
    }
}
