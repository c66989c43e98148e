/*
 * Converts dates and times between string patterns with SimpleDateFormat under Locale.CHINA,
 * builds and splits compact yyyyMMdd strings, and measures the span between two dates in
 * fractional years. Each method creates its own formatter, so no formatter state is shared between
 * calls. When parsing fails, the converters log the error and return the input unchanged instead
 * of throwing.
 */
package com.dalvarel.app.util;

import android.text.TextUtils;

import com.dalvarel.lib.DalvarelLibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    /**
     * These patterns are used by the methods below and by callers. The unit pattern pads month and
     * day to two digits, which formatDateWithUnit does not.
     */
    public final static String DATE_TIME_HISTORY = "yyyy/MM/dd HH:mm";

    public final static String DATE_TIME = "yyyyMMddHHmmss";

    public final static String DATE_YYYYMMDD = "yyyyMMdd";

    public final static String DATE_YYYYMMDD_WITH_SLASH = "yyyy/MM/dd";

    public final static String DATE_YYYYMMDD_WITH_UNIT = "yyyy年MM月dd日";

    public final static String TIME_HHMM = "HHmm";

    public final static String TIME_HHMM_WITH_COLON = "HH:mm";

    public final static String DATE_YYYY = "yyyy";

    /**
     * 日期格式转换
     */
    public static String convertDateString(String originalPattern, String targetPattern, String source) {
        // An empty argument yields null, while a parse failure further down yields the unchanged
        // source, so callers can tell missing input from unparsable input.
        if (TextUtils.isEmpty(originalPattern) || TextUtils.isEmpty(targetPattern) || TextUtils.isEmpty(source)) {
            return null;
        }

        final SimpleDateFormat originalDateFormat = new SimpleDateFormat(originalPattern, Locale.CHINA);
        final SimpleDateFormat targetDateFormat = new SimpleDateFormat(targetPattern, Locale.CHINA);
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into later
            // units instead of raising a ParseException.
            final Date date = originalDateFormat.parse(source);

            return targetDateFormat.format(date);
        } catch (ParseException e) {
            DalvarelLibrary.logger().error(e.getMessage(), e);
        }

        // Reached only after a ParseException has been logged.
        return source;
    }

    public static String formatDate(int year, int month, int day) {
        // Month and day are zero-padded but the year is not, so (2015, 3, 5) gives 20150305, the
        // shape that DATE_YYYYMMDD and parseDate expect.
        return String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
    }

    public static int[] parseDate(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        final int[] dateArray = new int[3];

        // Expects digits and at least six characters: four for the year, two for the month and the
        // rest for the day, so 20150305 gives {2015, 3, 5}. Shorter or non-numeric input throws.
        dateArray[0] = Integer.parseInt(source.substring(0, 4));
        dateArray[1] = Integer.parseInt(source.substring(4, 6));
        dateArray[2] = Integer.parseInt(source.substring(6));

        return dateArray;
    }

    public static String formatDateWithUnit(int year, int month, int day) {
        // Nothing is padded here, so (2015, 3, 5) gives 2015年3月5日, whereas
        // convertToDateWithUnit("20150305") gives 2015年03月05日.
        return String.format(Locale.CHINA, "%d年%d月%d日", year, month, day);
    }

    /**
     * YYYYMMDD => YYYY年MM月DD日
     * 例如 20151111 => 2015年11月11日
     */
    public static String convertToDateWithUnit(String source) {
        // Returns null for empty input and the input itself when it does not parse as yyyyMMdd.
        return convertDateString(DATE_YYYYMMDD, DATE_YYYYMMDD_WITH_UNIT, source);
    }

    /**
     * 获取当前日期字符串
     * 日期按照 DATE_YYYYMMDD 格式化
     */
    public static String currentDateString() {
        final SimpleDateFormat f = new SimpleDateFormat(DATE_YYYYMMDD, Locale.CHINA);

        // The date is taken in the device's default time zone.
        return f.format(new Date());
    }

    /**
     * 格式化营业时间
     * 例如：0930 => 09:30
     */
    public static String formatOpeningTime(String source) {
        // Unlike convertDateString, empty input gives an empty string rather than null.
        if (TextUtils.isEmpty(source)) {
            DalvarelLibrary.logger().warn("formatOpeningTime: source is EMPTY.");
            return "";
        }

        final SimpleDateFormat originalDateFormat = new SimpleDateFormat(TIME_HHMM, Locale.CHINA);
        final SimpleDateFormat targetDateFormat = new SimpleDateFormat(TIME_HHMM_WITH_COLON, Locale.CHINA);
        try {
            final Date date = originalDateFormat.parse(source);

            return targetDateFormat.format(date);
        } catch (Exception e) {
            DalvarelLibrary.logger().error(e.getMessage(), e);
        }

        return source;
    }

    /**
     * 获取两日期之间，超过的自然年的份数
     */
    public static float getYearsBetween(String format, String startDateStr, String endDateStr) {
        // An empty argument, or a failure to parse either date, gives 0.
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(startDateStr) || TextUtils.isEmpty(endDateStr)) {
            return 0F;
        }

        final SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        Date startDate = null;
        Date endDate = null;
        try {
            // If the start date fails to parse, the end date is never parsed and stays null.
            startDate = dateFormat.parse(startDateStr);
            endDate = dateFormat.parse(endDateStr);
        } catch (ParseException e) {
            DalvarelLibrary.logger().error(e.getMessage(), e);
        }

        if (startDate == null || endDate == null) {
            return 0F;
        }

        final Calendar startCalendar = Calendar.getInstance(Locale.CHINA);
        startCalendar.setTimeInMillis(startDate.getTime());

        final Calendar endCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar.setTimeInMillis(endDate.getTime());

        // Only year and month are compared and days are ignored, so 2015-03-31 to 2015-04-01
        // counts as one month, giving 1/12, about 0.083.
        final int startYear = startCalendar.get(Calendar.YEAR);
        final int startMonth = startCalendar.get(Calendar.MONTH);
        final int endYear = endCalendar.get(Calendar.YEAR);
        final int endMonth = endCalendar.get(Calendar.MONTH);

        float rs;
        // A start in a later year gives 0. Within the same year, a later start month gives a
        // negative count: May to March is -2, about -0.17.
        if (startYear > endYear) {
            rs =  0F;
        } else if (startYear == endYear) {
            rs = endMonth - startMonth;
        } else {
            // Across years, the months left in the start year are added to the end month. For
            // 2015-03 to 2017-05: year = 1 and month = 12 + 4 + 10 = 26, giving about 2.17.
            final int year = endCalendar.get(Calendar.YEAR) - startCalendar.get(Calendar.YEAR) - 1;
            final int month = year * 12 + endCalendar.get(Calendar.MONTH) + (12 - startCalendar.get(Calendar.MONTH));

            rs = month;
        }

        // Dividing the month count by 12 turns it into years.
        return rs / 12F;
    }
}
