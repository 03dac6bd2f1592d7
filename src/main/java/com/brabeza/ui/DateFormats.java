package com.brabeza.ui;

import com.brabeza.DateOrder;
import com.brabeza.DatePattern;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 Holds the date and time patterns offered to the user. Each pattern
 is kept under its {@code DatePattern} value together with an
 alternate form, and the date order picks one of the two. Patterns
 that contain the date separator are rebuilt from the separator
 preference by {@link #reloadFormats()}.
*/
public class DateFormats {

  // Pattern parts the patterns below are built from.
  private static final String[] patternParts = {
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
    decodeChars(toXorChars("")),
  };

  private static HashMap<Integer, TextEntry> formatTable = new HashMap<Integer, TextEntry>();

  private static String separator = Preferences.dateSeparator().getString();

  public static final int KEY_DMY_HM = DatePattern.DD_MM_YY_HH_MM.getValue();
  public static String patternDMYHM = patternParts[6] + separator + patternParts[8] + separator + patternParts[4];
  public static String patternDMYHMAlt = patternParts[8] + separator + patternParts[6] + separator + patternParts[4];

  public static final int KEY_DMY = DatePattern.DD_MM_YY.getValue();
  public static String patternDMY = patternParts[6] + separator + patternParts[8] + separator + patternParts[7];
  public static String patternDMYAlt = patternParts[8] + separator + patternParts[6] + separator + patternParts[7];

  public static final int KEY_DMMMMM_YYYY_HM = DatePattern.DD_MMMMM_YYYY_HH_MM.getValue();
  public static String patternDMMMMMYYYYHM = decodeChars(toXorChars(""));
  public static String patternDMMMMMYYYYHMAlt = decodeChars(toXorChars(""));

  public static final int KEY_DMMMMM_YYYY = DatePattern.DD_MMMMM_YYYY.getValue();
  public static String patternDMMMMMYYYY = decodeChars(toXorChars(""));
  public static String patternDMMMMMYYYYAlt = decodeChars(toXorChars(""));

  public static final int KEY_DMMM_HM = DatePattern.DD_MMM_HH_MM.getValue();
  public static String patternDMMMHM = decodeChars(toXorChars(""));
  public static String patternDMMMHMAlt = decodeChars(toXorChars(""));

  public static final int KEY_DMMM_YY = DatePattern.DD_MMM_YY.getValue();
  public static String patternDMMMYY = decodeChars(toXorChars(""));
  public static String patternDMMMYYAlt = decodeChars(toXorChars(""));

  public static final int KEY_DMMMMM = DatePattern.DD_MMMMM.getValue();
  public static String patternDMMMMM = decodeChars(toXorChars(""));
  public static String patternDMMMMMAlt = decodeChars(toXorChars(""));

  public static final int KEY_DMMM = DatePattern.DD_MMM.getValue();
  public static String patternDMMM = decodeChars(toXorChars(""));
  public static String patternDMMMAlt = decodeChars(toXorChars(""));

  public static final int KEY_EEE_DMY_HM = DatePattern.EEE_DD_MM_YY_HH_MM.getValue();
  public static String patternEEEDMYHM = patternParts[5] + separator + patternParts[8] + separator + patternParts[4];
  public static String patternEEEDMYHMAlt = patternParts[3] + separator + patternParts[6] + separator + patternParts[4];

  public static final int KEY_EEE_DMY = DatePattern.EEE_DD_MM_YY.getValue();
  public static String patternEEEDMY = patternParts[5] + separator + patternParts[8] + separator + patternParts[7];
  public static String patternEEEDMYAlt = patternParts[3] + separator + patternParts[6] + separator + patternParts[7];

  public static final int KEY_EEE_DMMM_YY = DatePattern.EEE_DD_MMM_YY.getValue();
  public static String patternEEEDMMMYY = decodeChars(toXorChars(""));
  public static String patternEEEDMMMYYAlt = decodeChars(toXorChars(""));

  public static final int KEY_EEE_HM = DatePattern.EEE_HH_MM.getValue();
  public static String patternEEEHM = decodeChars(toXorChars(""));

  public static final int KEY_DM = DatePattern.DD_MM.getValue();
  public static String patternDM = patternParts[6] + separator + patternParts[8];
  public static String patternDMAlt = patternParts[8] + separator + patternParts[6];

  public static final int KEY_D = DatePattern.DD.getValue();
  public static String patternD = patternParts[6];

  public static final int KEY_HM = DatePattern.HH_MM.getValue();
  public static String patternHM = decodeChars(toXorChars(""));

  public static final int KEY_EEE_DMMM = DatePattern.EEE_DD_MMM.getValue();
  public static String patternEEEDMMM = decodeChars(toXorChars(""));
  public static String patternEEEDMMMAlt = decodeChars(toXorChars(""));

  public static final int KEY_EEE_DM = DatePattern.EEE_DD_MM.getValue();
  public static String patternEEEDM = patternParts[5] + separator + patternParts[8];
  public static String patternEEEDMAlt = patternParts[3] + separator + patternParts[6];

  public static final int KEY_EEE_D = DatePattern.EEE_DD.getValue();
  public static String patternEEED = patternParts[5];

  public static final int KEY_DMYYYY = DatePattern.DD_MM_YYYY.getValue();
  public static String patternDMYYYY = patternParts[6] + separator + patternParts[8] + separator + patternParts[9];
  public static String patternDMYYYYAlt = patternParts[8] + separator + patternParts[6] + separator + patternParts[9];

  public static final int KEY_YMD = DatePattern.YYYY_MM_DD.getValue();
  public static String patternYMD = patternParts[9] + separator + patternParts[8] + separator + patternParts[6];

  private static final int defaultKey = KEY_DMY;

  // *************************************************************************
  // Static block: Builds a map of all common date time formats.
  // *************************************************************************
  static {
    formatTable.put(KEY_DMY_HM, new TextEntry(patternDMYHM,
        patternDMYHMAlt, KEY_DMY_HM));
    formatTable.put(KEY_DMY, new TextEntry(patternDMY, patternDMYAlt,
        KEY_DMY));
    formatTable.put(KEY_DMMMMM_YYYY_HM, new TextEntry(patternDMMMMMYYYYHM,
        patternDMMMMMYYYYHMAlt, KEY_DMMMMM_YYYY_HM));
    formatTable.put(KEY_DMMMMM_YYYY, new TextEntry(patternDMMMMMYYYY,
        patternDMMMMMYYYYAlt, KEY_DMMMMM_YYYY));
    formatTable.put(KEY_DMMM_HM, new TextEntry(patternDMMMHM, patternDMMMHMAlt,
        KEY_DMMM_HM));
    formatTable.put(KEY_DMMM_YY, new TextEntry(patternDMMMYY,
        patternDMMMYYAlt, KEY_DMMM_YY));
    formatTable.put(KEY_DMMMMM, new TextEntry(patternDMMMMM,
        patternDMMMMMAlt, KEY_DMMMMM));
    formatTable.put(KEY_DMMM, new TextEntry(patternDMMM, patternDMMMAlt,
        KEY_DMMM));
    formatTable.put(KEY_EEE_DMY_HM, new TextEntry(patternEEEDMYHM,
        patternEEEDMYHMAlt, KEY_EEE_DMY_HM));
    formatTable.put(KEY_EEE_DMY, new TextEntry(patternEEEDMY,
        patternEEEDMYAlt, KEY_EEE_DMY));
    formatTable.put(KEY_EEE_DMMM_YY, new TextEntry(patternEEEDMMMYY,
        patternEEEDMMMYYAlt, KEY_EEE_DMMM_YY));
    formatTable.put(KEY_EEE_HM, new TextEntry(patternEEEHM, patternEEEHM,
        KEY_EEE_HM));
    formatTable.put(KEY_DM, new TextEntry(patternDM, patternDMAlt, KEY_DM));
    formatTable.put(KEY_D, new TextEntry(patternD, patternD, KEY_D));
    formatTable.put(KEY_HM, new TextEntry(patternHM, patternHM, KEY_HM));
    formatTable.put(KEY_EEE_DMMM, new TextEntry(patternEEEDMMM,
        patternEEEDMMMAlt, KEY_EEE_DMMM));
    formatTable.put(KEY_EEE_DM, new TextEntry(patternEEEDM, patternEEEDMAlt,
        KEY_EEE_DM));
    formatTable.put(KEY_EEE_D, new TextEntry(patternEEED, patternEEED, KEY_EEE_D));
    formatTable.put(KEY_DMYYYY, new TextEntry(patternDMYYYY,
        patternDMYYYYAlt, KEY_DMYYYY));
    formatTable.put(KEY_YMD, new TextEntry(patternYMD, patternYMD, KEY_YMD));
  }

  /**
   Rebuilds the patterns that contain the date separator from the
   current separator preference and stores them again under their keys.
  */
  static void reloadFormats() {
    boolean flag = ControlFlags.state;
    separator = Preferences.dateSeparator().getString();
    patternDMYHM = patternParts[6] + separator + patternParts[8] + separator + patternParts[4];
    patternDMYHMAlt = patternParts[8] + separator + patternParts[6] + separator + patternParts[4];
    formatTable.put(KEY_DMY_HM, new TextEntry(patternDMYHM, patternDMYHMAlt,
        KEY_DMY_HM));

    patternDMY = patternParts[6] + separator + patternParts[8] + separator + patternParts[7];
    patternDMYAlt = patternParts[8] + separator + patternParts[6] + separator + patternParts[7];
    formatTable.put(KEY_DMY, new TextEntry(patternDMY, patternDMYAlt, KEY_DMY));

    patternEEEDMYHM = patternParts[5] + separator + patternParts[8] + separator + patternParts[4];
    patternEEEDMYHMAlt = patternParts[3] + separator + patternParts[6] + separator +
        patternParts[4];
    formatTable.put(KEY_EEE_DMY_HM, new TextEntry(patternEEEDMYHM,
        patternEEEDMYHMAlt, KEY_EEE_DMY_HM));

    patternEEEDMY = patternParts[5] + separator + patternParts[8] + separator + patternParts[7];
    patternEEEDMYAlt = patternParts[3] + separator + patternParts[6] + separator + patternParts[7];
    formatTable.put(KEY_EEE_DMY, new TextEntry(patternEEEDMY,
        patternEEEDMYAlt, KEY_EEE_DMY));

    patternDM = patternParts[6] + separator + patternParts[8];
    patternDMAlt = patternParts[8] + separator + patternParts[6];
    formatTable.put(KEY_DM, new TextEntry(patternDM, patternDMAlt, KEY_DM));

    patternEEEDM = patternParts[5] + separator + patternParts[8];
    patternEEEDMAlt = patternParts[3] + separator + patternParts[6];
    formatTable.put(KEY_EEE_DM, new TextEntry(patternEEEDM, patternEEEDMAlt,
        KEY_EEE_DM));

    patternDMYYYY = patternParts[6] + separator + patternParts[8] + separator + patternParts[9];
    patternDMYYYYAlt = patternParts[8] + separator + patternParts[6] + separator + patternParts[9];
    formatTable.put(KEY_DMYYYY, new TextEntry(patternDMYYYY,
        patternDMYYYYAlt, KEY_DMYYYY));

    patternYMD = patternParts[9] + separator + patternParts[8] + separator + patternParts[6];
    formatTable.put(KEY_YMD, new TextEntry(patternYMD, patternYMD, KEY_YMD));
    // The shared state flag is inverted when the application asks for it.
    if (AppContext.flipState) {
      ControlFlags.state = !flag;
    }
  }

  /**
   Returns the pattern stored under the key for the given date order.

   @param datePatternKey the key of the pattern.
   @param dateOrder the date order that selects the pattern form.
   @return the pattern, or the short date pattern when no pattern
           is stored under the key.
   @see SimpleDateFormat
   */
  static String getPattern(int datePatternKey, String dateOrder) {
    TextEntry entry = formatTable.get(datePatternKey);
    if (null != entry) {
      return entry.patternFor(dateOrder);
    } else {
      return patternDMY;
    }
  } // getPattern

  /**
   Reloads the patterns and formats the date with each of them.

   @param date the date to format.
   @param dateOrder the date order that selects the pattern forms.
   @return the date formatted with every stored pattern.
   */
  static Vector<String> formatAll(Date date, String dateOrder) {
    boolean flag = ControlFlags.state;
    reloadFormats();
    Vector<String> formats = new Vector<String>();
    Iterator<TextEntry> it = formatTable.values().iterator();
    while (it.hasNext()) {
      if (flag) {
        return formats;
      }
      formats.add(formatEntry(date, it.next(), dateOrder));
    }
    return formats;
  } // formatAll

  /**
   Formats the date with the pattern of the entry for the date order.

   @param date the date to format.
   @param entry the entry holding the pattern.
   @param dateOrder the date order that selects the pattern form.
   @return the date formatted as a String.
   */
  private static String formatEntry(Date date, TextEntry entry, String dateOrder) {
    SimpleDateFormat sdf = new SimpleDateFormat(entry.patternFor(dateOrder));
    return sdf.format(date);
  } // formatEntry

  /**
   Returns the key of the entry whose pattern in one of the three date
   orders equals the date pattern preference, or -1 when none does.
   */
  static int currentFormatKey() {
    boolean flag = ControlFlags.state;
    String datePattern = Preferences.datePattern().getString();
    Iterator<TextEntry> it = formatTable.values().iterator();
    while (it.hasNext()) {
      TextEntry entry = it.next();
      boolean matches = datePattern.equals(entry.patternFor(patternParts[1]));
      if (flag) {
        return matches ? 1 : 0;
      }
      if (matches) {
        return entry.getKey();
      }
      if (datePattern.equals(entry.patternFor(patternParts[2]))) {
        return entry.getKey();
      }
      if (datePattern.equals(entry.patternFor(patternParts[0]))) {
        return entry.getKey();
      }
    }
    return -1;
  }

  static String defaultPattern(String dateOrder) {
    return formatTable.get(defaultKey).patternFor(dateOrder);
  } // defaultPattern

  /**
   Formats the date using the date pattern from the user's preferences.

   @param date the date to format.
   @return the date formatted as a String.
   */
 public static String formatDate(Date date) {
    String pattern = Preferences.datePattern().getString();
    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
    return sdf.format(date);
  } // formatDate

  /**
   Formats the date to a shorter DMY format.

   @param date the date to format.
   @return the date formatted as a String.
   */
  public static String formatShortDate(Date date) {
    String dateOrder = Preferences.dateOrder().getString();
    SimpleDateFormat sdf =
        new SimpleDateFormat(getPattern(KEY_DMY, dateOrder));
    return sdf.format(date);
  } // formatShortDate

  /**
   Formats the date to a day and month format.

   @param date the date to format.
   @return the date formatted as a String.
   */
  public static String formatDayMonth(Date date) {
    String dateOrder = Preferences.dateOrder().getString();
    SimpleDateFormat sdf =
        new SimpleDateFormat(getPattern(KEY_DM, dateOrder));
    return sdf.format(date);
  } // formatDayMonth

  /**
   Returns a format for the short DMY pattern in the date order
   from the user's preferences.

   @return a new date format.
   @see SimpleDateFormat
   */
  public static SimpleDateFormat getDateFormat() {
    String dateOrder = Preferences.dateOrder().getString();
    return new SimpleDateFormat(getPattern(KEY_DMY, dateOrder));
  } // getDateFormat

  /**
   Formats the date with the format from {@link #getDateFormat()}.

   @param date the date to format.
   @return the date formatted as a String.
   */
  public static String formatDefault(Date date) {
    return getDateFormat().format(date);
  } // formatDefault

  /**
   Determines the date order for the given date order setting.

   @param dateOrder the date order setting.
   @return a DateOrder instance from the three possible values.
   @see DateOrder
   */
  public static DateOrder orderFor(String dateOrder) {
    if (dateOrder.equals(patternParts[2])) {
      return DateOrder.DMY;
    } else if (dateOrder.equals(patternParts[0])) {
      return DateOrder.MDY;
    }
    return DateOrder.YMD;
  } // orderFor

  // First decoding step: a single character is masked on its own.
  private static char[] toXorChars(String orgstring) {
    char[] xorChars = orgstring.toCharArray();
    if (xorChars.length == 1) {
      xorChars[0] ^= 0x5F;
    }
    return xorChars;
  }

  // Second decoding step: every character is masked with a rotating key.
  private static String decodeChars(char[] xorChars) {
    int max = xorChars.length;
    for ( int i = 0; i < max; i++ ) {
      switch (i % 5) {
        case 0: xorChars[i] ^= 0x18;
          break;
        case 1: xorChars[i] ^= 0x49;
          break;
        case 2: xorChars[i] ^= 0x38;
          break;
        case 3: xorChars[i] ^= 0x50;
          break;
        default: xorChars[i] ^= 0x5F;
      }
    }
    String decodedString = new String(xorChars);
    return decodedString.intern();
  }
} // class DateFormats
