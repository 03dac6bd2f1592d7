/*
 * Holds a start and an end Calendar in one shared time zone; each refresh method replaces its
 * calendar with a new instance set to the current moment in that zone, so the two are captured
 * independently.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarPair {
    private static final String timeZoneId;

    /**
     * Resolved per instance after the static initializer has set timeZoneId, so every pair uses
     * the same zone.
     */
    TimeZone tz = TimeZone.getTimeZone(timeZoneId);
    Calendar startCal;
    Calendar endCal;


    public void refreshStart() {
        startCal = Calendar.getInstance(tz);
    }

    public void refreshEnd() {
        endCal = Calendar.getInstance(tz);
    }

    // Reverses the XOR encoding of string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ "',jF\u0013".charAt(i % 5));
        }
        return new String(chars).intern();
    }

    static {
        timeZoneId = decode("");
    }
}
