/*
 * Keeps the application's settings in one static Properties table, read lazily from a per-profile
 * file and written back by save. The static initializer first builds the literals table by
 * XOR-transforming chunks through toXorChars and decodeString, and it must finish before any key
 * lookup runs, because every key and most defaults come from that table. getSetting checks a key
 * against a whitelist, loads the file on first use, fills missing entries through storeDefault,
 * and returns the stored text. getConfigPath and getBaseDirectory build the file location from
 * system properties, and fireChanged notifies per-key handler lists.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds only static state, so every caller in the process shares one settings table and one
 * handler map.
 */
public class SettingsStore
{
    /**
     * Null means not yet loaded; readSetting and getProperties create and fill it on first use,
     * and reload sets it back to null to force a fresh read.
     */
    private static Properties props = null; // all loaded application properties
    private static boolean ready = false;

    // default profile name
    private static String profileName;
    public static boolean enabled = false;
    // profile file suffix
    private static String fileSuffix;
    // path separator, read from a system property
    public static final String separator;

    // registered setting handlers:
    private static final Vector<SettingHandler> handlers = new Vector<SettingHandler>();
    /**
     * Maps a setting key to the handlers added for it through addHandler, in the order they were
     * added; fireChanged reads from it.
     */
    private static final Map<String, Vector<SettingHandler>> handlersByName = new HashMap<String, Vector<SettingHandler>>();

    // Named default values:

    public static final String[] fallbackKeys;

    /**
     * The three values below are looked up through Localizer once, during class initialization,
     * and never change after that, even if later Localizer lookups would give other text.
     */
    public static final String primaryValue;
    public static final String secondaryValue;
    public static final String tertiaryValue;
    /**
     * Returned by getDefaultValue for the key held in literals[13].
     */
    public static final String zeroText = Integer.toString(0);

    // Decoded literal table, filled by the static initializer.
    private static final String[] literals;
    /**
     * Passes through arrays of length zero or of two or more chars; only a one-char array has its
     * single char XORed with 90 before decodeString applies its own per-position XOR.
     */
    private static char[] toXorChars(String s)
    {
        // Convert raw string literal chunks to their runtime char representation.
        char[] a = s.toCharArray();
        // Chunks of two or more chars are returned unchanged.
        if (a.length >= 2 || a.length == 0) {
            return a;
        }
        // A single-char chunk gets its char XOR-transformed.
        a[0] ^= 90;
        return a;
    }
    /**
     * XORs each char in place, choosing the key by position modulo 5, so the array passed in is
     * changed; the result is interned, so equal results share one String instance.
     */
    private static String decodeString(char[] a)
    {
        // XOR-transform each char with a repeating 5-byte key.
        for (int i = 0; i < a.length; ++i)
        {
            int k;
            // Position cycles through five keys; for example i = 7 gives 7 % 5 = 2 and takes the
            // third case.
            switch (i % 5)
            {
                case 0: k = 28; break;
                case 1: k = 85; break;
                case 2: k = 13; break;
                case 3: k = 8; break;
                default: k = 90; break;
            }
            a[i] ^= k;
        }
        return new String(a).intern();
    }

    /**
     * Both loops are small state machines: the index starts at -1, so the default branch runs
     * first, and each case stores the current value and moves the index forward until a labelled
     * break ends the loop.
     */
    static
    {
        // Decode encoded literals back to their original string values at startup.
        String[] decoded = new String[82];
        int idx = -1;
        String src = "";
        // Runs 82 times: the default branch writes decoded[0], each case n from 0 to 79 writes
        // decoded[n + 1], and case 80 writes decoded[81] and leaves, so every slot from 0 to 81 is
        // filled.
        decode:
        while (true)
        {
            char[] chars = toXorChars(src);
            String val = decodeString(chars);
            switch (idx)
            {
                case 0: decoded[1] = val; src = ""; idx = 1; break;
                case 1: decoded[2] = val; src = ""; idx = 2; break;
                case 2: decoded[3] = val; src = ""; idx = 3; break;
                case 3: decoded[4] = val; src = ""; idx = 4; break;
                case 4: decoded[5] = val; src = ""; idx = 5; break;
                case 5: decoded[6] = val; src = ""; idx = 6; break;
                case 6: decoded[7] = val; src = ""; idx = 7; break;
                case 7: decoded[8] = val; src = ""; idx = 8; break;
                case 8: decoded[9] = val; src = ""; idx = 9; break;
                case 9: decoded[10] = val; src = ""; idx = 10; break;
                case 10: decoded[11] = val; src = ""; idx = 11; break;
                case 11: decoded[12] = val; src = ""; idx = 12; break;
                case 12: decoded[13] = val; src = ""; idx = 13; break;
                case 13: decoded[14] = val; src = ""; idx = 14; break;
                case 14: decoded[15] = val; src = ""; idx = 15; break;
                case 15: decoded[16] = val; src = ""; idx = 16; break;
                case 16: decoded[17] = val; src = ""; idx = 17; break;
                case 17: decoded[18] = val; src = ""; idx = 18; break;
                case 18: decoded[19] = val; src = ""; idx = 19; break;
                case 19: decoded[20] = val; src = ""; idx = 20; break;
                case 20: decoded[21] = val; src = ""; idx = 21; break;
                case 21: decoded[22] = val; src = ""; idx = 22; break;
                case 22: decoded[23] = val; src = ""; idx = 23; break;
                case 23: decoded[24] = val; src = ""; idx = 24; break;
                case 24: decoded[25] = val; src = ""; idx = 25; break;
                case 25: decoded[26] = val; src = ""; idx = 26; break;
                case 26: decoded[27] = val; src = ""; idx = 27; break;
                case 27: decoded[28] = val; src = ""; idx = 28; break;
                case 28: decoded[29] = val; src = ""; idx = 29; break;
                case 29: decoded[30] = val; src = ""; idx = 30; break;
                case 30: decoded[31] = val; src = ""; idx = 31; break;
                case 31: decoded[32] = val; src = ""; idx = 32; break;
                case 32: decoded[33] = val; src = ""; idx = 33; break;
                case 33: decoded[34] = val; src = ""; idx = 34; break;
                case 34: decoded[35] = val; src = ""; idx = 35; break;
                case 35: decoded[36] = val; src = ""; idx = 36; break;
                case 36: decoded[37] = val; src = ""; idx = 37; break;
                case 37: decoded[38] = val; src = ""; idx = 38; break;
                case 38: decoded[39] = val; src = ""; idx = 39; break;
                case 39: decoded[40] = val; src = ""; idx = 40; break;
                case 40: decoded[41] = val; src = ""; idx = 41; break;
                case 41: decoded[42] = val; src = ""; idx = 42; break;
                case 42: decoded[43] = val; src = ""; idx = 43; break;
                case 43: decoded[44] = val; src = ""; idx = 44; break;
                case 44: decoded[45] = val; src = ""; idx = 45; break;
                case 45: decoded[46] = val; src = ""; idx = 46; break;
                case 46: decoded[47] = val; src = ""; idx = 47; break;
                case 47: decoded[48] = val; src = ""; idx = 48; break;
                case 48: decoded[49] = val; src = ""; idx = 49; break;
                case 49: decoded[50] = val; src = ""; idx = 50; break;
                case 50: decoded[51] = val; src = ""; idx = 51; break;
                case 51: decoded[52] = val; src = ""; idx = 52; break;
                case 52: decoded[53] = val; src = ""; idx = 53; break;
                case 53: decoded[54] = val; src = ""; idx = 54; break;
                case 54: decoded[55] = val; src = ""; idx = 55; break;
                case 55: decoded[56] = val; src = ""; idx = 56; break;
                case 56: decoded[57] = val; src = ""; idx = 57; break;
                case 57: decoded[58] = val; src = ""; idx = 58; break;
                case 58: decoded[59] = val; src = ""; idx = 59; break;
                case 59: decoded[60] = val; src = ""; idx = 60; break;
                case 60: decoded[61] = val; src = ""; idx = 61; break;
                case 61: decoded[62] = val; src = ""; idx = 62; break;
                case 62: decoded[63] = val; src = ""; idx = 63; break;
                case 63: decoded[64] = val; src = ""; idx = 64; break;
                case 64: decoded[65] = val; src = ""; idx = 65; break;
                case 65: decoded[66] = val; src = ""; idx = 66; break;
                case 66: decoded[67] = val; src = ""; idx = 67; break;
                case 67: decoded[68] = val; src = ""; idx = 68; break;
                case 68: decoded[69] = val; src = ""; idx = 69; break;
                case 69: decoded[70] = val; src = ""; idx = 70; break;
                case 70: decoded[71] = val; src = ""; idx = 71; break;
                case 71: decoded[72] = val; src = ""; idx = 72; break;
                case 72: decoded[73] = val; src = ""; idx = 73; break;
                case 73: decoded[74] = val; src = ""; idx = 74; break;
                case 74: decoded[75] = val; src = ""; idx = 75; break;
                case 75: decoded[76] = val; src = ""; idx = 76; break;
                case 76: decoded[77] = val; src = ""; idx = 77; break;
                case 77: decoded[78] = val; src = ""; idx = 78; break;
                case 78: decoded[79] = val; src = ""; idx = 79; break;
                case 79: decoded[80] = val; src = ""; idx = 80; break;
                case 80: decoded[81] = val; break decode;
                default: decoded[0] = val; src = ""; idx = 0; break;
            }
        }
        // Must be assigned before fallbackKeys below, which reads entries of this table.
        literals = decoded;
        props = null;
        ready = false;

        String s;
        String sep = null;
        String primary = null;
        String secondary = null;
        String tertiary = null;
        // Resolve profile name, file suffix, separator and default values from further encoded literals.
        int idx2 = -1;
        src = "";
        // Fills in order: profileName, fileSuffix, the system-property lookup for sep, then the
        // three Localizer lookups, ending after tertiary.
        resolve:
        while (true)
        {
            char[] chars = toXorChars(src);
            s = decodeString(chars);
            switch (idx2)
            {
                case 0: fileSuffix = s; src = ""; idx2 = 1; break;
                // A missing system property gives an empty separator rather than null.
                case 1: sep = System.getProperties().getProperty(s, ""); src = ""; idx2 = 2; break;
                case 2: primary = Localizer.getString(s); src = ""; idx2 = 3; break;
                case 3: secondary = Localizer.getString(s); src = ""; idx2 = 4; break;
                case 4: tertiary = Localizer.getString(s); break resolve;
                default: profileName = s; src = ""; idx2 = 0; break;
            }
        }
        separator = sep;
        // All four keys also pass isKnownKey, and none has a branch in getDefaultValue, so each
        // gets the final empty default there.
        fallbackKeys = new String[] {literals[67], literals[68], literals[79], literals[75]};
        primaryValue = primary;
        secondaryValue = secondary;
        tertiaryValue = tertiary;
    }

    /**
     * Never passes an exception to the caller: an unknown key, a null key (its
     * NullPointerException from key.equals is caught here) or any other failure in readSetting is
     * logged together with the key, and the empty string is returned.
     */
    public static String getSetting(String key)
    {
        String value;
        try
        {
            value = readSetting(key);
        }
        catch (Exception ex)
        {
            ErrorReporter.log(Localizer.getString(literals[1]) + literals[0] + key);
            value = "";
        }
        return value;
    }

    /**
     * Order matters: the key is checked first, the file is loaded only once props is null, and a
     * missing entry is written into props before the lookup, so props.getProperty never returns
     * null for a known key.
     */
    private static String readSetting(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer sb = new StringBuffer(Localizer.getString(literals[81]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        // if properties are not loaded, load them.
        if (props == null) {
            props = new Properties();
            try {
                loadProperties();
            } catch (java.io.IOException e) {}
        }
        // The default is stored rather than only returned, so later lookups find it and a later
        // save writes it into the file.
        if (props.containsKey(key) == false) {
            storeDefault(key);
        }
        return props.getProperty(key);
    }

    /**
     * Whitelist of accepted keys, compared by content with equals; any key not listed makes
     * readSetting throw.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(literals[78])
                || key.equals(literals[71])
                || key.equals(literals[69])
                || key.equals(literals[13])
                || key.equals(literals[41])
                || key.equals(literals[16])
                || key.equals(literals[15])
                || key.equals(literals[66])
                || key.equals(literals[80])
                || key.equals(literals[74])
                || key.equals(literals[77])
                || key.equals(literals[72])
                || key.equals(literals[26])
                || key.equals(literals[38])
                || key.equals(literals[29])
                || key.equals(literals[54])
                || key.equals(literals[57])
                || key.equals(literals[61])
                || key.equals(literals[28])
                || key.equals(literals[32])
                || key.equals(literals[31])
                || key.equals(literals[49])
                || key.equals(literals[67])
                || key.equals(literals[68])
                || key.equals(literals[79])
                || key.equals(literals[75])
                || key.equals(literals[8])
                || key.equals(literals[42])
                || key.equals(literals[30])
                || key.equals(literals[9])
                || key.equals(literals[48])
                || key.equals(literals[52])
                || key.equals(literals[62])
                || key.equals(literals[10])
                || key.equals(literals[17])
                || key.equals(literals[18])
                || key.equals(literals[53])
                || key.equals(literals[43])
                || key.equals(literals[45])
                || key.equals(literals[46])
                || key.equals(literals[24])
                || key.equals(literals[63])
                || key.equals(literals[11])
                || key.equals(literals[20])
                || key.equals(literals[22])
                || key.equals(literals[47])
                || key.equals(literals[55])
                || key.equals(literals[76])
                || key.equals(literals[60])
                || key.equals(literals[73])
                || key.equals(literals[70])
                || key.equals(literals[33])
                || key.equals(literals[56])
                || key.equals(literals[58])
                || key.equals(literals[14]);
    }

    /**
     * Tests the key against each branch in turn and returns at the first match; known keys without
     * a branch and keys outside the whitelist fall through to the final empty string, and the
     * method does not check the whitelist itself.
     */
    public static String getDefaultValue(String key) {
        if(key.equals(literals[41])
                || key.equals(literals[26])) {
            return "";
        }

        if(key.equals(literals[55])) {
            return literals[51];
        }
        if(key.equals(literals[33])) {
            return "";
        }

        if(key.equals(literals[13])) {
            return zeroText;
        }
        if(key.equals(literals[15])) {
            return literals[50];
        }
        if(key.equals(literals[16])) {
            // Built from literals[50], the same text returned as the default of literals[15] just
            // above, so these two defaults stay consistent.
            return DateFormatTable.defaultPattern(literals[50]);
        }
        if(key.equals(literals[38])
                || key.equals(literals[28])
                || key.equals(literals[56])
                || key.equals(literals[58])) {
            return "";
        }
        if(key.equals(literals[29])) {
            return literals[44];
        }
        if(key.equals(literals[61])) {
            return secondaryValue;
        }
        if(key.equals(literals[31])) {
            return tertiaryValue;
        }
        if(key.equals(literals[54])
                || key.equals(literals[57])) {
            return "";
        }
        if(key.equals(literals[49])) {
            return primaryValue;
        }

        // Six keys from here on alternate between two shared defaults: literals[39] for three of
        // them and literals[21] for the others.
        if(key.equals(literals[10])) {
            return literals[39];
        }
        if(key.equals(literals[17])) {
            return literals[21];
        }
        if(key.equals(literals[18])) {
            return literals[39];
        }
        if(key.equals(literals[53])) {
            return literals[21];
        }
        if(key.equals(literals[43])) {
            return literals[39];
        }
        if(key.equals(literals[45])) {
            return literals[21];
        }
        if(key.equals(literals[8])) {
            return literals[36];
        }
        if(key.equals(literals[42])) {
            return literals[19];
        }
        if(key.equals(literals[30])) {
            return literals[7];
        }
        if(key.equals(literals[9])) {
            return literals[7];
        }
        if(key.equals(literals[48])) {
            return literals[40];
        }
        if(key.equals(literals[52])) {
            return literals[27];
        }
        if(key.equals(literals[62])) {
            return "";
        }
        if(key.equals(literals[46])) {
            return literals[25];
        }
        if(key.equals(literals[24])) {
            return literals[64];
        }
        if(key.equals(literals[63])) {
            return literals[23];
        }
        if(key.equals(literals[11])) {
            return literals[35];
        }
        if(key.equals(literals[20])) {
            return literals[34];
        }
        if(key.equals(literals[22])) {
            return literals[37];
        }
        if(key.equals(literals[32])) {
            return "";
        }
        if(key.equals(literals[47])) {
            return "";
        }
        if(key.equals(literals[60])) {
            return literals[12];
        }
        if(key.equals(literals[14])) {
            return literals[59];
        }

        return "";
    }

    /**
     * Needs props to be non-null; readSetting only calls it after creating and loading props.
     */
    static void storeDefault(String key)
    {
        String defaultValue = getDefaultValue(key);
        props.setProperty(key, defaultValue);
    }

    /**
     * Finds the profile's file, or the default profile's file when the profile has none; if
     * neither exists, a file at literals[65] is moved to the profile's own path, creating its
     * parent directories, and that path is then read.
     */
    private static void loadProperties() throws IOException
    {
        // May return the default profile's file, while save writes to getConfigPath(false), so the
        // first save after such a load writes a file of the profile's own, starting from the
        // default profile's values.
        String path = getConfigPath(true);
        File f = new File(path);
        if (!f.exists()) {
            f = new File(literals[65]);
            if (f.exists()) {
                path = getConfigPath(false);
                new File(path).getAbsoluteFile().getParentFile().mkdirs();
                f.renameTo(new File(path));
            }
        }
        // When no file was found and nothing was moved, path can be empty and this throws
        // FileNotFoundException, which the callers ignore.
        FileInputStream in = new FileInputStream(path);
        try {
            // The finally block closes the stream even when load fails partway.
            props.load(in);
        } finally {
            in.close();
        }
    }

    // The typed preferences (Preferences) keep their values in the same properties file.
    static Properties getProperties()
    {
        // Uses the same lazy load as readSetting; both fill the one shared props table.
        if (props == null) {
            props = new Properties();
            try {
                loadProperties();
            } catch (java.io.IOException e) {}
        }
        return props;
    }

    // reads the file again
    static void reload()
    {
        // Entries added by storeDefault since the last save are lost, because the table is read
        // again from disk.
        props = null;
        getProperties();
    }

    /**
     * Writes the whole table to the profile's own path; calling it before any read first loads the
     * file through getProperties, so existing entries are kept.
     */
    static void save()
    {
        String path = getConfigPath(false);
        try
        {
            // getAbsoluteFile is needed because a bare relative file name has no parent, and
            // getParentFile would then return null.
            new File(path).getAbsoluteFile().getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(path);
            try {
                getProperties().store(out, null);
            } finally {
                out.close();
            }
        }
        catch (IOException e)
        {
            // Write failures are logged rather than thrown, so callers cannot tell whether the
            // save worked.
            ErrorReporter.log(20, e.toString());
        }
    }

    /**
     * Appends without checking for duplicates, so a handler added twice for one key is called
     * twice by fireChanged.
     */
    static void addHandler(String key, SettingHandler handler)
    {
        Vector<SettingHandler> list = handlersByName.get(key);
        if (list == null) {
            list = new Vector<SettingHandler>();
            handlersByName.put(key, list);
        }
        list.add(handler);
    }

    /**
     * Calls the handlers for this key in the order they were added; a key with no handlers does
     * nothing, props is not changed here, and an exception from one handler stops the later ones.
     */
    static void fireChanged(DebugFlags source, String key, String value)
    {
        Vector<SettingHandler> list = handlersByName.get(key);
        if (list != null) {
            for (SettingHandler handler : list) {
                handler.onSettingsChanged(source, key, value);
            }
        }
    }

    /**
     * Removes only the plain space character, so tabs and other whitespace stay; for example "My
     * Profile" becomes "MyProfile".
     */
    private static String stripSpaces(String s)
    {
        StringBuffer sb = new StringBuffer();
        int length = s.length();
        for (int i = 0; i < length; ++i)
        {
            char c = s.charAt(i);
            if (c != ' ')
            {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the current configuration path.
     * With checkFiles set, it checks whether the current profile's file exists; if it doesn't
     * and the default profile's file doesn't exist either, an empty string is returned.
     * @return the current configuration path.
     */
    public static String getConfigPath(boolean checkFiles)
    {
        // The profile name comes from a system property, with literals[3] as the fallback; any
        // exception from the lookup keeps that fallback.
        String profile = literals[3];
        try
        {
            profile = System.getProperties().getProperty(literals[4], profile);
        }
        catch (Exception e)
        {
        }
        String baseDir = getBaseDirectory();
        String appcfg = literals[2] + separator;
        String filename = stripSpaces(profile) + fileSuffix;
        // Uses the base directory unless it is the empty string, in which case the relative appcfg
        // directory is used; for example profile "Work Set" gives stripSpaces "WorkSet" followed
        // by fileSuffix.
        String path2Check = (baseDir.equals("") ? appcfg : baseDir) + filename;
        File pathFile = new File(path2Check);
        // Without checking, the path is returned whether or not the file exists; save and the file
        // move in loadProperties rely on this.
        if (!checkFiles)
        {
            return path2Check;
        }
        // if we use a profile, we should have in the config folder a file related to this profile or the default one.
        if (!pathFile.exists())
        {
            // if there is no application config for this profile, check whether the default one exists.
            File defaultCfg = new File(appcfg + profileName + fileSuffix);
            if (!defaultCfg.exists()) // if there is no settings file, return an empty path.
            {
                return "";
            }
            return defaultCfg.getPath();
        }
        return path2Check;
    }

    public static String getBaseDirectory()
    {
        // Joins a system property value (empty when unset), the separator, a fixed directory name
        // and a trailing separator, so the result always ends with the separator.
        return System.getProperties().getProperty(literals[6], "") + separator + literals[5] + separator;
    }
}
