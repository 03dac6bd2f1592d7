package com.brabeza.ui;

import java.util.Locale;

/**
 * The locales that LicenseChecker and Localizer tell apart: the languages of the help folders (and of
 * the locale file read at start), the locales that need their own font families, the locale whose
 * messages are stored in another encoding, and the locale of the base messages bundle.
 */
public class LocaleConstants {
    // the locale file names the default language; its help is the default one
    public static final Locale FILE_LOCALE = Locale.ENGLISH;

    public static final Locale HELP_LOCALE = Locale.GERMAN;
    public static final Locale HELP_LOCALE_ALT = Locale.GERMANY;
    public static final Locale HELP_LOCALE_REGIONAL = new Locale("de", "AT");
    public static final Locale SECOND_HELP_LOCALE = Locale.FRENCH;
    public static final Locale SECOND_HELP_LOCALE_ALT = Locale.FRANCE;
    public static final Locale THIRD_HELP_LOCALE = new Locale("es");

    public static final Locale FIRST_FONT_LOCALE = Locale.JAPANESE;
    public static final Locale FIRST_FONT_LOCALE_ALT = Locale.JAPAN;
    public static final Locale SECOND_FONT_LOCALE = Locale.CHINESE;
    public static final Locale SECOND_FONT_LOCALE_ALT = Locale.SIMPLIFIED_CHINESE;
    public static final Locale SECOND_FONT_LOCALE_REGIONAL = new Locale("zh", "SG");
    public static final Locale THIRD_FONT_LOCALE = Locale.KOREAN;
    public static final Locale THIRD_FONT_LOCALE_ALT = Locale.KOREA;
    public static final Locale FOURTH_FONT_LOCALE = Locale.TRADITIONAL_CHINESE;
    public static final Locale FOURTH_FONT_LOCALE_ALT = new Locale("zh", "HK");

    public static final Locale RECODED_LOCALE = new Locale("ru");

    // the base bundle (the one without a locale suffix) holds the default texts
    public static final Locale DEFAULT_LOCALE = Locale.ROOT;
}
