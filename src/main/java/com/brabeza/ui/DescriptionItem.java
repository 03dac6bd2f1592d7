/*
 * A BaseItem whose description is a localized text and whose extension list holds a single entry,
 * both taken from a static table filled once when the class loads.
 */
package com.brabeza.ui;

public class DescriptionItem extends BaseItem {
    private static final String[] strings;

    public DescriptionItem() {
        // The static initializer has already filled strings by now; index 1 is the extension,
        // while index 0 is the description key.
        extensions = new String[]{strings[1]};
    }

    @Override
    public String getDescription() {
        return Localizer.localize(strings[0]);
    }

    // Reverses the XOR encoding of string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ "\u001f\r\u0055-?".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    static {
        strings = new String[]{decode(""), decode("")};
    }
}
