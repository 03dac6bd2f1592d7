/*
 * Each nested setting class wraps a DebugFlags entry under a key with a default text, and converts
 * between that text and its own type on every read and write. One static instance exists per key,
 * and the static accessors hand those instances out. The instance methods of the single shared
 * Preferences object read the same static settings, so both routes reach one stored text. Aliases
 * such as the several date accessors return one object, so a write through one is seen through
 * all.
 */
package com.brabeza.ui;

import java.awt.Toolkit;
import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * The user's preferences: one registry of typed settings, kept in the settings file of SettingsStore
 * so that they survive a restart. Each accessor gives out its setting; a value set is stored at once.
 * The accessors that the callers use under several names give out the same setting.
 */
public class Preferences {

    /** A setting that holds a text. */
    public static class TextSetting extends DebugFlags {
        TextSetting(String key, String defaultText) {
            super(key, defaultText);
        }

        public String getValue() {
            return getString();
        }

        public void setValue(String value) {
            setString(value);
        }

        public String getDefault() {
            return defaultText;
        }
    }

    /** A setting that holds a whole number. */
    public static class IntSetting extends DebugFlags {
        /**
         * Stored as decimal text, so a default of 1 is kept as "1".
         */
        IntSetting(String key, int defaultValue) {
            super(key, Integer.toString(defaultValue));
        }

        public int getValue() {
            // Throws NumberFormatException if the stored text is not a whole number.
            return Integer.parseInt(getString());
        }

        public void setValue(int value) {
            setString(Integer.toString(value));
        }
    }

    /** A setting that is on or off. */
    public static class FlagSetting extends DebugFlags {
        FlagSetting(String key, boolean defaultValue) {
            super(key, Boolean.toString(defaultValue));
        }

        public boolean getValue() {
            // Boolean.parseBoolean is true only for "true" in any letter case; any other stored
            // text reads as false, never as an error.
            return Boolean.parseBoolean(getString());
        }

        public void setValue(boolean value) {
            setString(Boolean.toString(value));
        }

        public boolean isEnabled() {
            // Same result as getValue, for callers that test the flag.
            return getValue();
        }
    }

    /** A setting that holds a length or a position in pixels (the window bounds). */
    public static class SizeSetting extends DebugFlags {
        SizeSetting(String key, double defaultValue) {
            // Double.toString turns the default 1024 into "1024.0", which getValue parses back.
            super(key, Double.toString(defaultValue));
        }

        public Double getValue() {
            // Boxed, and Double.valueOf throws NumberFormatException on text that is not a number.
            return Double.valueOf(getString());
        }

        public void setValue(double value) {
            setString(Double.toString(value));
        }
    }

    /** The files opened last, the latest first (as many as the file menu lists). */
    public static class FileListSetting extends DebugFlags {
        /**
         * Cap on the list length that add keeps.
         */
        private static final int SIZE = 4;

        FileListSetting(String key) {
            super(key, "");
        }

        public List<String> getFiles() {
            Vector<String> files = new Vector<String>();
            // One path per line; blank lines are skipped.
            for (String file : getString().split("\n")) {
                if (file.length() > 0) {
                    files.add(file);
                }
            }
            // A new Vector on each call, so add can change it before writing the joined text back.
            return files;
        }

        // puts the path first, once
        public void add(String path) {
            List<String> files = getFiles();
            // Removing first keeps each path once: with a, b, c, d stored, adding c gives c, a, b,
            // d, and adding e then gives e, c, a, b after the cut to SIZE.
            files.remove(path);
            files.add(0, path);
            // Only the first SIZE entries are joined back with newlines and written; older ones
            // are dropped.
            setString(String.join("\n", files.subList(0, Math.min(SIZE, files.size()))));
        }
    }

    /**
     * The one object that all the group getters below return.
     */
    private static final Preferences instance = new Preferences();

    /**
     * Window bounds in pixels, defaulting to a 1024 by 768 window at the top left corner.
     */
    private static final SizeSetting windowWidth = new SizeSetting("windowWidth", 1024);
    private static final SizeSetting windowHeight = new SizeSetting("windowHeight", 768);
    private static final SizeSetting windowX = new SizeSetting("windowX", 0);
    private static final SizeSetting windowY = new SizeSetting("windowY", 0);
    private static final IntSetting dividerLocation = new IntSetting("dividerLocation", 0);
    private static final IntSetting lastView = new IntSetting("lastView", 0);
    private static final FileListSetting recentFiles = new FileListSetting("recentFiles");
    private static final TextSetting lastFile = new TextSetting("lastFile", "");
    private static final FlagSetting continuousPaging = new FlagSetting("continuousPaging", false);
    private static final FlagSetting tabFilter = new FlagSetting("tabFilter", true);
    /**
     * Comma-separated column numbers, read in this order by getVisibleColumns.
     */
    private static final TextSetting visibleColumns = new TextSetting("visibleColumns", "0,190,1,4,2,3,9,6,185");

    private static final TextSetting datePattern = new TextSetting("datePattern", "");
    private static final TextSetting dateSeparator = new TextSetting("dateSeparator", "");
    private static final TextSetting dateOrder = new TextSetting("dateOrder", "");
    private static final FlagSetting documentDate = new FlagSetting("documentDate", false);

    private static final TextSetting mode = new TextSetting("mode", "");
    private static final IntSetting count = new IntSetting("count", 1);
    private static final IntSetting size = new IntSetting("size", 1);
    private static final IntSetting maxSize = new IntSetting("maxSize", 1);
    private static final TextSetting unit = new TextSetting("unit", "");
    private static final FlagSetting flagA = new FlagSetting("flagA", false);
    private static final FlagSetting flagB = new FlagSetting("flagB", false);
    private static final TextSetting style = new TextSetting("style", "");
    private static final FlagSetting encrypt = new FlagSetting("encrypt", false);
    private static final FlagSetting compress = new FlagSetting("compress", false);
    private static final TextSetting name = new TextSetting("name", "");
    private static final TextSetting path = new TextSetting("path", "");
    private static final IntSetting length = new IntSetting("length", 0);
    private static final TextSetting password = new TextSetting("password", "");

    // reads the settings file
    public static void load() {
        // Rereads the settings file through SettingsStore.
        SettingsStore.reload();
    }

    // the preferences live in SettingsStore's base folder: the root is its parent, the node its name
    public static String getRootKey() {
        // Example: a base folder /home/u/app gives root /home/u and node app, and
        // PreferenceLocation joins them back into /home/u/app. A base folder with no parent gives
        // a null root.
        return new File(SettingsStore.getBaseDirectory()).getParent();
    }

    public static String getNodeKey() {
        return new File(SettingsStore.getBaseDirectory()).getName();
    }

    // ---- window and views

    public static SizeSetting windowWidth() {
        return windowWidth;
    }

    public static SizeSetting windowHeight() {
        return windowHeight;
    }

    public static SizeSetting windowX() {
        return windowX;
    }

    public static SizeSetting windowY() {
        return windowY;
    }

    public static IntSetting dividerLocation() {
        return dividerLocation;
    }

    public static IntSetting lastView() {
        return lastView;
    }

    public static FileListSetting recentFiles() {
        return recentFiles;
    }

    public static FlagSetting continuousPaging() {
        return continuousPaging;
    }

    // a tab's own id list or query takes the lead over the filter bar
    public static FlagSetting tabFilter() {
        return tabFilter;
    }

    // ---- dates

    public static TextSetting datePattern() {
        return datePattern;
    }

    public static TextSetting dateSetting() {
        // dateSetting, displayDateFormat and inputDateFormat all hand out the datePattern setting,
        // so the display and input formats cannot differ.
        return datePattern;
    }

    public static TextSetting displayDateFormat() {
        return datePattern;
    }

    public static TextSetting inputDateFormat() {
        return datePattern;
    }

    public static TextSetting dateSeparator() {
        return dateSeparator;
    }

    public static TextSetting dateSeparatorSetting() {
        // Both separator aliases return the one dateSeparator setting.
        return dateSeparator;
    }

    public static TextSetting getSeparatorSetting() {
        return dateSeparator;
    }

    public static TextSetting dateOrder() {
        return dateOrder;
    }

    public static TextSetting formatSetting() {
        // formatSetting gives the date order setting, not datePattern, just as getOrderSetting
        // does.
        return dateOrder;
    }

    public static TextSetting getOrderSetting() {
        return dateOrder;
    }

    public static FlagSetting documentDateSetting() {
        return documentDate;
    }

    // ---- the settings dialog

    public static TextSetting modeSetting() {
        // Each getter of the settings dialog returns its own setting; none of them share one,
        // apart from getSettings below.
        return mode;
    }

    public static IntSetting countSetting() {
        return count;
    }

    public static IntSetting sizeSetting() {
        return size;
    }

    public static IntSetting maxSizeSetting() {
        return maxSize;
    }

    public static TextSetting unitSetting() {
        return unit;
    }

    public static FlagSetting flagASetting() {
        return flagA;
    }

    public static FlagSetting flagBSetting() {
        return flagB;
    }

    public static TextSetting styleSetting() {
        return style;
    }

    public static FlagSetting encryptSetting() {
        return encrypt;
    }

    public static FlagSetting compressSetting() {
        return compress;
    }

    public static TextSetting nameSetting() {
        return name;
    }

    public static TextSetting pathSetting() {
        return path;
    }

    public static IntSetting lengthSetting() {
        return length;
    }

    public static TextSetting passwordSetting() {
        return password;
    }

    // the fields page must be filled in (ValuePanel.checkSettings)
    public static TextSetting getSettings() {
        // Returns the name setting, the same object nameSetting gives.
        return name;
    }

    // ---- groups read through the registry itself

    public static Preferences getInstance() {
        return instance;
    }

    public static Preferences current() {
        // Every group getter returns the same shared instance; the groups are views of one
        // registry, not separate stores.
        return instance;
    }

    public static Preferences getDatePreferences() {
        return instance;
    }

    public static Preferences getColumnPreferences() {
        return instance;
    }

    public static Preferences getScreenPreferences() {
        return instance;
    }

    public static Preferences getRecent() {
        return instance;
    }

    public String getDateFormatPattern() {
        // getDateFormatPattern and dateFormat both read the current datePattern text on each call.
        return datePattern.getValue();
    }

    public String dateFormat() {
        return datePattern.getValue();
    }

    // the date order, by which DatePanel picks its format
    public String getDateFormat() {
        return dateOrder.getValue();
    }

    public int[] getVisibleColumns() {
        // Splits on commas and trims each piece, so the parts " 0" and " 190" give 0 and 190. A
        // blank or non-numeric piece throws NumberFormatException.
        String[] texts = visibleColumns.getValue().split(",");
        int[] columns = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            columns[i] = Integer.parseInt(texts[i].trim());
        }
        return columns;
    }

    public double getScreenWidth() {
        // Taken from the default toolkit on every call and not stored; the size is in pixels.
        return Toolkit.getDefaultToolkit().getScreenSize().getWidth();
    }

    public String getLastDirectory() {
        // The folder of the last file: /docs/a gives /docs, and a value with no folder part gives
        // null.
        return new File(lastFile.getValue()).getParent();
    }

    public void setLastFile(String file) {
        // Stored at once, so getLastDirectory reflects it on its next call.
        lastFile.setValue(file);
    }
}
