/*
 * Tells whether two millisecond timestamps fall on the same local calendar day in the given time
 * zone.
 */
package com.renreno.ying.login.playtime;

import java.util.TimeZone;

public final class DayChangeUtil {

    public static boolean isSameDay(long tsLast, long tsNow, TimeZone timeZone) {
        long diff = (tsLast - tsNow);
        return diff < 86400000L && diff > -86400000L && getDayIndex(tsLast, timeZone) == getDayIndex(tsNow, timeZone);
    }

    private static long getDayIndex(long ts, TimeZone timeZone) {
        // The zone offset turns UTC millis into local millis before the division counts whole
        // days.
        return (timeZone.getOffset(ts) + ts) / 86400000L;
    }
}
