package com.dalvarel.app.widget.picker.date;

import java.text.SimpleDateFormat;

public interface DatePicker {

    void setOnDatePickListener(OnDatePickListener listener);
    /**
     * Holds the wheel values as shown, so the month is in [1,12], unlike the [0,11] month passed
     * to onDatePicked.
     */
    int[] getPickedDate();  // ret[0] ==> year, ret[1] ==> month, ret[2] ==> day
    String getFormatDate(SimpleDateFormat format);
    /**
     * The range ends at the current time; both ends are cut to whole days.
     */
    void resetDateRange(long fromDate);
    void resetDateRange(long fromDate, long toDate);
    void setVisibleItemCount(int itemCount);
    void setCurrentPickedDate(int year, int month, int day);

    interface OnDatePickListener {
        /**
         * 选择结束时回调
         * @param year year    selected
         * @param month month  selected [0,11]
         * @param day day of month selected
         */
        void onDatePicked(int year, int month, int day);
    }

}
