/*
 * Builds, once at class load, a table of date-format text pairs keyed by the integer value of each
 * DatePattern constant. Each pair holds a long and a short form. Multi-part forms are made by
 * joining masked fragments with a separator read from SettingsStore, so the separator in effect at
 * load time is fixed into every such string. The same strings are exposed as public static fields,
 * and defaultPattern looks up the DD_MM_YY entry and lets its TextEntry pick the form for a given
 * date order.
 */
package com.brabeza.ui;

import com.brabeza.DatePattern;

import java.util.HashMap;

public class DateFormatTable {
    /**
     * Filled only by the static initializer, with keys from DatePattern.getValue(); if two
     * constants returned the same value, the later put would replace the earlier entry.
     */
    private static final HashMap<Integer, TextEntry> formatTable = new HashMap<>();
    /**
     * Read once at class load, so a later change to this setting does not reach strings already
     * built here.
     */
    private static String separator;

    /**
     * Each pattern has an Id field holding its DatePattern value and either a Long and Short pair
     * or a single Text string that serves as both forms in the table.
     */
    public static final int ddMmYyHhMmId;
    /**
     * These String fields are not final, but reassigning one later does not change the TextEntry
     * already in formatTable, which keeps the reference it was given.
     */
    public static String ddMmYyHhMmLong;
    public static String ddMmYyHhMmShort;
    public static final int ddMmYyId;
    public static String ddMmYyLong;
    public static String ddMmYyShort;
    public static final int ddMmmmmYyyyHhMmId;
    public static String ddMmmmmYyyyHhMmLong;
    public static String ddMmmmmYyyyHhMmShort;
    public static final int ddMmmmmYyyyId;
    public static String ddMmmmmYyyyLong;
    public static String ddMmmmmYyyyShort;
    public static final int ddMmmHhMmId;
    public static String ddMmmHhMmLong;
    public static String ddMmmHhMmShort;
    public static final int ddMmmYyId;
    public static String ddMmmYyLong;
    public static String ddMmmYyShort;
    public static final int ddMmmmmId;
    public static String ddMmmmmLong;
    public static String ddMmmmmShort;
    public static final int ddMmmId;
    public static String ddMmmLong;
    public static String ddMmmShort;
    public static final int eeeDdMmYyHhMmId;
    public static String eeeDdMmYyHhMmLong;
    public static String eeeDdMmYyHhMmShort;
    public static final int eeeDdMmYyId;
    public static String eeeDdMmYyLong;
    public static String eeeDdMmYyShort;
    public static final int eeeDdMmmYyId;
    public static String eeeDdMmmYyLong;
    public static String eeeDdMmmYyShort;
    public static final int eeeHhMmId;
    public static String eeeHhMmText;
    public static final int ddMmId;
    public static String ddMmLong;
    public static String ddMmShort;
    public static final int ddId;
    public static String ddText;
    public static final int hhMmId;
    public static String hhMmText;
    public static final int eeeDdMmmId;
    public static String eeeDdMmmLong;
    public static String eeeDdMmmShort;
    public static final int eeeDdMmId;
    public static String eeeDdMmLong;
    public static String eeeDdMmShort;
    public static final int eeeDdId;
    public static String eeeDdText;
    public static final int ddMmYyyyId;
    public static String ddMmYyyyLong;
    public static String ddMmYyyyShort;
    public static final int yyyyMmDdId;
    public static String yyyyMmDdText;
    /**
     * Set to ddMmYyId in the static block, so defaultPattern always reads the DD_MM_YY entry.
     */
    private final static int defaultId;

    // builds the format table keyed by DatePattern value
    static {
        // This must stay ahead of every concatenation below, because each one reads separator; if
        // it ran later, those joins would insert the text "null".
        separator = SettingsStore.getSetting(unmask(toChars("")));
        ddMmYyHhMmId = DatePattern.DD_MM_YY_HH_MM.getValue();
        // Three fragments joined by two separators; each Long and Short form is built from its own
        // fragments, so the two can differ while sharing the separator.
        ddMmYyHhMmLong = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        ddMmYyHhMmShort = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        ddMmYyId = DatePattern.DD_MM_YY.getValue();
        ddMmYyLong = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        ddMmYyShort = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        ddMmmmmYyyyHhMmId = DatePattern.DD_MMMMM_YYYY_HH_MM.getValue();
        // Single-fragment forms take no separator, so they are the same whatever the setting
        // holds.
        ddMmmmmYyyyHhMmLong = unmask(toChars(""));
        ddMmmmmYyyyHhMmShort = unmask(toChars(""));
        ddMmmmmYyyyId = DatePattern.DD_MMMMM_YYYY.getValue();
        ddMmmmmYyyyLong = unmask(toChars(""));
        ddMmmmmYyyyShort = unmask(toChars(""));
        ddMmmHhMmId = DatePattern.DD_MMM_HH_MM.getValue();
        ddMmmHhMmLong = unmask(toChars(""));
        ddMmmHhMmShort = unmask(toChars(""));
        ddMmmYyId = DatePattern.DD_MMM_YY.getValue();
        ddMmmYyLong = unmask(toChars(""));
        ddMmmYyShort = unmask(toChars(""));
        ddMmmmmId = DatePattern.DD_MMMMM.getValue();
        ddMmmmmLong = unmask(toChars(""));
        ddMmmmmShort = unmask(toChars(""));
        ddMmmId = DatePattern.DD_MMM.getValue();
        ddMmmLong = unmask(toChars(""));
        ddMmmShort = unmask(toChars(""));
        eeeDdMmYyHhMmId = DatePattern.EEE_DD_MM_YY_HH_MM.getValue();
        eeeDdMmYyHhMmLong = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        eeeDdMmYyHhMmShort = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        eeeDdMmYyId = DatePattern.EEE_DD_MM_YY.getValue();
        eeeDdMmYyLong = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        eeeDdMmYyShort = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        eeeDdMmmYyId = DatePattern.EEE_DD_MMM_YY.getValue();
        eeeDdMmmYyLong = unmask(toChars(""));
        eeeDdMmmYyShort = unmask(toChars(""));
        eeeHhMmId = DatePattern.EEE_HH_MM.getValue();
        // Patterns with only a Text field get the same string for both forms when their entry is
        // stored.
        eeeHhMmText = unmask(toChars(""));
        ddMmId = DatePattern.DD_MM.getValue();
        ddMmLong = unmask(toChars("")) + separator + unmask(toChars(""));
        ddMmShort = unmask(toChars("")) + separator + unmask(toChars(""));
        ddId = DatePattern.DD.getValue();
        ddText = unmask(toChars(""));
        hhMmId = DatePattern.HH_MM.getValue();
        hhMmText = unmask(toChars(""));
        eeeDdMmmId = DatePattern.EEE_DD_MMM.getValue();
        eeeDdMmmLong = unmask(toChars(""));
        eeeDdMmmShort = unmask(toChars(""));
        eeeDdMmId = DatePattern.EEE_DD_MM.getValue();
        eeeDdMmLong = unmask(toChars("")) + separator + unmask(toChars(""));
        eeeDdMmShort = unmask(toChars("")) + separator + unmask(toChars(""));
        eeeDdId = DatePattern.EEE_DD.getValue();
        eeeDdText = unmask(toChars(""));
        ddMmYyyyId = DatePattern.DD_MM_YYYY.getValue();
        ddMmYyyyLong = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        ddMmYyyyShort = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        yyyyMmDdId = DatePattern.YYYY_MM_DD.getValue();
        yyyyMmDdText = unmask(toChars("")) + separator + unmask(toChars("")) + separator + unmask(toChars(""));
        defaultId = ddMmYyId;

        // Twenty entries, each TextEntry also carrying its own id so it matches the key it is
        // stored under.
        formatTable.put(ddMmYyHhMmId, new TextEntry(ddMmYyHhMmLong, ddMmYyHhMmShort, ddMmYyHhMmId));
        formatTable.put(ddMmYyId, new TextEntry(ddMmYyLong, ddMmYyShort, ddMmYyId));
        formatTable.put(ddMmmmmYyyyHhMmId, new TextEntry(ddMmmmmYyyyHhMmLong, ddMmmmmYyyyHhMmShort, ddMmmmmYyyyHhMmId));
        formatTable.put(ddMmmmmYyyyId, new TextEntry(ddMmmmmYyyyLong, ddMmmmmYyyyShort, ddMmmmmYyyyId));
        formatTable.put(ddMmmHhMmId, new TextEntry(ddMmmHhMmLong, ddMmmHhMmShort, ddMmmHhMmId));
        formatTable.put(ddMmmYyId, new TextEntry(ddMmmYyLong, ddMmmYyShort, ddMmmYyId));
        formatTable.put(ddMmmmmId, new TextEntry(ddMmmmmLong, ddMmmmmShort, ddMmmmmId));
        formatTable.put(ddMmmId, new TextEntry(ddMmmLong, ddMmmShort, ddMmmId));
        formatTable.put(eeeDdMmYyHhMmId, new TextEntry(eeeDdMmYyHhMmLong, eeeDdMmYyHhMmShort, eeeDdMmYyHhMmId));
        formatTable.put(eeeDdMmYyId, new TextEntry(eeeDdMmYyLong, eeeDdMmYyShort, eeeDdMmYyId));
        formatTable.put(eeeDdMmmYyId, new TextEntry(eeeDdMmmYyLong, eeeDdMmmYyShort, eeeDdMmmYyId));
        // The single text is passed as both the long and the short form.
        formatTable.put(eeeHhMmId, new TextEntry(eeeHhMmText, eeeHhMmText, eeeHhMmId));
        formatTable.put(ddMmId, new TextEntry(ddMmLong, ddMmShort, ddMmId));
        formatTable.put(ddId, new TextEntry(ddText, ddText, ddId));
        formatTable.put(hhMmId, new TextEntry(hhMmText, hhMmText, hhMmId));
        formatTable.put(eeeDdMmmId, new TextEntry(eeeDdMmmLong, eeeDdMmmShort, eeeDdMmmId));
        formatTable.put(eeeDdMmId, new TextEntry(eeeDdMmLong, eeeDdMmShort, eeeDdMmId));
        formatTable.put(eeeDdId, new TextEntry(eeeDdText, eeeDdText, eeeDdId));
        formatTable.put(ddMmYyyyId, new TextEntry(ddMmYyyyLong, ddMmYyyyShort, ddMmYyyyId));
        formatTable.put(yyyyMmDdId, new TextEntry(yyyyMmDdText, yyyyMmDdText, yyyyMmDdId));
    }   // static


    /**
     * Looks up the default entry and leaves the choice between its long and short form to
     * TextEntry.valueFor; the lookup cannot return null because the static block always stores an
     * entry under defaultId.
     */
    static String defaultPattern(String dateOrder) {
        TextEntry entry = formatTable.get(defaultId);
        return entry.valueFor(dateOrder);
    }   // defaultPattern


    // single-character entries carry an extra mask on their only character
    private static char[] toChars(String s) {
        // toCharArray gives a fresh array, so unmask can overwrite it in place without touching
        // the string passed in.
        char[] chars = s.toCharArray();
        // Empty and longer inputs skip this step and reach unmask unchanged.
        if (chars.length == 1) {
            chars[0] ^= 0x4b;
        }
        return chars;
    }   // toChars


    /**
     * XORs the array in place with a five-value key cycled by index; a one-character input, for
     * example, is XORed with 0x4b in toChars and then with 31 here at index 0. The result is
     * interned, so equal results share one instance.
     */
    private static String unmask(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 31;
                    break;
                case 1:
                    mask = 105;
                    break;
                case 2:
                    mask = 109;
                    break;
                case 3:
                    mask = 89;
                    break;
                default:
                    mask = 75;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }   // unmask


}   // DateFormatTable
