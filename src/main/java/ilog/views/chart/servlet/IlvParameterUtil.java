/*
 * Static helpers that parse servlet parameter strings into string arrays, booleans and dates,
 * reporting text that does not fit as NumberFormatException. The private constructor keeps the
 * class from being instantiated.
 */
package ilog.views.chart.servlet;

import ilog.views.util.IlvLocaleUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class IlvParameterUtil {

    private IlvParameterUtil() {
    }

    /**
     * Every character of separator is a delimiter and empty tokens are dropped, so "a,,b" gives
     * {"a", "b"} and an empty value gives an empty array; a null value throws
     * NullPointerException.
     */
    public static String[] parseStringArray(String value, String separator) {
        final StringTokenizer tok = new StringTokenizer(value,
                                                        separator,
                                                        false);
        final ArrayList<String> list = new ArrayList<String>();

        while (tok.hasMoreTokens()) {
            list.add(tok.nextToken());
        }
        final String[] res = new String[list.size()];
        list.toArray(res);
        return res;
    }

    public static String[] parseStringArray(String value) {
        final String separator = ",";
        return parseStringArray(value, separator);
    }

    /**
     * Accepts true, on or yes and false, off or no in any letter case, so "Yes" gives true while
     * "1" throws, with the lowercased text in the message.
     */
    public static boolean parseBoolean(String value) throws NumberFormatException {
        value = value.toLowerCase(IlvLocaleUtil.getServerLocale());
        if (value.equalsIgnoreCase("true") ||
            value.equalsIgnoreCase("on") ||
            value.equalsIgnoreCase("yes")) {
            return true;
        }
        if (value.equalsIgnoreCase("false") ||
            value.equalsIgnoreCase("off") ||
            value.equalsIgnoreCase("no")) {
            return false;
        }
        throw new NumberFormatException(value + " is not a boolean");
    }

    /**
     * Reads "year,month,day[,hour[,minute[,second]]]" in the default time zone; clear() zeroes
     * every field not set, milliseconds included. The month goes straight to Calendar.set, which
     * counts from zero, so "2020,0,15" is 15 January 2020.
     */
    public static Date parseDate(String value) throws NumberFormatException {
        final Calendar calendar = Calendar.
                getInstance(TimeZone.getDefault(), IlvLocaleUtil.getCurrentLocale());
        calendar.clear();
        final String[] elements = parseStringArray(value);
        // Because empty tokens are dropped, "2020,,1,5" counts three elements and is read as year
        // 2020, month 1, day 5, not as an error.
        if (elements.length < 3 || elements.length > 6) {
            throw new NumberFormatException(value + " is not a Date");
        }
        final int year = Integer.parseInt(elements[0]);
        final int month = Integer.parseInt(elements[1]);
        final int day = Integer.parseInt(elements[2]);
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (elements.length >= 4) {
            hour = Integer.parseInt(elements[3]);
        }
        if (elements.length >= 5) {
            minute = Integer.parseInt(elements[4]);
        }
        if (elements.length >= 6) {
            second = Integer.parseInt(elements[5]);
        }
        // Calendar is lenient unless told otherwise, so out-of-range fields roll over instead of
        // failing, e.g. month 12 becomes January of the next year.
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTime();
    }
}
