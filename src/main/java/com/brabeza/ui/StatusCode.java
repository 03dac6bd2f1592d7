/*
 * Column definition whose static tag table holds ten localized names decoded at class load;
 * lookupTag turns a kind index into a code through parseCode. The constructor forwards its
 * arguments to BaseColumn and, only for origin 1, also calls apply with 0x04.
 */
package com.brabeza.ui;

public class StatusCode extends BaseColumn {
    // ----- Definitions -----
    public static final String[] tagNames = {
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
            Localizer.localize(decode("")),
    };

    public static int instanceCount = 0;

    /**
     * kind indexes tagNames directly, so it must be 0 to 9; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int lookupTag(int kind) {
        return parseCode(tagNames[kind]);
    }


    // ----- Constructors -----

    public StatusCode(String name, int kind, int default_width, int origin) {
        super(name, kind, default_width, origin);

        // Only origin 1 has a case; every other origin leaves the column as the superclass built
        // it.
        switch (origin) {
            case 1:
                apply(origin, 0x04);
                break;

        }
    }

    // Decodes an encoded tag name.
    private static String decode(String input) {
        // Each character is XORed with a numeric key chosen by its position modulo 5, so position
        // 6 uses the second key, 29; the work is done on a new array, so the input string is
        // unchanged.
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 36;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
