/*
 * Holds a pattern, an alternate pattern and an integer key, and picks one of the patterns by a
 * date-order string, falling back to a pattern shared by all instances. The fallback is built once
 * at class load from decoded pieces and two values read from SettingsStore, so later changes to
 * those settings are not seen.
 */
package com.brabeza.ui;

public class TextEntry {
    private String pattern= "";
    private String alternatePattern = "";
    private static final String fallbackPattern;
    private int key = 0;

    private static final String[] strings;

    static {
        strings = new String[] { decode(""), decode("") };

        StringBuilder b = new StringBuilder();
        b.append(decode(""));
        b.append(SettingsStore.getSetting(decode("")));
        b.append(decode(""));
        b.append(SettingsStore.getSetting(decode("")));
        b.append(decode(""));
        fallbackPattern = b.toString();
    }

    TextEntry(String pattern, String alternatePattern, int key) {
        this.pattern = pattern;
        this.alternatePattern = alternatePattern;
        this.key = key;
    }

    String valueFor(String dateOrder) {
        // dateOrder must be non-null because equals is called on it; a value matching neither
        // constant yields the fallback.
        if( dateOrder.equals(strings[0]) ) {
            return pattern;
        }
        if( dateOrder.equals(strings[1]) ) {
            return alternatePattern;
        }
        return fallbackPattern;
    }

    String patternFor(String dateOrder) {
        return valueFor(dateOrder);
    }

    int getKey() {
        return key;
    }

    // Strings are stored XOR-encoded; single characters get an extra XOR first.
    private static String decode(String text) {
        char[] data = text.toCharArray();
        // A one-character string gets two XORs on its only char, 0x4c and then the index-0 key 39,
        // which together act as one XOR with 107.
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
        // The char constants are used as their int codes, and the five keys repeat every five
        // characters.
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
