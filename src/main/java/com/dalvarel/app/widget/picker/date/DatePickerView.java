/*
 * Shows three wheels for year, month and day, limited to a date range set by resetDateRange. The
 * wheels hold 1-based month numbers, but setCurrentPickedDate and the listener use 0-based months,
 * so values are shifted by one at each of those boundaries. Picking a year rebuilds the month list
 * and then the day list, and picking a month rebuilds the day list. Every pick on any wheel
 * reports the resulting date to the listener. fromCalendar and toCalendar are read by the list
 * builders and by setCurrentPickedDate, so resetDateRange must run before those are used.
 */
package com.dalvarel.app.widget.picker.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvarel.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerView extends FrameLayout implements DatePicker {

    /**
     * Each wheel holds a List of Integer, and the month wheel holds values from 1 to 12.
     */
    private WheelPicker yearPicker, monthPicker, datePicker;
    private DatePicker.OnDatePickListener onDatePickListener;
    /**
     * These are midnight-trimmed range bounds, and after resetDateRange fromCalendar is never
     * later than toCalendar.
     */
    private Calendar fromCalendar, toCalendar;
    private final List<String> emptyList = new ArrayList<>(0);
    /**
     * This format is used by getFormatDate when it is passed a null format.
     */
    private final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    private boolean endWithToday;

    public DatePickerView(Context context) {
        super(context);
        initPickerView(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPickerView(context);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPickerView(context);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPickerView(context);
    }

    private void initPickerView(Context context) {
        // The layout is inflated with attachToRoot false and is then attached by the addView call
        // at the end.
        final View root = LayoutInflater.from(context).inflate(R.layout.layout_date_picker, this, false);
        this.yearPicker = root.findViewById(R.id.wheelPicker1);
        this.yearPicker.setOnItemSelectedListener((picker, data, position) -> onYearSelected(picker, data, position));
        this.monthPicker = root.findViewById(R.id.wheelPicker2);
        this.monthPicker.setOnItemSelectedListener((picker, data, position) -> onMonthSelected(picker, data, position));
        this.datePicker = root.findViewById(R.id.wheelPicker3);
        this.datePicker.setOnItemSelectedListener((picker, data, position) -> onDateSelected(picker, data, position));
        this.addView(root);
    }

    @Override
    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    public int[] getPickedDate() {
        int[] ret = new int[3];
        // ret[1] is the 1-based month as the wheel stores it, unlike the 0-based month passed to
        // the listener.
        ret[0] = (Integer) yearPicker.getData().get(yearPicker.getCurrentItemPosition());
        ret[1] = (Integer) monthPicker.getData().get(monthPicker.getCurrentItemPosition());
        ret[2] = (Integer) datePicker.getData().get(datePicker.getCurrentItemPosition());
        return ret;
    }

    @Override
    public String getFormatDate(SimpleDateFormat format) {
        int[] ymd = getPickedDate();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Clearing zeroes the time fields, so the formatted value depends only on year, month and
        // day.
        calendar.clear();
        // the month wheel holds months as [1,12]
        calendar.set(ymd[0], ymd[1] - 1, ymd[2]);
        return (format == null ? this.defaultFormat : format).format(calendar.getTime());
    }

    @Override
    public void resetDateRange(long fromDate) {
        // The range ends on the current day.
        resetDateRange(fromDate, System.currentTimeMillis());
    }

    @Override
    public void resetDateRange(long fromDate, long toDate) {
        // Both bounds are trimmed to midnight and swapped if reversed, so the caller may pass them
        // in either order.
        this.fromCalendar = trimDate(fromDate);
        this.toCalendar = trimDate(toDate);
        if (fromCalendar.compareTo(toCalendar) > 0) {
            Calendar temp = fromCalendar;
            fromCalendar = toCalendar;
            toCalendar = temp;
        }

        // For example, a range from 2019-11-20 to 2021-02-10 gives years 2019 to 2021 with 2019
        // selected, then months 11 to 12, then November days 20 to 30.
        List<Integer> selectableYears = genIntegerList(getYear(fromCalendar), getYear(toCalendar));
        yearPicker.setData(selectableYears);
        yearPicker.setSelectedItemPosition(0);
        Integer defaultYear = selectableYears.get(0);
        changeMonthList(defaultYear);
        int defaultMonth = (Integer)monthPicker.getData().get(0);
        // The wheel's 1-based month is turned into the 0-based month that changeDateList compares
        // with Calendar.MONTH.
        changeDateList(defaultYear,defaultMonth - 1);
    }

    @Override
    public void setVisibleItemCount(int itemCount) {
        yearPicker.setVisibleItemCount(Math.max(itemCount, 3));
        monthPicker.setVisibleItemCount(Math.max(itemCount, 3));
        datePicker.setVisibleItemCount(Math.max(itemCount, 3));
    }

    @Override
    public void setCurrentPickedDate(int year, int month, int day) {
        // The month is 0-based here. A date outside the range is ignored with no change and no
        // error.
        Calendar dateCalendar = calendarOf(year, month, day);
        if (dateCalendar.compareTo(fromCalendar) < 0 || dateCalendar.compareTo(toCalendar) > 0) {
            return;
        }

        // The order of steps matters, because each list rebuild resets the next wheel to position
        // 0, so year, month and day have to be set in that sequence.
        int index = yearPicker.getData().indexOf(year);
        yearPicker.setSelectedItemPosition(index);
        changeMonthList(year);

        // Adding 1 matches the wheel's 1-based month values.
        index = monthPicker.getData().indexOf(month + 1);
        monthPicker.setSelectedItemPosition(index);
        changeDateList(year, month);

        index = datePicker.getData().indexOf(day);
        datePicker.setSelectedItemPosition(index);
    }

    private void changeMonthList(int selectedYear) {
        // Only the first and last years of the range are clipped, and all other years get months 1
        // to 12.
        int beginMonth = selectedYear == getYear(fromCalendar) ? Math.max(1, getMonth(fromCalendar) + 1) : 1;
        int endMonth = selectedYear == getYear(toCalendar) ? Math.min(12, getMonth(toCalendar) + 1) : 12;
        List<Integer> selectableMonths = genIntegerList(beginMonth, endMonth);
        monthPicker.setData(selectableMonths);
        monthPicker.setSelectedItemPosition(0);
    }

    private void changeDateList(int selectedYear, int selectedMonth) {
        // selectedMonth is 0-based. Day 1 of that month is used only to find its length, for
        // example 29 for February 2020.
        int daysOfMonth = getDaysOfMonth(calendarOf(selectedYear, selectedMonth));
        // The day list is clipped only in the boundary months of the range, at the start day or
        // the end day.
        int beginDate = selectedYear == getYear(fromCalendar) && selectedMonth == getMonth(fromCalendar) ?
                Math.max(1, getDate(fromCalendar)) : 1;
        int endDate = selectedYear == getYear(toCalendar) && selectedMonth == getMonth(toCalendar) ?
                Math.min(daysOfMonth, getDate(toCalendar)) : daysOfMonth;
        List<Integer> selectableDates = genIntegerList(beginDate, endDate);
        datePicker.setData(selectableDates);
        datePicker.setSelectedItemPosition(0);
    }

    private void onYearSelected(WheelPicker picker, Object data, int position) {
        // After changeMonthList, the month and day are read back from the rebuilt wheels, so the
        // reported date comes from the new lists.
        int selectedYear = (Integer) yearPicker.getData().get(position);
        changeMonthList(selectedYear);

        int selectedMonth = (Integer)monthPicker.getData().get(monthPicker.getCurrentItemPosition());
        changeDateList(selectedYear, selectedMonth - 1);

        int selectedDate = (Integer)datePicker.getData().get(datePicker.getCurrentItemPosition());
        // The month is shifted to 0-based for the listener.
        notifyDatePicked(selectedYear, selectedMonth - 1, selectedDate);
    }

    private void onMonthSelected(WheelPicker picker, Object data, int position) {
        int selectedYear = (Integer) yearPicker.getData().get(yearPicker.getCurrentItemPosition());
        int selectedMonth = (Integer)monthPicker.getData().get(position);
        changeDateList(selectedYear, selectedMonth - 1);

        int selectedDate = (Integer)datePicker.getData().get(datePicker.getCurrentItemPosition());
        notifyDatePicked(selectedYear, selectedMonth - 1, selectedDate);
    }

    private void onDateSelected(WheelPicker picker, Object data, int position) {
        int selectedYear = (Integer) yearPicker.getData().get(yearPicker.getCurrentItemPosition());
        int selectedMonth = (Integer)monthPicker.getData().get(monthPicker.getCurrentItemPosition());
        int selectedDate = (Integer)datePicker.getData().get(position);
        notifyDatePicked(selectedYear, selectedMonth - 1, selectedDate);
    }

    private void notifyDatePicked(int year, int month, int date) {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(year, month, date);
        }
    }

    /**
     * The day is rebuilt from year, month and day on a cleared calendar, which drops the time of
     * day so range checks compare dates only.
     */
    private static Calendar trimDate(long dateTime) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(new Date(dateTime));
        int year = getYear(calendar);
        int month = getMonth(calendar);
        int date = getDate(calendar);
        calendar = Calendar.getInstance(Locale.CHINA);
        calendar.clear();
        calendar.set(year, month, date);
        return calendar;
    }

    private static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @param calendar calendar to use
     * @return month[0,11]
     */
    private static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    private static int getDate(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * getActualMaximum takes leap years into account.
     */
    private static int getDaysOfMonth(Calendar calendar) {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Both ends are inclusive. When begin is greater than end, the list is empty.
     */
    private static List<Integer> genIntegerList(int begin, int end) {
        List<Integer> integerList = new ArrayList<>();
        for (int i = begin; i <= end; i++) {
            integerList.add(i);
        }
        return integerList;
    }

    private static Calendar calendarOf(int y, int m) {
        return calendarOf(y, m, 1);
    }

    private static Calendar calendarOf(int y, int m, int d) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.clear();
        calendar.set(y, m, d);
        return calendar;
    }
}
