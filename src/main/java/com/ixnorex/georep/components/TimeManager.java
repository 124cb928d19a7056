/*
 * Works on date strings rather than Date objects. The helpers that produce timestamps and dates
 * write fixed-width, zero-padded text. The comparison helpers slice that text and compare it as
 * text, which works because year-month-day order sorts the same way as time. A new
 * SimpleDateFormat is built on every call, so no formatter instance is shared between callers.
 */
package com.ixnorex.georep.components;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static date helpers on the device clock and time zone, always with English month names and
 * digits. Stored and sent times use "yyyy-MM-dd HH:mm:ss", dates "yyyy-MM-dd".
 */
public class TimeManager {

    private static final String TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat(TIME_STAMP_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Rewrites date from inputFormat to outputFormat, for example "2021-03-05" from "yyyy-MM-dd"
     * to "dd-MMM-yy" gives "05-Mar-21". A date that does not parse is returned unchanged.
     */
    public static String getDateWithRequiredFormat(String date, String inputFormat, String outputFormat) {
        try {
            // Locale.US keeps month names such as "Mar" parsing and printing in English whatever
            // the device language. A null date is not a ParseException and reaches the caller as a
            // runtime exception.
            Date parsed = new SimpleDateFormat(inputFormat, Locale.US).parse(date);
            return new SimpleDateFormat(outputFormat, Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * True when currentTimeStamp is at least five hours after lastTimeStamp, both
     * "yyyy-MM-dd HH:mm:ss". A last time that does not parse, such as the all-zero placeholder,
     * counts as more than five hours ago.
     */
    public static boolean getTimeMoreThanFiveHours(String lastTimeStamp, String currentTimeStamp) {
        SimpleDateFormat format = new SimpleDateFormat(TIME_STAMP_FORMAT, Locale.US);
        // Non-lenient parsing rejects fields that are out of range instead of rolling them over;
        // for example, month 13 fails rather than becoming January of the next year.
        format.setLenient(false);
        if (lastTimeStamp == null) {
            return true;
        }
        try {
            Date last = format.parse(lastTimeStamp);
            Date current = format.parse(currentTimeStamp);
            // For example, 08:00 to 13:00 on the same day is exactly 18,000,000 ms, which meets
            // the >= test. A current time that does not parse also returns true.
            return current.getTime() - last.getTime() >= 5L * 60 * 60 * 1000;
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * True when the day of date is before the day of currentDate. Only the leading "yyyy-MM-dd"
     * of each is compared, so a time part is ignored.
     */
    public static boolean isDayOver(String currentDate, String date) {
        // The comparison is on text, so both values must be zero-padded yyyy-MM-dd for text order
        // to match calendar order. A null argument throws in dayPart.
        return dayPart(date).compareTo(dayPart(currentDate)) < 0;
    }

    /**
     * True when both fall on the same day; only the leading "yyyy-MM-dd" is compared.
     */
    public static boolean isSameDay(String currentDate, String date) {
        return dayPart(date).equals(dayPart(currentDate));
    }

    private static String dayPart(String date) {
        // Strings of ten characters or fewer are used whole.
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * The month monthsBack months before the current one, as Calendar.MONTH (0 is January).
     */
    public static int getMonth(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -monthsBack);
        // Example in March: monthsBack 1 gives 1 (February), and monthsBack 3 gives 11 (December
        // of the year before).
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Short name of a Calendar.MONTH value, for example "Jan" for 0.
     */
    public static String getMonthShortName(int month) {
        // month is used directly as the array index, so it has to be a Calendar.MONTH value. A
        // negative value throws.
        return new DateFormatSymbols(Locale.US).getShortMonths()[month];
    }

    /**
     * The first day of the month monthsBack months before the current one, as "yyyy-MM-dd"; its
     * first seven characters are the "yyyy-MM" month.
     */
    public static String getPreviousMonths(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -monthsBack);
        // Setting the day to 1 first makes the result always end in "-01". For example, in March
        // with monthsBack 2 it is the first of January of the same year.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }
}
