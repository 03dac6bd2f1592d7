package com.brabeza.ui;

/**
 * Is told when a preference changes (registered with a setting's addListener, kept by SettingsStore).
 */
public interface SettingHandler {
    void onSettingsChanged(DebugFlags source, String key, String value);
}
