/*
 * Looks up localized text in one resource bundle, named by strings[6]. Values are recoded when the
 * bundle's resolved locale equals LocaleConstants.RECODED_LOCALE. A missing bundle or key shows an
 * error dialog and ends the program, except through localize, which falls back to the key. Several
 * aliases forward to get. Small helpers give yes/no text, an affirmative check, an array search
 * and a quarter-and-year label, and the public mode field changes how indexOf and formatLabel
 * behave.
 */
package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Localized strings
 */
public class Localizer {
    /**
     * A shared, mutable list that holds three entries once the class is initialized.
     */
    public static Vector<String> dateSeparators = new Vector<String>();
    static {
        dateSeparators.add("");
        dateSeparators.add("");
        dateSeparators.add("");
    }
    /**
     * Read once, at class initialization, from a system property, with a default when the property
     * is absent.
     */
    public static final String pathSeparator = System.getProperties().getProperty(Localizer.decodeChars(Localizer.prepareChars("")), "");
    /**
     * Zero gives the normal behavior of indexOf and formatLabel; any other value changes both.
     */
    public static int mode;
    public static int counter;

    public static String textFor(Boolean flag) {
            // Unboxing a null flag throws NullPointerException.
            return flag ? Localizer.get(strings[5]) : Localizer.get(strings[4]);
        }

    public static boolean isAffirmative(String answer) {
        // The answer is matched, ignoring case, against the localized strings[5] and against
        // strings[11] used directly; a null answer throws NullPointerException.
        String lowCase = answer.toLowerCase();
        return lowCase.equals(Localizer.get(strings[5]).toLowerCase()) || lowCase.equals(strings[11].toLowerCase());
    }

    public static String get(String key) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[6]);
            String result = bundle.getString(key);
            if (null == result) {
                return "";
            }
            Locale locale = bundle.getLocale();
            if (locale.equals(LocaleConstants.RECODED_LOCALE)) {
                try {
                    // Turns the value into bytes in the platform default charset and decodes them
                    // with the charset named by strings[9]; if that charset is unsupported, the
                    // language is reported and the value stays as read.
                    result = new String(result.getBytes(), strings[9]);
                } catch (UnsupportedEncodingException e) {
                    ErrorReporter.report(strings[10] + locale.getLanguage());
                }
            }
            return result;
        } catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null,
                    strings[7] + e.getMessage(),
                            strings[8], JOptionPane.ERROR_MESSAGE);
            // Exits with status 0 after the error dialog; the return only satisfies the compiler.
            System.exit(0);
            return "";
        }
    }

    // The callers use these names for the same lookup
    public static String getString(String key) { return get(key); }
    public static String translate(String key) { return get(key); }
    public static String text(String key) { return get(key); }
    public static String getLabel(String key) { return get(key); }
    public static String resolve(String key) { return get(key); }
    public static String quarterLabel(int quarter, int year) { return formatLabel(quarter, year); }

    // SettingsDialog's keys are not in the bundle: a missing key gives the key itself instead of ending the program
    public static String localize(String key) {
        try {
            ResourceBundle.getBundle(strings[6]).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
        return get(key);
    }

    /**
     * Compares the locale the bundle actually resolved to, not the JVM default locale.
     */
    public static boolean isDefaultLocale() {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(strings[6]);
            Locale locale = bundle.getLocale();
            return locale.equals(LocaleConstants.DEFAULT_LOCALE);
        } catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null,
                    strings[7] + e.getMessage(),
                            strings[8], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return true;
        }
    }

    /**
     * A null array or value gives -1. In mode 0 it returns the index of the first equal element,
     * or -1. In any other mode only the first element is tested, giving 1 if equal and 0 if not,
     * and an empty array gives -1. For {"a", "b"} and "b", mode 0 returns 1 and mode 1 returns 0.
     * A null element throws NullPointerException.
     */
    public static int indexOf(String[] array, String value) {
        if (null == array || null == value) {
            return -1;
        }
        final int j = mode;
        for (int i = 0; i < array.length; i++) {
            boolean matches = array[i].equals(value);
            if (0 != j) {
                return matches ? 1 : 0;
            }
            if (matches) {
                return i;
            }
            if (0 != j) {
                break;
            }
        }
        return -1;
    }

    /**
     * Quarters 1, 2 and 3 use keys strings[3], strings[1] and strings[0]; any other quarter uses
     * strings[2]. The year follows after a space, so quarter 2 and year 5 give the strings[1]
     * label followed by " 5". In a nonzero mode each case falls through to the default, so every
     * quarter gets the strings[2] label.
     */
    public static String formatLabel(int quarter, int year) {
        final int i = mode;
        String result;
        switch (quarter) {
            case 1:
                result = Localizer.get(strings[3]);
                if (0 == i) {
                    break;
                }
            case 2:
                result = Localizer.get(strings[1]);
                if (0 == i) {
                    break;
                }
            case 3:
                result = Localizer.get(strings[0]);
                if (0 == i) {
                    break;
                }
            default:
                result = Localizer.get(strings[2]);
        }
        return result + " " + Integer.toString(year);
    }

    /**
     * Slots 0 to 5 are bundle keys, 6 is the bundle name, 7 and 8 are the error message prefix and
     * dialog title, 9 is a charset name, 10 is a report prefix, and 11 is an extra affirmative
     * word.
     */
    private static final String[] strings = new String[] {
		/* 0 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 1 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 2 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 3 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 4 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 5 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 6 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 7 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 8 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 9 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 10 */Localizer.decodeChars(Localizer.prepareChars("")),
		/* 11 */Localizer.decodeChars(Localizer.prepareChars("")) };

    /**
     * Same scheme as the dialog's helper, but a one-character string is XORed with 0x3d before
     * decoding.
     */
    private static char[] prepareChars(String source) {
        final char[] chars = source.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) {
                return chars;
            }
            chars[0] ^= 0x3d;
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a five-character key
    private static String decodeChars(final char[] source) {
        // Keys cycle every five positions: 52, 36, 11, 58, 61. Position 6 uses 6 % 5 = 1, so it is
        // XORed with 36.
        for (int k = 0; k < source.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 61;
                    break;
            }
            source[k] = (char) (source[k] ^ key);
        }
        return new String(source).intern();
	}
}
