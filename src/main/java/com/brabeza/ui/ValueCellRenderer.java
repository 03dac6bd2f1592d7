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

public class ValueCellRenderer extends DefaultTableCellRenderer {
    private Color normalBackground;
    private Color selectedBackground;
    private Color defaultForeground;
    private Color disabledForeground;
    private FilterDataSource model = null;
    public static final ImageIcon defaultIcon;
    public static final ImageIcon checkedIcon;
    public static final ImageIcon uncheckedIcon;
    private static JLabel flagLabel;
    private static JLabel dateLabel;
    private static JLabel commentLabel;
    private static JLabel linkLabel;
    private static JLabel lockLabel;
    private static Font defaultFont;
    private static LinkedList<Font> fontCache;
    private static StringBuffer textBuffer;
    private static final String[] strings;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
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
        defaultFont = null;
        fontCache = new LinkedList<>();
        textBuffer = new StringBuffer();
    }

    public ValueCellRenderer(FilterDataSource entrytablemodel) {
        model = entrytablemodel;
        normalBackground = Color.WHITE;
        selectedBackground = new Color(220, 220, 255);
        defaultForeground = Color.BLACK;
        disabledForeground = Color.GRAY;
        String fontname = LicenseChecker.getFont().getName();
        defaultFont = new Font(fontname, 0, getFont().getSize());
    }

    @Override
    public Component getTableCellRendererComponent(JTable jtable, Object obj,
                                                   boolean flag, boolean flag1, int i, int j) {
        boolean strict = Bootstrap.strictMode;
        super.getTableCellRendererComponent(jtable, obj, flag, flag1, i, j);
        if (i >= 0 && j >= 0) {
            setIcon(null);
            setToolTipText(null);
            textBuffer.setLength(0);
            setFont(defaultFont);
            setForeground(defaultForeground);
            int row = model.viewToModel(i);
            int column = jtable.convertColumnIndexToModel(j);
            ActionRow actionrow = model.getRow(row);
            background: {
                if (flag) {
                    setBackground(selectedBackground);
                    if (!strict) {
                        break background;
                    }
                }
                Color color = model.getRowColor(i);
                if (color != null) {
                    setBackground(color);
                    if (strict) {
                        setBackground(normalBackground);
                    }
                } else {
                    setBackground(normalBackground);
                }
            }
            if (actionrow == null) {
                return this;
            }
            boolean expandable = model.isExpandable(row);
            boolean active = actionrow.isActive();
            StyleScheme stylescheme = AppContext.getCurrentTab().getStyles();
            CellStyle cellstyle = null;
            if (null != stylescheme) {
                cellstyle = stylescheme.getStyle(column, actionrow.getStyleName());
            }
            fontStyle: {
                // a cell style configured for this column takes precedence over the row style
                if (null != cellstyle) {
                    int style = 0;
                    if (cellstyle.isBold() || model.isExpandable(row)) {
                        style = 1;
                    }
                    if (cellstyle.isItalic()) {
                        style |= 2;
                    }
                    if (cellstyle.isUnderline()) {
                        // underline is not applied
                    }
                    String fontname = cellstyle.getFontName();
                    if (fontname.equals(strings[7])) {
                        fontname = LicenseChecker.getFont().getName();
                    }
                    setFont(findFont(fontname, style, cellstyle.getFontSize()));
                    setForeground(cellstyle.getForeground());
                    if (!strict) {
                        break fontStyle;
                    }
                }
                CellStyle rowstyle = expandable ? StyleScheme.defaultGroupStyle : StyleScheme.defaultStyle;
                rowStyle: {
                    if (null != stylescheme) {
                        if ((Boolean) actionrow.getValue(191)) {
                            rowstyle = stylescheme.getFlaggedStyle();
                            if (!strict) {
                                break rowStyle;
                            }
                        }
                        if (expandable) {
                            rowstyle = stylescheme.getGroupStyle();
                            if (!strict) {
                                break rowStyle;
                            }
                        }
                        if ((Boolean) actionrow.getValue(11)) {
                            rowstyle = stylescheme.getHighlightStyle();
                            if (!strict) {
                                break rowStyle;
                            }
                        }
                        if ((Boolean) actionrow.getValue(189)) {
                            rowstyle = stylescheme.getMarkedStyle();
                            if (strict) {
                                rowstyle = stylescheme.getNormalStyle();
                            }
                        } else {
                            rowstyle = stylescheme.getNormalStyle();
                        }
                    }
                }
                Font font = findFont(rowstyle.getFontName(), styleFlags(rowstyle.isItalic(), rowstyle.isBold()),
                        rowstyle.getFontSize());
                if (!active) {
                    Hashtable<TextAttribute, Object> hashtable = new Hashtable<>();
                    hashtable.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                    font = font.deriveFont(hashtable);
                }
                setFont(font);
                setForeground(rowstyle.getForeground());
            }
            if (!active) {
                setForeground(disabledForeground);
            }
            setHorizontalAlignment(model.getColumn(jtable.convertColumnIndexToModel(j)).getAlignment().getJLableAlign());
            switch (ColumnDescriptor.get(column).getValueType()) {
                case NUMBER: {
                    NumberFormat numberformat = AppContext.getDocument().getNumberFormat();
                    Double value = (Double) obj;
                    if (null != value && !value.isNaN() && numberformat != null) {
                        setText(numberformat.format(value.doubleValue()));
                    }
                    return this;
                }
                case DURATION: {
                    if (column == 183) {
                        TimeValue timevalue = (TimeValue) actionrow.getValue(183);
                        durationText: {
                            if (timevalue.getFormat().getUnit() == DurationUnit.DAYS) {
                                double amount = timevalue.getAmount();
                                double hoursPerDay = timevalue.getFormat().getMinutesPerDay() / 60.0;
                                Period days = new Period(amount / hoursPerDay, DurationUnit.DAYS);
                                textBuffer.append(days.getText());
                                if (!strict) {
                                    break durationText;
                                }
                            }
                            if (obj instanceof Period) {
                                textBuffer.append(((Period) obj).getText());
                                if (!strict) {
                                    break durationText;
                                }
                            }
                            if (obj instanceof String) {
                                textBuffer.append(obj);
                            }
                        }
                        if (!strict) {
                            setText(textBuffer.toString());
                            return this;
                        }
                    }
                    if (obj instanceof String) {
                        textBuffer.append(obj);
                        if (!strict) {
                            setText(textBuffer.toString());
                            return this;
                        }
                    }
                    textBuffer.append(((Period) obj).getText());
                    if (column == 4 && actionrow.getValue(61).equals(Boolean.TRUE)) {
                        textBuffer.append("");
                    }
                    setText(textBuffer.toString());
                    return this;
                }
                default:
                    switch (column) {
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
                            setBorder(BorderFactory.createEmptyBorder(0, level * 10, 0, 0));
                            return this;
                        }
                        case 6: {
                            String s = (String) model.getValue(row, column);
                            if (s != null && s.length() > 0) {
                                setToolTipText(s.trim());
                            }
                            return this;
                        }
                        case 9:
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
                            Double value = (Double) obj;
                            if (null != value && !value.isNaN()) {
                                String pattern = strings[10];
                                setText(new DecimalTextFormatter(pattern, '.', ',').format(value));
                            }
                            return this;
                        }
                        case 139:
                            setText((String) model.getValue(row, column));
                            return this;
                        case 184: {
                            String s = (String) obj;
                            if (s != null && s.length() > 0) {
                                setFont(LicenseChecker.getFont());
                                setToolTipText(s.trim());
                            }
                            return this;
                        }
                        case 185:
                        case 186:
                        case 187:
                            setForeground(Color.BLUE);
                            return this;
                        case 190: {
                            boolean completed = false;
                            Object percent = actionrow.getValue(5);
                            if (percent != null && percent instanceof Integer
                                    && ((Integer) percent).intValue() == 100) {
                                completed = true;
                            }
                            String changedBy = (String) model.getValue(row, 25);
                            Date changedOn = (Date) model.getValue(row, 24);
                            String notes = (String) model.getValue(row, 184);
                            String link = (String) model.getValue(row, 185);
                            if (null == link || link.length() < 1) {
                                link = (String) model.getValue(row, 186);
                            }
                            Annotation annotation = AnnotationsUtils.getAnnotation(actionrow.getSource().getUniqueID());
                            if (!completed && (null == changedBy || null == changedOn)
                                    && (null == notes || notes.length() <= 0) && (null == link || link.length() <= 0)
                                    && actionrow.getLocked() != Boolean.TRUE && null == annotation) {
                                return this;
                            }
                            // one icon per indicator, with a combined tooltip
                            JPanel jpanel = new JPanel();
                            jpanel.setLayout(new BoxLayout(jpanel, 0));
                            jpanel.setBackground(getBackground());
                            StringBuffer stringbuffer = new StringBuffer();
                            if (completed) {
                                jpanel.add(flagLabel);
                                String finishText = "";
                                Object finish = model.getValue(row, 3);
                                if (finish instanceof Date) {
                                    finishText = DateFormats.formatDate((Date) finish);
                                }
                                stringbuffer.append(Localizer.getString(strings[8])).append(" ").append(finishText).append("");
                            }
                            if (null != changedBy && null != changedOn) {
                                jpanel.add(dateLabel);
                                appendTrimmed(stringbuffer,
                                        new StringBuilder().append(Localizer.getString(strings[9])).append(" ").append("")
                                                .append(changedBy).append("").append(" ")
                                                .append(Localizer.getString(strings[1])).append(" ")
                                                .append(DateFormats.formatDate(changedOn)).append("").toString());
                            }
                            if (null != notes && notes.length() > 0) {
                                jpanel.add(commentLabel);
                                int maxLength = 200;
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
                                appendTrimmed(stringbuffer, comment.toString());
                            }
                            if (null != link && link.length() > 0) {
                                jpanel.add(linkLabel);
                                appendTrimmed(stringbuffer, Localizer.getString(strings[0]) + strings[3] + link);
                            }
                            if (actionrow.getLocked() == Boolean.TRUE) {
                                jpanel.add(lockLabel);
                                appendTrimmed(stringbuffer,
                                        new StringBuilder().append(Localizer.getString(strings[5])).append(" ").append("")
                                                .append(actionrow.getLockedBy()).append("").toString());
                            }
                            if (null != annotation) {
                                appendTrimmed(stringbuffer, Localizer.getString(strings[11]) + strings[3]
                                        + (annotation.getText() != null ? annotation.getText() : ""));
                                jpanel.add(new JLabel(AnnotationDialog.getIcon(annotation.getType())));
                            }
                            jpanel.setToolTipText(stringbuffer.toString());
                            jpanel.setBorder(BorderFactory.createEmptyBorder());
                            return jpanel;
                        }
                        default: {
                            String className = null;
                            if (obj != null && obj.getClass() != null) {
                                className = obj.getClass().getName();
                            }
                            if (obj instanceof Date) {
                                setText(DateFormats.formatDate((Date) obj));
                            }
                            return this;
                        }
                    }
            }
        }
        setText("");
        return this;
    }

    private void appendTrimmed(StringBuffer buffer, String s1) {
        if (buffer.length() > 0)
            buffer.append(strings[12]);
        buffer.append(s1.trim());
    }

    private Font findFont(String fontname, int style, int size) {
        boolean flag = Bootstrap.strictMode;
        size += 3;
        Iterator<Font> iterator = fontCache.iterator();
        Font font;
        while (true) {
            if (iterator.hasNext()) {
                Font font1 = iterator.next();
                font = font1;
                if (flag) {
                    break;
                }
                if (font.getName().equals(fontname) && font1.getStyle() == style
                        && font1.getSize() == size) {
                    return font1;
                }
                if (!flag) {
                    continue;
                }
            }
            font = new Font(fontname, style, size);
            break;
        }
        Font font1 = font;
        fontCache.add(font1);
        return font1;
    }

    private int styleFlags(boolean flag, boolean flag1) {
        int i = 0;
        if (flag)
            i |= 2;
        if (flag1)
            i |= 1;
        return i;
    }
}
