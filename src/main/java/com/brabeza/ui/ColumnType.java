/*
 * Describes a table column whose constructor registers one or two sort orders chosen by its
 * alignment value, and keeps a static table of nine localized names that typeCode maps to codes by
 * position.
 */
package com.brabeza.ui;

public class ColumnType extends BaseColumn {

    public static final String[] names;

    // String constants are stored XOR-encoded and decoded once here.
    static {
        names = new String[] {
            Localizer.getString(decode("")), Localizer.getString(decode("")),
            Localizer.getString(decode("")), Localizer.getString(decode("")),
            Localizer.getString(decode("")), Localizer.getString(decode("")),
            Localizer.getString(decode("")), Localizer.getString(decode("")),
            Localizer.getString(decode(""))
        };
    }

    public ColumnType(String name, int min, int max, int alignment) {
        super(name, min, max, alignment);
        // Alignment 1 registers order 1, and also order 2 when RecordModel.alternateFlow is true;
        // 4 and 5 register only order 2; any other alignment registers none.
        switch (alignment) {
            case 1:
                setSortOrder(alignment, 1);
                if (!RecordModel.alternateFlow)
                    break;
                // fall through
            case 4:
            case 5:
                setSortOrder(alignment, 2);
                break;
        }
    }

    /**
     * Valid indexes are 0 to 8, matching the nine entries built in the static block; anything else
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int typeCode(int index) {
        return codeOf(names[index]);
    }

    /**
     * XORs each character with one of five keys picked by its position modulo 5, so positions 0, 5
     * and 10 share a key, then interns the result.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 84;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }
        return new String(chars).intern();
    }
}
