/*
 * Holds an amount and a display text made from the amount rounded to two decimals followed by a
 * localized unit name. Every constructor goes through applyUnit, which sets both fields; the
 * TimeValue constructor may then replace the text, and Period(PeriodUnit) clears it. getText
 * returns a fallback label when the text is empty and the amount is zero, while toString returns
 * the raw text.
 */
package com.brabeza.ui;

import com.brabeza.DurationUnit;
import com.brabeza.PeriodUnit;
import com.brabeza.TimeValue;

public class Period {
    double amount = 0.0d;
    String text = "";

    /**
     * This is the constructor, setting the amount available and the time period
     * (one second, minute, hour, day, week, etc.)
     *
     * @param amount - the amount
     * @param unit   - the time period
     */
    public Period(double amount, PeriodUnit unit) {
        applyUnit(amount, unit);
    }


    public Period(double amount, DurationUnit unit) {
        // Maps by constant name; PeriodUnit.valueOf throws IllegalArgumentException if no
        // PeriodUnit has the same name.
        applyUnit(amount, PeriodUnit.valueOf(unit.name()));
    }


    /**
     * This is the constructor, setting the time period. The amount of periods is set to 0.
     *
     * @param unit - the time period
     */
    public Period(PeriodUnit unit) {
        applyUnit(0d, unit);
        // Clears the text applyUnit built, so getText returns the fallback label instead of a zero
        // amount.
        text = "";
    }


    public Period(TimeValue timeValue) {
        if (timeValue == null) {
            // A null value gives a period of zero days.
            applyUnit(0d, PeriodUnit.DAYS);
            return;
        }
        applyUnit(timeValue.getAmount(), timeValue.getUnit());
        String storedText = timeValue.getText();
        // A non-null stored text replaces the one applyUnit built, while the amount keeps the
        // rounded value.
        if (storedText != null)
            text = storedText;
    }


    private void applyUnit(double amount, PeriodUnit unit) {
        String unitStr = "";
        this.amount = amount;
        // A unit not matched by this switch leaves unitStr empty, so the text is just the number.
        switch (unit) {
            case SECONDS:
                unitStr = Localizer.get(strings[6]);
                break;
            case MINUTES:
                unitStr = Localizer.get(strings[1]);
                break;
            case HOURS:
                unitStr = Localizer.get(strings[5]);
                break;
            case DAYS:
                unitStr = Localizer.get(strings[4]);
                break;
            case WEEKS:
                unitStr = Localizer.get(strings[0]);
                break;
            case YEARS:
                unitStr = Localizer.get(strings[2]);
                break;
        } // switch

        // Rounds half up to two decimals; for example, 1.256 gives 125.6, which rounds to 126, so
        // 1.26.
        this.amount = Math.round(this.amount * 100) / 100.0d;
        text = Double.toString(this.amount);

        // Removes a fixed suffix, held in strings[3], from the number text before the unit name is
        // appended.
        if (text.endsWith(strings[3]))
            text = text.substring(0, text.length() - strings[3].length());
        text = text + unitStr;
    }   // applyUnit


    public double getAmount() {
        return amount;
    }


    public String getText() {
        // When the text is empty and the amount is zero, returns the localized label that is also
        // used for HOURS.
        if (text.isEmpty() && 0d == amount)
            return "" + Localizer.get(strings[5]);
        return text;
    }


    public String toString() {
        return text;
    }  // toString()


    private static final String[] strings = new String[7];

    static {
        strings[0] = unmask("");
        strings[1] = unmask("");
        strings[2] = unmask("");
        strings[3] = unmask("");
        strings[4] = unmask("");
        strings[5] = unmask("");
        strings[6] = unmask("");
    }


    /**
     * Same in-place XOR scheme with character keys cycled every five positions; for example, index
     * 6 uses 6 % 5 = 1, so key 'E'.
     */
    private static String unmask(String s) {
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 'N';
                    break;
                case 1:
                    mask = 'E';
                    break;
                case 2:
                    mask = 'z';
                    break;
                case 3:
                    mask = 'U';
                    break;
                default:
                    mask = '"';
                    break;
            }
            c[i] = (char) (c[i] ^ mask);
        }
        return new String(c).intern();
    }   // unmask
} // Period
