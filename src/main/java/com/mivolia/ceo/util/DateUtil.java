/*
 * Converts between raw "yyyy-MM-dd'T'HH:mm:ss" timestamp text, Date objects and display strings,
 * using shared static SimpleDateFormat instances in the device's default locale and time zone.
 * Text-returning converters give an empty string when parsing fails, and Date-returning parsers
 * give the current time. The minute helpers treat a time as minutes since midnight and print it as
 * two-digit HH:mm.
 */
package com.mivolia.ceo.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Has no zone field, so text is read in the default time zone. parse reads from the start of
     * the string, so trailing text after the seconds is ignored.
     */
    private static SimpleDateFormat rowFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    private static SimpleDateFormat fullDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat fullDateFormat2 = new SimpleDateFormat("yyyy. MM. dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat fullDateFormat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat fullDateFormat4 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private static final DateFormat dateFormat1 = new SimpleDateFormat("yyyy. MM. dd", Locale.getDefault());
    private static final DateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static final DateFormat timeFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Only ASCII letters are pattern letters, so "-00001" is copied literally after the yyMMdd
     * digits.
     */
    private static SimpleDateFormat printOrderNumberFormat = new SimpleDateFormat("yyMMdd-00001", Locale.getDefault());
    /**
     * The Korean label and the " : " are literal text; only the yyyy-MM-dd HH:mm part is filled
     * from the date.
     */
    private static SimpleDateFormat printOrderDateFormat = new SimpleDateFormat("주문시간 : yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * HH and mm are each followed by a literal Korean unit character.
     */
    private static SimpleDateFormat reservedTimeDateFormat = new SimpleDateFormat("HH시 mm분", Locale.getDefault());

    private static final DateFormat dateFormatYYMMDD = new SimpleDateFormat("yy. MM. dd", Locale.getDefault());

    private static SimpleDateFormat logUploadDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

    public static String getRawToFullDate1(String data) {
        String resultData = "";

        try {
            resultData = fullDateFormat1.format(rowFormat.parse(data));
        } catch (ParseException pe) {

        }

        return resultData;
    }

    public static String getRawToFullDate2(String data) {
        String resultData = "";

        try {
            resultData = fullDateFormat2.format(rowFormat.parse(data));
        } catch (ParseException pe) {

        }

        return resultData;
    }

    /**
     * Uses fullDateFormat4, so the result keeps month, day, hour and minute but drops the year.
     */
    public static String getRawToFullDate3(String data) {
        String resultData = "";

        try {
            resultData = fullDateFormat4.format(rowFormat.parse(data));
        } catch (ParseException pe) {

        }

        return resultData;
    }

    public static String getRawToDate1(String data) {
        String resultData = "";

        try {
            resultData = dateFormat1.format(rowFormat.parse(data));
        } catch (ParseException pe) {

        }

        return resultData;
    }

    public static String getRawToTime1(String data) {
        String resultData = "";

        try {
            resultData = timeFormat1.format(rowFormat.parse(data));
        } catch (ParseException pe) {

        }

        return resultData;
    }

    /**
     * Returns the current time when the text does not parse, so a failure cannot be told apart
     * from a valid timestamp.
     */
    public static Date getRawToDate(String data) {
        Date date = new Date();

        try {
            date = rowFormat.parse(data);
        } catch (ParseException pe) {
        }

        return date;
    }

    public static Date getDate1ToDate(String data) {
        Date date = new Date();

        try {
            date = dateFormat1.parse(data);
        } catch (ParseException pe) {
        }

        return date;
    }

    /**
     * Reformats the dotted "yyyy. MM. dd" form to "yyyy-MM-dd"; input that does not parse gives an
     * empty string.
     */
    public static String getDate1ToDate2(String data) {
        String resultData = "";

        try {
            resultData = dateFormat2.format(dateFormat1.parse(data));
        } catch (ParseException pe) {

        }

        return resultData;
    }

    public static String getDateToDate1(Date date) {
        return dateFormat1.format(date);
    }

    public static String getDateToFullDate3(Date date) {
        return fullDateFormat3.format(date);
    }

    /**
     * Example: 125 minutes gives hour 2 and minute 5, so "02:05". Hours are not wrapped, so 1500
     * gives "25:00".
     */
    public static String getMinuteToTime(int time) {
        int hour = time / 60;
        int minute = time % 60;
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * Expects two-digit hours at index 0–1 and minutes at 3–4, as in "09:30", which gives 9 × 60 +
     * 30 = 570. A null, short or non-numeric input yields 0.
     */
    public static int getTimeStringToInt(String time) {
        int minute;

        try {
            int hour = Integer.valueOf(time.substring(0, 2));
            minute = Integer.valueOf(time.substring(3, 5));
            minute += hour * 60;
        } catch (Exception e) {
            minute = 0;
        }

        return minute;
    }

    /**
     * Joins the converted date, a space and zero-padded HH:mm. Time parsing here has no catch, so
     * a malformed time throws, and a date that fails to convert leaves the result starting with
     * the space.
     */
    public static String getViewDateTextToRaw(String date, String time) {
        String dateString = getDate1ToDate2(date);
        int hour = Integer.valueOf(time.substring(0, 2));
        int minute = Integer.valueOf(time.substring(3, 5));
        return dateString + " " + addGap(hour) + ":" + addGap(minute);
    }

    public static String getTimeToViewTimeText(int hour, int minute) {
        return String.format("%02d:%02d", hour, minute);
    }

    /**
     * Pads values below 10 with one zero: 7 becomes "07" and 12 stays "12".
     */
    public static String addGap(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    public static String getDateToPrintOrderNumber(Date date) {
        return printOrderNumberFormat.format(date);
    }

    public static String getDateToPrintDate(Date date) {
        return printOrderDateFormat.format(date);
    }

    public static String getRawToPrintDate(String date) {
        String resultData = "";

        try {
            resultData = printOrderDateFormat.format(rowFormat.parse(date));
        } catch (ParseException pe) {

        }

        return resultData;
    }

    public static String getRawToReservedDate(String date) {
        String resultData = "";

        try {
            resultData = reservedTimeDateFormat.format(rowFormat.parse(date));
        } catch (ParseException pe) {

        }

        return resultData;
    }

    public static String getDateToDate2(Date date) {
        return dateFormat2.format(date);
    }

    public static String getDateToDateYYMMDD(Date date) {
        return dateFormatYYMMDD.format(date);
    }

    public static String getLogUploadDate(Date date) {
        return logUploadDate.format(date);
    }
}
