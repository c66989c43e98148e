/*
 * Shows a bottom popup with start-hour and start-minute wheels, a separator line, then leave-hour
 * and leave-minute wheels, and passes the picked range to a listener on confirm. makeContentView
 * reads the title and initial times from the fragment arguments, builds the wheels and stores them
 * in fields. setStartTime, setLeaveTime and onClickConfirm all use those fields, so they need the
 * content view to have been made first. Wheel items are unpadded decimal strings: values go in
 * through Integer.toString and come back out through Integer.parseInt.
 */
package com.calveno.droid;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TimeRangePicker extends BottomPopupDialog {

    /**
     * Keys read in makeContentView: the title key holds a string and the four time keys hold ints.
     */
    public static final String ARG_HEADER_TITLE = "header-title";
    public static final String ARG_START_HOUR = "start-hour";
    public static final String ARG_START_MINUTE = "start-minute";
    public static final String ARG_LEAVE_HOUR = "leave-hour";
    public static final String ARG_LEAVE_MINUTE = "leave-minute";

    /**
     * Hour items "0" to "23", shared by both hour wheels.
     */
    private final List<String> hourItemList = new ArrayList<>(24);
    /**
     * Minute items "0" to "59", shared by both minute wheels.
     */
    private final List<String> minuteItemList;

    private SimpleWheelView startHourWheel;
    private SimpleWheelView startMinuteWheel;
    private SimpleWheelView leaveHourWheel;
    private SimpleWheelView leaveMinuteWheel;

    /**
     * Optional; when it is null, confirming still runs the base handling but reports nothing.
     */
    private OnTimeRangePickListener onTimeRangePickListener;

    public void setOnTimeRangePickListener(OnTimeRangePickListener onTimeRangePickListener) {
        this.onTimeRangePickListener = onTimeRangePickListener;
    }

    /**
     * Fills the item lists once per instance, so both wheels of each kind show the same entries.
     */
    public TimeRangePicker() {
        for (int i = 0; i < 24; i++) {
            hourItemList.add(Integer.toString(i));
        }
        minuteItemList = new ArrayList<>(60);
        for (int i = 0; i < 60; i++) {
            minuteItemList.add(Integer.toString(i));
        }
    }

    /**
     * Needs the wheels built by makeContentView. Hour and minute are checked separately, so a
     * rejected hour leaves the hour wheel as it was while the minute can still change.
     */
    public void setStartTime(int hour, int minute) {
        if (hour >= 0 && hour <= 24) {
            startHourWheel.setSelectedItem(Integer.toString(hour));
        }
        if (minute >= 0 && minute <= 60) {
            startMinuteWheel.setSelectedItem(Integer.toString(minute));
        }
    }

    /**
     * Same checks and precondition as setStartTime, applied to the leave wheels.
     */
    public void setLeaveTime(int hour, int minute) {
        if (hour >= 0 && hour <= 24) {
            leaveHourWheel.setSelectedItem(Integer.toString(hour));
        }
        if (minute >= 0 && minute <= 60) {
            leaveMinuteWheel.setSelectedItem(Integer.toString(minute));
        }
    }

    @Override
    protected View makeContentView(LayoutInflater inflater, ViewGroup root) {
        String title = null;
        // These defaults give 9:00 to 17:00 when no arguments are set or a key is missing; with no
        // arguments the title stays null.
        int startHour = 9;
        int startMinute = 0;
        int leaveHour = 17;
        int leaveMinute = 0;
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARG_HEADER_TITLE);
            startHour = args.getInt(ARG_START_HOUR, startHour);
            startMinute = args.getInt(ARG_START_MINUTE, startMinute);
            leaveHour = args.getInt(ARG_LEAVE_HOUR, leaveHour);
            leaveMinute = args.getInt(ARG_LEAVE_MINUTE, leaveMinute);
        }

        setHeaderTitle(title);

        // These sizes set the wheel width: if dp2px gave 16 for margin and 48 for width, a 1080-px
        // screen leaves (1080 - 48 - 32) >> 2 = 250 px per wheel.
        int margin = dp2px(8.0F);
        int width = dp2px(24.0F);
        int height = dp2px(1.0F);

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams ltps = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(ltps);

        // Thin bar between the start and leave pairs; its left and right margins are the 2 *
        // margin taken out of the wheel width.
        View line = new View(getContext());
        line.setBackgroundColor(0xff515151);
        LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(width, height);
        llps.setMargins(margin, margin, margin, margin);
        line.setLayoutParams(llps);

        // the four wheels share the width left beside the separator line
        int wheelWidth = (screenWidthPixels - width - 2 * margin) >> 2;

        startHourWheel = createWheelView();
        llps = new LinearLayout.LayoutParams(wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        startHourWheel.setLayoutParams(llps);
        startHourWheel.setItems(hourItemList);
        startHourWheel.setSelectedItem(Integer.toString(startHour));
        content.addView(startHourWheel);

        startMinuteWheel = createWheelView();
        llps = new LinearLayout.LayoutParams(wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        startMinuteWheel.setLayoutParams(llps);
        startMinuteWheel.setItems(minuteItemList);
        startMinuteWheel.setSelectedItem(Integer.toString(startMinute));
        content.addView(startMinuteWheel);

        // The order of addView calls sets the left-to-right layout: start wheels, then line, then
        // leave wheels.
        content.addView(line);

        leaveHourWheel = createWheelView();
        llps = new LinearLayout.LayoutParams(wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveHourWheel.setLayoutParams(llps);
        leaveHourWheel.setItems(hourItemList);
        leaveHourWheel.setSelectedItem(Integer.toString(leaveHour));
        content.addView(leaveHourWheel);

        leaveMinuteWheel = createWheelView();
        llps = new LinearLayout.LayoutParams(wheelWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveMinuteWheel.setLayoutParams(llps);
        leaveMinuteWheel.setItems(minuteItemList);
        leaveMinuteWheel.setSelectedItem(Integer.toString(leaveMinute));
        content.addView(leaveMinuteWheel);

        return content;
    }

    /**
     * Gives all four wheels the same styling; each call returns a new view, so the wheels share no
     * state.
     */
    private SimpleWheelView createWheelView() {
        SimpleWheelView wheelView = new SimpleWheelView(getContext());
        wheelView.setTextSize(20);
        wheelView.setTextColor(0xff9d9d9d, 0xff515151);
        wheelView.setLineVisible(true);
        wheelView.setLineColor(0xffa8a8a8);
        wheelView.setOffset(1);
        return wheelView;
    }

    @Override
    protected void onClickConfirm(View v) {
        // The base handling runs before the wheels are read.
        super.onClickConfirm(v);
        // Selections are read as strings and turned into ints only when a listener is set.
        String startHour = startHourWheel.getSelectedItem();
        String startMinute = startMinuteWheel.getSelectedItem();
        String leaveHour = leaveHourWheel.getSelectedItem();
        String leaveMinute = leaveMinuteWheel.getSelectedItem();
        if (onTimeRangePickListener != null) {
            onTimeRangePickListener.onTimeRangePicked(
                    Integer.parseInt(startHour),
                    Integer.parseInt(startMinute),
                    Integer.parseInt(leaveHour),
                    Integer.parseInt(leaveMinute));
        }
    }

    /**
     * Receives the four picked values as ints, in start-then-leave order, hour before minute.
     */
    public interface OnTimeRangePickListener {
        void onTimeRangePicked(int startHour, int startMinute, int leaveHour, int leaveMinute);
    }
}
