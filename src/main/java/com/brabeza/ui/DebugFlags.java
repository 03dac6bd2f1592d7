package com.brabeza.ui;

/**
 * One named preference, kept as text in the settings file of SettingsStore (Preferences gives out its
 * typed kinds); a SettingHandler gets it as the source of a change. It also holds two flags of the
 * obfuscator, which keep their normal value.
 */
public class DebugFlags {
    public static boolean enabled = false;
    public static boolean debug = false;

    private final String key;
    final String defaultText;

    DebugFlags(String key, String defaultText) {
        this.key = key;
        this.defaultText = defaultText;
    }

    public String getString() {
        return SettingsStore.getProperties().getProperty(key, defaultText);
    }

    // stores the value in the settings file and tells the handlers
    void setString(String value) {
        SettingsStore.getProperties().setProperty(key, value);
        SettingsStore.save();
        SettingsStore.fireChanged(this, key, value);
    }

    public void reset() {
        setString(defaultText);
    }

    public boolean isDefault() {
        return getString().equals(defaultText);
    }

    public boolean isUnset() {
        return !SettingsStore.getProperties().containsKey(key);
    }

    public void addListener(SettingHandler handler) {
        SettingsStore.addHandler(key, handler);
    }
}
