package com.renreno.ying.login.playtime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the default time zone.
 */
public final class DateUtil {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Parses text with the given pattern; null when the text does not match it.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
