/*
 * Item type whose constructor fills the inherited extensions array with five strings from its
 * table and whose description is a localized string. All values come from the table, which the
 * class builds once when it loads.
 */
package com.brabeza.ui;

public class ToolPlugin extends  BaseItem {
    private static final String[] strings = {
                    decode(""),
                    decode(""),
                    decode(""),
                    decode(""),
                    decode(""),
                    decode("")
            };

    public ToolPlugin() {
        // The extensions are stored in the order of indexes 1, 0, 4, 3 and 2, not in table order.
        this.extensions = new String[] { strings[1], strings[0], strings[4], strings[3], strings[2] };
    }

    @Override
    public String getDescription() {
        // The description is looked up again on each call, so it follows the localizer's current
        // answer.
        return Localizer.get(strings[5]);
    }

    /**
     * Decodes an XOR-masked string literal.
     */
    private static String decode(String s) {
        // Each character's key depends on its index modulo 5, so the five keys repeat every five
        // characters.
        char[] cs = s.toCharArray();
        for (int n = 0; n < cs.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 26;
                    break;
            }
            cs[n] = (char) (cs[n] ^ key);
        }
        return new String(cs).intern();
    }
}
