/*
 * Wraps a DatePickerView in a bottom popup dialog with a header and passes the formatted date to a
 * Listener on confirm. makeContentView stores the view in a field that onContentViewCreated and
 * onClickConfirm read, so both rely on it having run first.
 */
package com.dalvarel.app.widget.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvarel.app.widget.picker.date.DatePicker;
import com.dalvarel.app.widget.picker.date.DatePickerView;
import com.calveno.droid.BottomPopupDialog;

public class BottomDatePicker extends BottomPopupDialog {
    public interface Listener {
        void onDatePickerCreated(DatePicker datePicker);

        void onDatePickerConfirm(String date);
    }

    private Listener listener;
    private DatePickerView datePickerView;

    @Override
    protected View makeContentView(LayoutInflater inflater, ViewGroup container) {
        setHeaderEnabled(true);
        datePickerView = new DatePickerView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        datePickerView.setLayoutParams(layoutParams);
        return datePickerView;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        // setListener only stores the listener, so a listener set after the content view exists
        // never gets this callback with the DatePicker.
        if (listener != null) {
            listener.onDatePickerCreated(datePickerView);
        }
    }

    @Override
    protected void onClickConfirm(View view) {
        super.onClickConfirm(view);
        // The listener receives the string from getFormatDate unchanged, and only after the base
        // confirm handling has run.
        String pickedDate = datePickerView.getFormatDate(null);
        if (listener != null) {
            listener.onDatePickerConfirm(pickedDate);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
