/*
 * Drives the bottom pickers and the other wheel dialogs on a bare AppCompatActivity the way a user
 * would. Each test configures its picker in the creation callback or through setters and shows it
 * through the fragment manager. It then drags wheels with synthetic touch events, confirms, and
 * compares what the listener appended to the shared picked list. The cases cover today as a date's
 * upper bound, a reset range, area cascades, hidden or empty wheels, and empty or reloaded
 * location lists. Idling the main looper after showing and after confirming lets dialog creation
 * and dismissal finish before the test asserts.
 */
package com.dalvarel.app.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calveno.droid.SimpleWheelView;
import com.calveno.droid.TimeRangePicker;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.widget.picker.BottomAreaPicker;
import com.dalvarel.app.widget.picker.BottomDatePicker;
import com.dalvarel.app.widget.picker.BottomTextPicker;
import com.dalvarel.app.widget.picker.area.AreaPicker;
import com.dalvarel.app.widget.picker.date.DatePicker;
import com.dalvarel.app.widget.picker.text.TextPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bottom pickers, shown on an activity the way the screens show them: the user drags the
 * wheels and confirms, and the listener gets what was picked.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {

    /**
     * The drag distance is far longer than any wheel, so dragging by -FAR ends on the last item
     * and by +FAR on the first.
     */
    private static final float FAR = 100000f;

    private AppCompatActivity activity;
    /**
     * Every listener appends to this list. JUnit builds a new test object for each method, so each
     * test starts with it empty.
     */
    private final List<Object> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private Dialog show(DialogFragment picker) {
        // Showing only schedules the fragment transaction; idling the main looper runs it, so
        // getDialog returns the created dialog.
        picker.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        return picker.getDialog();
    }

    /** A finger drag on the view: down, move by dy, up (negative dy scrolls to later items). */
    private static void drag(View view, float dy) {
        // The down, move and up events share one down time, are spaced 10 ms apart, and all sit at
        // x 10; only y moves, from 200 to 200 + dy.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 200 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 200 + dy, 0));
    }

    private static void confirm(Dialog dialog) {
        // Idling after the click lets anything the confirm posts to the main looper run before the
        // assertions.
        dialog.findViewById(R.id.mc_tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Area child(List<Area> areas, String name) {
        for (Area area : areas) {
            if (name.equals(area.getName())) {
                return area;
            }
        }
        // A missing name fails the test right away instead of handing null to the next lookup.
        throw new AssertionError(name);
    }

    @Test
    public void textPickerReturnsThePickedText() {
        BottomTextPicker picker = new BottomTextPicker();
        picker.setListener(new BottomTextPicker.Listener() {
            @Override
            public void onTextPickerCreated(TextPicker textPicker) {
                textPicker.setVisibleItemCount(3);
                // Dragging to the end of these three entries picks "女".
                textPicker.resetTextList(Arrays.asList("保密", "男", "女"));
            }

            @Override
            public void onTextPickedConfirm(String pickedText) {
                picked.add(pickedText);
            }
        });
        Dialog dialog = show(picker);

        drag(dialog.findViewById(R.id.wheelPicker1), -FAR);
        confirm(dialog);

        assertEquals(Arrays.asList((Object) "女"), picked);
        // Confirming closes the picker and removes its fragment.
        assertFalse(picker.isAdded());
    }

    @Test
    public void datePickerReturnsThePickedDateAndStopsAtToday() {
        BottomDatePicker picker = new BottomDatePicker();
        picker.setListener(new BottomDatePicker.Listener() {
            @Override
            public void onDatePickerCreated(DatePicker datePicker) {
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.clear();
                // Only a start date is given. The test shows the other end is today, because
                // months and days past it cannot be reached.
                calendar.set(1900, 0, 1);
                datePicker.resetDateRange(calendar.getTimeInMillis());
            }

            @Override
            public void onDatePickerConfirm(String date) {
                picked.add(date);
            }
        });
        Dialog dialog = show(picker);

        // The latest year, then its latest month and day: today, never a later date.
        drag(dialog.findViewById(R.id.wheelPicker1), -FAR);
        drag(dialog.findViewById(R.id.wheelPicker2), -FAR);
        drag(dialog.findViewById(R.id.wheelPicker3), -FAR);
        confirm(dialog);

        // Today's date is formatted in the same yyyy/MM/dd pattern the listener receives.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
        assertEquals(Arrays.asList((Object) today), picked);
    }

    @Test
    public void datePickerStartsAtTheFirstDateAgainWhenItsRangeIsReset() {
        Calendar from = Calendar.getInstance(Locale.CHINA);
        from.clear();
        // Calendar months are zero-based, so the range runs from 2000-03-05 to 2001-02-10.
        from.set(2000, 2, 5);
        Calendar to = Calendar.getInstance(Locale.CHINA);
        to.clear();
        to.set(2001, 1, 10);
        DatePicker[] created = new DatePicker[1];
        BottomDatePicker picker = new BottomDatePicker();
        picker.setListener(new BottomDatePicker.Listener() {
            @Override
            public void onDatePickerCreated(DatePicker datePicker) {
                created[0] = datePicker;
                datePicker.resetDateRange(from.getTimeInMillis(), to.getTimeInMillis());
            }

            @Override
            public void onDatePickerConfirm(String date) {
                picked.add(date);
            }
        });
        Dialog dialog = show(picker);

        drag(dialog.findViewById(R.id.wheelPicker1), -FAR);
        // The year wheel has just moved to 2001. Resetting the same range puts the wheels back on
        // the first date, so confirming gives "2000/03/05".
        created[0].resetDateRange(from.getTimeInMillis(), to.getTimeInMillis());
        confirm(dialog);

        assertEquals(Arrays.asList((Object) "2000/03/05"), picked);
    }

    @Test
    public void areaPickerReturnsTheCascadedAreas() {
        List<Area> provinces = TestSupport.repository().appGetAreaList().blockingFirst();
        // The real area list is searched by name, and the test fails if any of the three is
        // missing.
        Area guangdong = child(provinces, "广东省");
        Area shenzhen = child(guangdong.getChildren(), "深圳市");
        Area nanshan = child(shenzhen.getChildren(), "南山区");

        BottomAreaPicker picker = new BottomAreaPicker();
        picker.setListener(new BottomAreaPicker.Listener() {
            @Override
            public void onAreaPickerCreated(AreaPicker areaPicker) {
                // As the profile screen does: the list, then the earlier choice.
                areaPicker.resetAreaList(AreaPicker.Mode.DISTRICT, provinces);
                // The picker opens on 广东省, 深圳市 and 南山区.
                areaPicker.setPickedArea(guangdong, shenzhen, nanshan);
            }

            @Override
            public void onAreaPickedConfirm(Area province, Area city, Area district) {
                picked.addAll(Arrays.asList(province, city, district));
            }
        });
        Dialog dialog = show(picker);

        // Back to the first city of the province: its districts follow.
        drag(dialog.findViewById(R.id.wheelPicker2), FAR);
        confirm(dialog);

        Area guangzhou = child(guangdong.getChildren(), "广州市");
        // In this data the province's first city is 广州市.
        assertEquals(Arrays.asList(guangdong, guangzhou, guangzhou.getChildren().get(0)), picked);
    }

    @Test
    public void areaPickerShowsTheDataDepthAndGivesNoAreaOfAHiddenOrEmptyWheel() {
        // Gson accepts the unquoted keys and single quotes here. 甲省 has one city with one
        // district, and 乙省 has no children.
        List<Area> provinces = new Gson().fromJson("[{id:'1',name:'甲省',children:"
                + "[{id:'11',name:'甲市',children:[{id:'111',name:'甲区'}]}]},{id:'2',name:'乙省'}]",
                new TypeToken<List<Area>>() { }.getType());
        Area firstCity = provinces.get(0).getChildren().get(0);
        AreaPicker[] created = new AreaPicker[1];
        BottomAreaPicker picker = new BottomAreaPicker();
        picker.setListener(new BottomAreaPicker.Listener() {
            @Override
            public void onAreaPickerCreated(AreaPicker areaPicker) {
                created[0] = areaPicker;
                // A null mode lets the data's depth decide how many wheels show.
                areaPicker.resetAreaList(null, provinces);
            }

            @Override
            public void onAreaPickedConfirm(Area province, Area city, Area district) {
                picked.addAll(Arrays.asList(province, city, district));
            }
        });
        Dialog dialog = show(picker);
        // 甲省 has districts, so the district wheel shows although 乙省 has no cities.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wheelPicker3).getVisibility());

        // Down to cities: the hidden district wheel gives no district.
        created[0].switchPickMode(AreaPicker.Mode.CITY);
        // In city mode the third picked area is null.
        assertArrayEquals(new Area[]{provinces.get(0), firstCity, null}, created[0].getPickedAreas());

        // Back to districts, a province without cities gives no city and no district.
        created[0].switchPickMode(AreaPicker.Mode.DISTRICT);
        // -FAR moves the province wheel to 乙省, the last entry, which has no cities, so city and
        // district come back null.
        drag(dialog.findViewById(R.id.wheelPicker1), -FAR);
        confirm(dialog);
        assertEquals(Arrays.asList(provinces.get(1), null, null), picked);
    }

    @Test
    public void locationPickerPicksProvinceCityAndDistrict() {
        List<Area> provinces = TestSupport.repository().appGetAreaList().blockingFirst();
        Area guangdong = child(provinces, "广东省");
        Area shenzhen = child(guangdong.getChildren(), "深圳市");
        Area nanshan = child(shenzhen.getChildren(), "南山区");

        LocationPicker picker = new LocationPicker();
        picker.setAreaList(provinces);
        // The initial areas are set before showing, and the wheels open on them.
        picker.setInitialArea(guangdong, shenzhen, nanshan);
        picker.setOnAreaPickListener((province, city, district) ->
                picked.addAll(Arrays.asList(province, city, district)));
        Dialog dialog = show(picker);

        // The wheels are the first child of the content frame, in the order province, city,
        // district.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.mc_fl_content)).getChildAt(0);
        SimpleWheelView provinceWheel = (SimpleWheelView) wheels.getChildAt(0);
        SimpleWheelView cityWheel = (SimpleWheelView) wheels.getChildAt(1);
        SimpleWheelView districtWheel = (SimpleWheelView) wheels.getChildAt(2);
        assertArrayEquals(new String[]{"广东省", "深圳市", "南山区"}, new String[]{
                provinceWheel.getSelectedItem(), cityWheel.getSelectedItem(), districtWheel.getSelectedItem()});

        // The last province: its first city and that city's first district come with it.
        drag(provinceWheel, -FAR);
        Area last = provinces.get(provinces.size() - 1);
        Area lastCity = last.getChildren().get(0);
        assertEquals(lastCity.getChildren().get(0).getName(), districtWheel.getSelectedItem());
        confirm(dialog);

        assertEquals(Arrays.asList(last, lastCity, lastCity.getChildren().get(0)), picked);
    }

    @Test
    public void locationPickerGivesNoCityForAProvinceWithoutCities() {
        List<Area> provinces = new Gson().fromJson("[{id:'1',name:'甲省',children:"
                + "[{id:'11',name:'甲市',children:[{id:'111',name:'甲区'}]}]},{id:'2',name:'乙省'}]",
                new TypeToken<List<Area>>() { }.getType());
        LocationPicker picker = new LocationPicker();
        picker.setAreaList(provinces);
        picker.setOnAreaPickListener((province, city, district) ->
                picked.addAll(Arrays.asList(province, city, district)));
        Dialog dialog = show(picker);

        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.mc_fl_content)).getChildAt(0);
        drag(wheels.getChildAt(0), -FAR);
        // A province without cities leaves both lower wheels with no selected item.
        assertNull(((SimpleWheelView) wheels.getChildAt(1)).getSelectedItem());
        assertNull(((SimpleWheelView) wheels.getChildAt(2)).getSelectedItem());
        confirm(dialog);

        assertEquals(Arrays.asList(provinces.get(1), null, null), picked);
    }

    @Test
    public void locationPickerOpensOnNoAreasAndOnAReloadedListWhoseFirstProvinceHasNoCities() {
        List<Area> provinces = new Gson().fromJson("[{id:'2',name:'乙省'},{id:'1',name:'甲省',children:"
                + "[{id:'11',name:'甲市',children:[{id:'111',name:'甲区'}]}]}]",
                new TypeToken<List<Area>>() { }.getType());
        LocationPicker picker = new LocationPicker();
        picker.setOnAreaPickListener((province, city, district) ->
                picked.addAll(Arrays.asList(province, city, district)));

        // No areas: the wheels stay empty and nothing is picked.
        picker.setAreaList(new ArrayList<>());
        confirm(show(picker));

        // Reloaded: only the latest list shows, and its first province has no city to show.
        picker.setAreaList(provinces.subList(0, 1));
        // The second list replaces the first, and its first province, 乙省, has no city.
        picker.setAreaList(provinces);
        Dialog dialog = show(picker);
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.mc_fl_content)).getChildAt(0);
        assertNull(((SimpleWheelView) wheels.getChildAt(1)).getSelectedItem());
        drag(wheels.getChildAt(0), -FAR);
        confirm(dialog);

        Area firstCity = provinces.get(1).getChildren().get(0);
        // The three nulls come from the empty confirm; 甲省, its city and its district come from the
        // drag to the last province.
        assertEquals(Arrays.asList(null, null, null, provinces.get(1), firstCity,
                firstCity.getChildren().get(0)), picked);
    }

    @Test
    public void timeRangePickerPicksARange() {
        TimeRangePicker picker = new TimeRangePicker();
        Bundle args = new Bundle();
        args.putString(TimeRangePicker.ARG_HEADER_TITLE, "上课时间");
        args.putInt(TimeRangePicker.ARG_START_HOUR, 8);
        args.putInt(TimeRangePicker.ARG_START_MINUTE, 30);
        // No leave minute is given, so it starts at 0, as the drag comment below notes.
        args.putInt(TimeRangePicker.ARG_LEAVE_HOUR, 18);
        picker.setArguments(args);
        picker.setOnTimeRangePickListener((startHour, startMinute, leaveHour, leaveMinute) ->
                picked.addAll(Arrays.asList(startHour, startMinute, leaveHour, leaveMinute)));
        Dialog dialog = show(picker);
        assertEquals("上课时间", ((TextView) dialog.findViewById(R.id.mc_tv_title)).getText().toString());

        // One row of a wheel is twice its 20sp text.
        int row = 2 * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                activity.getResources().getDisplayMetrics());
        ViewGroup wheels = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.mc_fl_content)).getChildAt(0);
        drag(wheels.getChildAt(0), -row);      // start hour 8 -> 9
        drag(wheels.getChildAt(4), -2 * row);  // leave minute 0 (missing argument) -> 2
        confirm(dialog);

        // The start minute of 30 and the leave hour of 18 stay as they were given.
        assertEquals(Arrays.asList((Object) 9, 30, 18, 2), picked);
    }
}
