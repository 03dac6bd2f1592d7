package com.brabeza.ui;

public class TextEntry {
    private String primaryText= "";
    private String secondaryText = "";
    private static final String fallbackText;
    private int level = 0;

    private static final String[] strings;

    static {
        strings = new String[] { decode(""), decode("") };

        StringBuilder b = new StringBuilder();
        b.append(decode(""));
        b.append(SettingsStore.getSetting(decode("")));
        b.append(decode(""));
        b.append(SettingsStore.getSetting(decode("")));
        b.append(decode(""));
        fallbackText = b.toString();
    }

    TextEntry(String columnA, String columnB, int level) {
        primaryText = columnA;
        secondaryText = columnB;
        this.level = level;
    }

    String valueFor(String fieldName) {
        if( fieldName.equals(strings[0]) ) {
            return primaryText;
        }
        if( fieldName.equals(strings[1]) ) {
            return secondaryText;
        }
        return fallbackText;
    }

    String patternFor(String dateOrder) {
        return valueFor(dateOrder);
    }

    int getKey() {
        return level;
    }

    // Strings are stored XOR-encoded; single characters get an extra XOR first.
    private static String decode(String text) {
        char[] data = text.toCharArray();
        if( data.length == 1 ) {
            data[0] ^= 0x4c;
        }
        for( int i = 0; i < data.length; i++ ) {
            data[i] ^= toKey(i);
        }
        return new String(data).intern();
    }

    private static int toKey(int index) {
        int key = 0;
        switch( index % 5) {
            case 0:
                key = 39;
                break;
            case 1:
                key = '@';
                break;
            case 2:
                key = '=';
                break;
            case 3:
                key = '$';
                break;
            case 4:
                key = 'L';
                break;
        }

        return key;
    }
}
