/*
 * Collects static helpers for the Swing front end: path building, readability probes, platform and
 * locale setup, font installation, a save dialog and the license check. Fixed texts come from the
 * strings table by position, so paths and property keys are built from AppContext.getLastMessage()
 * plus one entry. initialize() sets the look and feel, default locale and font scale and fills
 * supportedLocales before getLocaleSuffixedPath, isSupportedLocale or setupFonts rely on them.
 * loadSettings, called through SettingsListener, refreshes the excludedCodes and flagSet that
 * isNotExcluded and hasFlag read. Many methods take different routes when Localizer.mode is zero
 * and when it is not.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.DocumentException;
import com.brabeza.Item;

/**
 * loadSettings is the only instance member; every field it writes is static, so the state is
 * shared by all instances.
 */
public class LicenseChecker implements SettingsListener {
	public final static Color lightGray = Color.lightGray;
	public static final Color blue = Color.blue;

	/**
	 * Set by setupFonts and read by getFont; it stays null until setupFonts has run.
	 */
	private static Font font = null;
	/**
	 * Multiplier used by scale(); initialize raises it to 1.2 in some cases, and isLargeScale
	 * reports any value above 1.
	 */
	private static float fontScale = 1.0F;
	/**
	 * Built once at class load from its own decoded literal plus the path separator;
	 * getLocaleSuffixedPath places it between the property path and the language segment.
	 */
	private static final String basePath = decodeString(xorChars("")) + Localizer.pathSeparator;
	/**
	 * Filled by initialize with six locales; a second initialize call adds them again, which the
	 * contains() test in isSupportedLocale tolerates.
	 */
	private static Vector<Locale> supportedLocales = new Vector<Locale>();
	/**
	 * Replaced wholesale by loadSettings; isNotExcluded looks codes up in it.
	 */
	private static ArrayList<Integer> excludedCodes = new ArrayList<Integer>();
	private static boolean flagSet = false;
	private static boolean enabled = false;
	/**
	 * Decoded once at class load; methods address entries by fixed index, up to 94, so reordering
	 * or removing an entry shifts the meaning of every later index.
	 */
	private final static String[] strings = {
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
			decodeString(xorChars("")), decodeString(xorChars("")) };

	public static float getFontScale() {
		return fontScale;
	}

	/**
	 * Called only from initialize within this class.
	 */
	protected static void setFontScale(float fontScale) {
		LicenseChecker.fontScale = fontScale;
	}

	/**
	 * At the default scale scale(10) gives 10, and after initialize sets 1.2 it gives 12, which is
	 * what defaultVerticalGap passes on.
	 */
	public static float scale(float value) {
		return value * fontScale;
	}

	/**
	 * Cuts at the last separator: if the separator is "/", "a/b/c" gives "a/b", or "a/b/" when
	 * dirSep is true. With no separator lastIndexOf returns -1 and substring throws, so the catch
	 * returns an empty string; a null path ends the same way.
	 */
	public static String parentPath(String path, boolean dirSep) {
		try {
			int pos = path.lastIndexOf(Localizer.pathSeparator);
			return path.substring(0, pos) + (dirSep ? Localizer.pathSeparator : "");
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Returns an empty string when the path holds no separator; otherwise it starts from the text
	 * after the last separator.
	 */
	public static String baseName(String path) {
		String fname = "";
		int pos = path.lastIndexOf(Localizer.pathSeparator);
		if (pos > -1) {
			fname = path.substring(pos + 1, path.length());
			while (fname.endsWith("")) {
				fname = fname.substring(0, fname.length() - 1);
				if (Localizer.mode != 0)
					break;
			}
		}
		return fname;
	}

	/**
	 * The button's text doubles as its action command, so one listener shared by several buttons
	 * can tell them apart through getActionCommand().
	 */
	public static JButton createButton(String name, ActionListener listener) {
		JButton button = new JButton(name);
		button.setActionCommand(name);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * The horizontal default is a fixed 5 pixels, while the vertical default follows the font
	 * scale.
	 */
	public static Component defaultHorizontalGap() {
		return horizontalGap(5);
	}

	public static Component horizontalGap(int width) {
		return Box.createRigidArea(new Dimension(width, 0));
	}

	public static Component defaultVerticalGap() {
		return verticalGap((int) LicenseChecker.scale(10));
	}

	public static Component verticalGap(int height) {
		return Box.createRigidArea(new Dimension(0, height));
	}

	/**
	 * Each path getter appends one table entry to AppContext.getLastMessage() or to another
	 * getter's result, so getDataFilePath is that prefix plus strings[38] plus strings[11].
	 */
	public static String getDataPath() {
		return AppContext.getLastMessage() + strings[38];
	}

	public static String getHomePath() {
		return AppContext.getLastMessage() + strings[23];
	}

	public static String getDataFilePath() {
		return getDataPath() + strings[11];
	}

	public static String getBasePath() {
		return AppContext.getLastMessage() + strings[4];
	}

	/**
	 * Picks the language segment from the default locale: strings[37] unless the locale falls in
	 * one of three LocaleConstants groups, tested in that order. When Localizer.mode is zero, a
	 * match in the first or second group sets found and skips later groups; otherwise found stays
	 * false and a later matching group overrides lang.
	 */
	public static String getLocaleSuffixedPath() {
		boolean flag = Localizer.mode != 0;
		String property = System.getProperties().getProperty(strings[34], "");
		String lang = strings[37];
		Locale l = Locale.getDefault();
		boolean found = false;
		if (l.equals(LocaleConstants.HELP_LOCALE) || l.equals(LocaleConstants.HELP_LOCALE_ALT)
				|| l.equals(LocaleConstants.HELP_LOCALE_REGIONAL)) {
			lang = strings[36];
			found = !flag;
		}
		if (!found && (l.equals(LocaleConstants.SECOND_HELP_LOCALE) || l.equals(LocaleConstants.SECOND_HELP_LOCALE_ALT))) {
			lang = strings[31];
			found = !flag;
		}
		if (!found && l.equals(LocaleConstants.THIRD_HELP_LOCALE)) {
			lang = strings[33];
		}
		// A separator is added only when the property value has no trailing one, so a value that
		// ends in the separator is not doubled; an empty property also gets one.
		String sep = "";
		if (!property.endsWith(Localizer.pathSeparator))
			sep = Localizer.pathSeparator;
		// The result joins strings[35], the property path, basePath, lang and strings[32], with a
		// separator after each of the last two.
		return strings[35] + property + sep + LicenseChecker.basePath + lang + Localizer.pathSeparator + strings[32] + Localizer.pathSeparator;
	}


	/**
	 * Prefers the file under the preference directory and returns it when it exists. Otherwise it
	 * returns the path built from property strings[30] even when that file is missing; a missing
	 * file logs a warning, and with nonzero mode the info message follows it as well.
	 */
	public static String getStoredFilePath() {
        PreferenceLocation pref = new PreferenceLocation(Preferences.getRootKey(), Preferences.getNodeKey());
        String dir = pref.getDirectory() + File.separator + strings[28];
		File fromHome = new File(dir);
		if (fromHome.exists()) {
			ErrorReporter.info(strings[27]);
			return fromHome.getPath();
		}
		String HOMEDIR = System.getProperties().getProperty(strings[30], "") + File.separator + strings[26] + File.separator + strings[28];
		File fromUser = new File(HOMEDIR);
		if (!fromUser.exists()) {
			ErrorReporter.warning(strings[29] + HOMEDIR);
			if (Localizer.mode == 0)
				return HOMEDIR;
		}
		ErrorReporter.info(strings[25]);
		return HOMEDIR;
	}

	public static String getSettingsPath() {
		return getHomePath() + strings[24];
	}

	public static String getLicensePath() {
		return getHomePath() + strings[10];
	}

	public static String getCachePath() {
		return getHomePath() + strings[7];
	}

	public static String getIndexPath() {
		return getHomePath() + strings[12];
	}

	/**
	 * Opening and at once closing a FileReader is the probe: any exception, such as a missing file
	 * or a directory, counts as unreadable.
	 */
	public static boolean canReadSettings() {
		try {
			new FileReader(getSettingsPath()).close();
			return true;
		} catch (Exception exception) {
		}
		return false;
	}

	public static boolean canReadIndex() {
		try {
			new FileReader(getIndexPath()).close();
			return true;
		} catch (Exception exception) {
		}
		return false;
	}

	public static boolean canReadLicense() {
		try {
			new FileReader(getLicensePath()).close();
			return true;
		} catch (Exception exception) {
		}
		return false;
	}

	public static boolean canReadCache() {
		try {
			new FileReader(getCachePath()).close();
			return true;
		} catch (Exception exception) {
		}
		return false;
	}

	/**
	 * The int is boxed to Integer, so contains compares by value, not by list position.
	 */
	public static boolean isNotExcluded(int code) {
		return excludedCodes.contains(code) == false;
	}

	public static boolean hasFlag() {
		return flagSet == true;
	}

	/**
	 * Both fields are reset before copying, so a null userData leaves no codes excluded and the
	 * flag cleared; with non-null data the list held is whatever getExcludedCodes returns.
	 */
	@Override
	public void loadSettings(Item userData) {
		excludedCodes.clear();
		flagSet = false;
		if (userData != null) {
			excludedCodes = userData.getExcludedCodes();
			flagSet = userData.isFlagSet();
		}
	}

	/**
	 * Starts in the last directory recorded in Preferences when one is set, and records the chosen
	 * file there before saving. Only when Localizer.mode is zero does it add a missing extension
	 * and save the current document; nothing is saved without a document, and a DocumentException
	 * is logged with strings[0] rather than thrown.
	 */
	public static void saveFileDialog() {
		JFileChooser fc = new JFileChooser();
        BaseItem filt = new DescriptionItem();
        String cur = Preferences.getRecent().getLastDirectory();
		if (cur != null && cur.length() > 0)
			fc.setCurrentDirectory(new File(cur));
		fc.setFileFilter(filt);
		if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String result = fc.getSelectedFile().getAbsolutePath();
			Preferences.getRecent().setLastFile(fc.getSelectedFile().getPath());
			if (Localizer.mode == 0) {
				// The extension is added only when hasExtension reports none, so a name that
				// already carries it is kept as chosen.
				if (filt.hasExtension(result) == false)
					result += filt.getExtension();
				if (AppContext.getDocument() != null) {
					AppContext.showBusyCursor();
					try {
						AppContext.showBusyCursor();
						AppContext.getDocument().save(result);
						ErrorReporter.notice(Localizer.getString(strings[1]) + result);
					} catch (DocumentException e) {
						ErrorReporter.log(30, Localizer.getString(strings[0]));
					}
					AppContext.setWaitCursor(true);
				}
			}
		}
	}

	/**
	 * With Localizer.mode zero, each space becomes strings[39] and other chars are copied, so "a
	 * b" turns into "a", strings[39] and "b". With nonzero mode the first loop pass returns raw
	 * unchanged; an empty raw yields an empty string in both modes.
	 */
	public static String encodeSpaces(String raw) {
		boolean efl = Localizer.mode != 0;
		StringBuffer myRead = new StringBuffer();
		for (int y = 0; y < raw.length(); y++) {
			if (efl)
				return raw;
			char currentChar = raw.charAt(y);
			if (currentChar == ' ') {
				myRead.append(strings[39]);
				if (efl)
					myRead.append(currentChar);
			} else
				myRead.append(currentChar);
			if (efl)
				break;
		}
		return myRead.toString();
	}

	/**
	 * Picks a handler from the platform PlatformInfo reports. With Localizer.mode zero it returns
	 * straight after its platform's handler; with nonzero mode the cases fall through, so a Linux
	 * or Unix call also runs the Mac and Windows handlers and returns the last result. A platform
	 * outside the listed cases leaves result false.
	 */
	public static boolean verifyPair(String uid, String tmpKey) {
		boolean efl = Localizer.mode != 0;
		boolean result = false;
        PlatformInfo plat = new PlatformInfo();
		switch (plat.getPlatform()) {
		case Linux:
		case Unix:
			result = new LinkOpener().openLink(uid, tmpKey);
			if (!efl)
				return result;
		case Mac:
			result = new MethodInvoker().invoke(uid);
			if (!efl)
				return result;
		case WindowsVista:
		case Windows:
			result = new ExternalOpener().openPath(uid);
		}
		return result;
	}

	public static boolean isValid(String uid) {
		return validateWithFallback(uid, "");
	}

	/**
	 * Tries uid as given, then with strings[3] in front; message code 20 is shown only after both
	 * attempts fail.
	 */
	public static boolean validateWithFallback(String uid, String tmpKey) {
		boolean result = verifyPair(uid, tmpKey);
		if (result == false)
            result = verifyPair(strings[3] + uid, tmpKey);
		if (result == false)
			ErrorReporter.message(20, strings[2]);
		return result;
	}

	/**
	 * Runs the checks in order: eval time, stored file readable, key matches newLicense, key
	 * expired, key limited. With Localizer.mode zero each failed check returns at once with
	 * LicenseDialog.show for that check's code, or false when showLicenseDialog is false. A
	 * matching, unexpired, unlimited key returns true with no dialog.
	 */
	static boolean checkLicense(boolean evalTime, int newLicense, boolean showLicenseDialog) {
		boolean efl = Localizer.mode != 0;
        int should;
		if (evalTime) {
			should = 4;
			if (!efl) return showLicenseDialog && LicenseDialog.show(should);
		}
		if (ReportFormatter.isReadable(LicenseChecker.getStoredFilePath()) == false) {
			should = 1;
			if (!efl) return showLicenseDialog && LicenseDialog.show(should);
		}
		// Stays empty if reading fails, so the match test below sees an empty key.
		String tmpKey = "";
		try {
			tmpKey = ReportFormatter.read(LicenseChecker.getStoredFilePath());
		} catch (Exception exception) {
		}

		if (ReportFormatter.matches(tmpKey, newLicense)) {
			if (ReportFormatter.isExpired(tmpKey)) {
				should = 3;
				if (!efl) return showLicenseDialog && LicenseDialog.show(should);
			}
			if (ReportFormatter.isLimited(tmpKey) == false) {
				return true;
			}
			// A limited key goes on to the dialog with code 7 when mode is zero; with nonzero mode
			// it returns true.
			should = 7;
			if (efl)
				return true;
		} else {
			should = 2;
		}
		// With nonzero mode the earlier checks do not return, so the code shown is the one set by
		// the last check reached, for example 2 when an eval-time call finds a key that does not
		// match.
		return showLicenseDialog && LicenseDialog.show(should);
	}

	/**
	 * Gives 0 when property strings[40] is unset or empty and 1 for any other value; initialize
	 * uses 0 to decide whether to set the look and feel and read the locale file.
	 */
	public static int getDisplayState() {
		return System.getProperties().getProperty(strings[40], "").equals("") ? 0 : 1;
	}

	/**
	 * The os name is lower-cased before the prefix test, so the case of the property value does
	 * not matter.
	 */
	public static boolean isWindows() {
		String osName = System.getProperties().getProperty(strings[8], "");
		return !osName.isEmpty() && osName.toLowerCase().startsWith(strings[9]);
	}

	/**
	 * True only when that OS test passes and the installed look and feel is the system one,
	 * compared by class name.
	 */
	public static boolean isSystemLookAndFeel() {
		return LicenseChecker.isWindows() && UIManager.getSystemLookAndFeelClassName()
				.equals(UIManager.getLookAndFeel().getClass().getName());
	}

	/**
	 * Reads once into an 80-char buffer, so at most 80 chars of the file count, then trims. An
	 * error while opening or reading gives an empty string, which initialize treats as no match
	 * and keeps the current default locale.
	 */
	static String readLocaleFile() {
		FileReader fr = null;
        int len = 80;
		char[] data = new char[len];
		try {
			fr = new FileReader(strings[94]);
			len = fr.read(data);
			fr.close();
		} catch (Exception exception) {
			return "";
		}
		return new String(data, 0, len).trim();
	}

	/**
	 * Sets property strings[18] first. With display state 0 it installs AppContext's look and feel
	 * and sets the default locale from the locale file; if that throws, the warning is logged and,
	 * only with nonzero mode, the scale becomes 1.2. With display state 1 the scale becomes 1.2
	 * directly.
	 */
	public static void initialize() {
		boolean efl = Localizer.mode != 0;
		System.getProperties().setProperty(strings[18], strings[20]);
		if (getDisplayState() == 0) {
			try {
				UIManager.setLookAndFeel(AppContext.getLookAndFeel());
				String localeStr = readLocaleFile();
				// The comparisons are exact and case-sensitive on the trimmed text, so a trailing
				// newline in the file does not stop a match.
				if (localeStr.compareTo(strings[17]) == 0) {
					Locale.setDefault(LocaleConstants.FILE_LOCALE);
				} else if (localeStr.compareTo(strings[16]) == 0) {
					Locale.setDefault(LocaleConstants.HELP_LOCALE);
				} else if (localeStr.compareTo(strings[14]) == 0) {
					Locale.setDefault(LocaleConstants.SECOND_HELP_LOCALE);
				} else if (localeStr.compareTo(strings[19]) == 0) {
					Locale.setDefault(LocaleConstants.THIRD_HELP_LOCALE);
				} else
					Locale.setDefault(Locale.getDefault());
			} catch (Exception exception) {
				ErrorReporter.warning(exception.getMessage());
				if (efl)
					setFontScale(1.2f);
			}
		} else
			setFontScale(1.2f);
		supportedLocales.add(LocaleConstants.HELP_LOCALE_ALT);
		supportedLocales.add(LocaleConstants.HELP_LOCALE);
		supportedLocales.add(LocaleConstants.HELP_LOCALE_REGIONAL);
		supportedLocales.add(LocaleConstants.SECOND_HELP_LOCALE);
		supportedLocales.add(LocaleConstants.SECOND_HELP_LOCALE_ALT);
		supportedLocales.add(LocaleConstants.THIRD_HELP_LOCALE);
		// Property strings[13] is set to strings[15] only when the OS test passes.
		if (LicenseChecker.isWindows()) {
			String on = strings[13];
			System.getProperties().setProperty(on, strings[15]);
		}
	}

	// Members the callers use under other names
	public static void init() {
		initialize();
	}

	static boolean check(boolean evalTime, int newLicense, boolean showLicenseDialog) {
		return checkLicense(evalTime, newLicense, showLicenseDialog);
	}

	// isWindows() guards what the callers guard with isMac() (the file association, the native frame)
	public static boolean isMac() {
		return isWindows();
	}

	/**
	 * Returns the enum ordinal, so reordering that enum's constants changes the numbers callers
	 * receive.
	 */
	public static int getPlatform() {
		return new PlatformInfo().getPlatform().ordinal();
	}

	public static int getOsType() {
		return getPlatform();
	}

	public static float getScale() {
		return getFontScale();
	}

	/**
	 * True once initialize has set 1.2, false at the default 1.0.
	 */
	public static boolean isLargeScale() {
		return fontScale > 1.0F;
	}

	public static Component createGap() {
		return defaultHorizontalGap();
	}

	public static Component createSpacer(int height) {
		return verticalGap(height);
	}

	public static Component createFieldSpacer() {
		return defaultVerticalGap();
	}

	public static String getImageDirectory() {
		return getDataPath();
	}

	public static String getHelpLocation() {
		return getLocaleSuffixedPath();
	}

	/**
	 * Opens the path through isValid and drops its boolean; a failure surfaces only as the message
	 * validateWithFallback shows.
	 */
	public static void showHelp(String path) {
		isValid(path);
	}

	/**
	 * A null owner means no callback arrives when another program later replaces the clipboard
	 * contents.
	 */
	public static void copyToClipboard(String text) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
	}

	/**
	 * Uses exact Locale equality, so a locale with an extra country or variant does not match.
	 */
	public static boolean isSupportedLocale() {
		return supportedLocales.contains(Locale.getDefault());
	}

	/**
	 * Builds a plain font at the size of the look and feel's font under key strings[91], or of a
	 * new JLabel's font. Starting from family strings[48], it takes from a per-locale candidate
	 * list the first family the system offers, installs it under many UIManager keys, sets it on
	 * component and passes its name to Item. With nonzero mode the candidate scan and the
	 * UIManager writes are skipped.
	 */
	static void setupFonts(Container component) {
		boolean efl = Localizer.mode != 0;
		String fontFam = strings[48];
        Locale ls = Locale.getDefault();
		Font defaultLAFFont = UIManager.getFont(strings[91]);
		if (defaultLAFFont == null) // no font of the look and feel under this key: take its label font
			defaultLAFFont = new JLabel().getFont();
		try {
			// If this construction throws, family strings[83] is used at the same size.
			LicenseChecker.font = new Font(fontFam, Font.PLAIN, defaultLAFFont.getSize());
		} catch (Exception exception) {
			LicenseChecker.font = new Font(strings[83], Font.PLAIN,
					defaultLAFFont.getSize());
		}
		// Family names are listed in their Locale.US form and the candidates are looked up among
		// them through Localizer.indexOf.
		String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames(Locale.US);
        String[] fontNames;
		if (ls.equals(LocaleConstants.FIRST_FONT_LOCALE) || ls.equals(LocaleConstants.FIRST_FONT_LOCALE_ALT)) {
			fontNames = new String[] { strings[48], strings[90], strings[89], strings[57] };
			if (efl)
				fontNames = new String[] { strings[48], strings[83] };
		} else if (ls.equals(LocaleConstants.SECOND_FONT_LOCALE) || ls.equals(LocaleConstants.SECOND_FONT_LOCALE_ALT)
				|| ls.equals(LocaleConstants.SECOND_FONT_LOCALE_REGIONAL)) {
			fontNames = new String[] { strings[48], strings[79], strings[82], strings[74] };
			if (efl)
				fontNames = new String[] { strings[48], strings[83] };
		} else if (ls.equals(LocaleConstants.THIRD_FONT_LOCALE) || ls.equals(LocaleConstants.THIRD_FONT_LOCALE_ALT)) {
			fontNames = new String[] { strings[48], strings[77], strings[61], strings[44] };
			if (efl)
				fontNames = new String[] { strings[48], strings[83] };
		} else if (ls.equals(LocaleConstants.FOURTH_FONT_LOCALE) || ls.equals(LocaleConstants.FOURTH_FONT_LOCALE_ALT)) {
			fontNames = new String[] { strings[48], strings[84], strings[50], strings[87] };
			if (efl)
				fontNames = new String[] { strings[48], strings[83] };
		} else
			fontNames = new String[] { strings[48], strings[83] };
		// Candidates are tried in order and the first one found ends the loop; every list starts
		// with strings[48], so the later names matter only when that family is missing.
		for (String fontName : fontNames) {
			if (efl)
				break;
			if (Localizer.indexOf(fonts, fontName) > -1) {
				font = new Font(fontName, Font.PLAIN, defaultLAFFont.getSize());
				if (!efl)
					break;
			}
		}
		// Swing components created after these puts take this font from the defaults; the
		// component passed in is set directly below.
		if (!efl) {
			UIManager.put(strings[45], LicenseChecker.font);
			UIManager.put(strings[68], LicenseChecker.font);
			UIManager.put(strings[56], LicenseChecker.font);
			UIManager.put(strings[91], LicenseChecker.font);
			UIManager.put(strings[59], LicenseChecker.font);
			UIManager.put(strings[88], LicenseChecker.font);
			UIManager.put(strings[53], LicenseChecker.font);
			UIManager.put(strings[75], LicenseChecker.font);
			UIManager.put(strings[64], LicenseChecker.font);
			UIManager.put(strings[46], LicenseChecker.font);
			UIManager.put(strings[52], LicenseChecker.font);
			UIManager.put(strings[78], LicenseChecker.font);
			UIManager.put(strings[66], LicenseChecker.font);
			UIManager.put(strings[86], LicenseChecker.font);
			UIManager.put(strings[80], LicenseChecker.font);
			UIManager.put(strings[73], LicenseChecker.font);
			UIManager.put(strings[51], LicenseChecker.font);
			UIManager.put(strings[55], LicenseChecker.font);
			UIManager.put(strings[60], LicenseChecker.font);
			UIManager.put(strings[81], LicenseChecker.font);
			UIManager.put(strings[85], LicenseChecker.font);
			UIManager.put(strings[43], LicenseChecker.font);
			UIManager.put(strings[62], LicenseChecker.font);
			UIManager.put(strings[54], LicenseChecker.font);
			UIManager.put(strings[72], LicenseChecker.font);
			UIManager.put(strings[69], LicenseChecker.font);
			UIManager.put(strings[49], LicenseChecker.font);
			UIManager.put(strings[65], LicenseChecker.font);
			UIManager.put(strings[93], LicenseChecker.font);
			UIManager.put(strings[63], LicenseChecker.font);
			UIManager.put(strings[47], LicenseChecker.font);
			UIManager.put(strings[58], LicenseChecker.font);
			UIManager.put(strings[41], LicenseChecker.font);
			UIManager.put(strings[92], LicenseChecker.font);
			UIManager.put(strings[70], LicenseChecker.font);
			UIManager.put(strings[67], LicenseChecker.font);
			UIManager.put(strings[71], LicenseChecker.font);
			UIManager.put(strings[42], LicenseChecker.font);
			UIManager.put(strings[76], LicenseChecker.font);
		}
		component.setFont(LicenseChecker.font);
		LicenseChecker.font = LicenseChecker.font;
		// Item receives only the family name, not the size or style.
		Item.setFontName(LicenseChecker.font.getName());
	}

	public static Font getFont() {
		return LicenseChecker.font;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Logs strings[5] when set true and strings[6] when set false, both with code 10.
	 */
	public static void setEnabled(boolean limited) {
		LicenseChecker.enabled = limited;

		ErrorReporter.log(10, limited ? strings[5] : strings[6]);
	}

	/**
	 * Closing the dialog without choosing returns CLOSED_OPTION, which counts as no.
	 */
	public static boolean confirm(String msg, String title) {
		int answer = JOptionPane.showOptionDialog(AppContext.instance, msg, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
		return answer == JOptionPane.YES_OPTION;
	}

	/**
	 * Ribbon mode selects image strings[21], otherwise strings[22], both under getDataPath().
	 */
	public static Image getIconImage() {
		return AppContext.isRibbonMode()
				? new ImageIcon(LicenseChecker.getDataPath() + strings[21]).getImage()
				: new ImageIcon(LicenseChecker.getDataPath() + strings[22]).getImage();
	}

	// Single-character entries get an extra XOR on their first char before decoding.
	private static char[] xorChars(String str) {
		char[] chars = str.toCharArray();

		// The loop body returns on its first pass, so it acts as a single test, and empty input
		// comes back as is.
		while (chars.length < 2) {
			if (chars.length == 0) {
				return chars;
			} else {
				chars[0] ^= 7;
				return chars;
			}
		}
		return chars;
	}

	// Decodes an obfuscated string by XOR-ing each char with a rotating 5-value key.
	private static String decodeString(char[] chars) {
		for (int i = 0, c = 0; i < chars.length; c = ++i % 5) {
			chars[i] ^= c == 0 ? 108 : (c == 1 ? 48 : (c == 2 ? 117 : (c == 3 ? 63 : 7)));
		}

		// intern makes equal decoded strings share one instance, so identical table entries are
		// also equal under ==.
		return new String(chars).intern();
	}
}
